/*
 * Tests how TctbTaxMainBusiness finds tax-main rows by credit code, organization id and
 * organization number, and how getOrgInfo merges tax-organization data with tax-office data. Each
 * test starts from two organizations put in by @Before. @After empties the tables again because
 * the row store is static and every test class shares it.
 */
package kd.taxc.tsate.business;

import static kd.taxc.tsate.Example.put;
import static kd.taxc.tsate.Example.row;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.QueryServiceHelper;

public class TctbTaxMainBusinessTest {

    @Before
    public void putRows() {
        for (long id = 1; id <= 2; id++) {
            DynamicObject org = row("id", id, "number", "ORG-" + id, "name", "组织" + id);
            // Organization 1 is a taxpayer with enable "1"; organization 2 is neither, with enable
            // "0". The filter test below depends on that split.
            put("bastax_taxorg", row("id", id, "istaxpayer", id == 1, "status", "C", "enable", id == 1 ? "1" : "0",
                    "unifiedsocialcode", "CODE" + id, "org", org));
            // Tax-main ids 101 and 102 and office ids 11 and 12 are offset from the organization
            // id, so each assertion can tell the rows apart: office 12 belongs to CODE2.
            put("tctb_tax_main", row("id", 100 + id, "orgid", org, "taxorg", row("id", id, "unifiedsocialcode", "CODE" + id),
                    "taxoffice", row("id", 10 + id, "number", "TO-" + id, "name", "税务局" + id, "longnumber", "TO.TO-" + id)));
        }
    }

    @After
    public void clearRows() {
        QueryServiceHelper.table("bastax_taxorg").clear();
        QueryServiceHelper.table("tctb_tax_main").clear();
    }

    @Test
    public void getByNsrsbhGivesTheRowsOfThoseCodes() {
        List<DynamicObject> rows = TctbTaxMainBusiness.getByNsrsbh(Arrays.asList("CODE2"));
        assertEquals(1, rows.size());
        assertEquals("TO.TO-2", rows.get(0).getString("taxoffice.longnumber"));
        assertEquals(12L, rows.get(0).getLong("taxoffice.id"));
    }

    @Test
    public void getByOrgIdGivesTheRowsOfThoseOrganizations() {
        List<DynamicObject> rows = TctbTaxMainBusiness.getByOrgId(Arrays.asList(1L));
        assertEquals(1, rows.size());
        assertEquals("ORG-1", rows.get(0).getString("orgid.number"));
        assertEquals("税务局1", rows.get(0).getString("taxoffice.name"));
    }

    @Test
    public void getByOrgNumberGivesTheRowsOfThoseNumbers() {
        List<DynamicObject> rows = TctbTaxMainBusiness.getByOrgNumber(Arrays.asList("ORG-2"));
        assertEquals(1, rows.size());
        assertEquals(2L, rows.get(0).getLong("orgid.id"));
        assertEquals("CODE2", rows.get(0).getString("taxorg.unifiedsocialcode"));
    }

    @Test
    public void getOrgInfoMergesOrganizationAndTaxOffice() {
        // getOrgInfo is keyed by organization id. The expected map renames unifiedsocialcode to
        // nsrsbh and prefixes the office fields with taxoffice, taking them from that
        // organization's tax-main row.
        Map<String, Object> org = TctbTaxMainBusiness.getOrgInfo(Arrays.asList(1L, 2L), true, true).get(1L);
        assertEquals(true, org.get("istaxpayer"));
        assertEquals(1L, org.get("id"));
        assertEquals("C", org.get("status"));
        assertEquals("ORG-1", org.get("number"));
        assertEquals("CODE1", org.get("nsrsbh"));
        assertEquals(11L, org.get("taxofficeid"));
        assertEquals("TO-1", org.get("taxofficenumber"));
        assertEquals("税务局1", org.get("taxofficename"));
    }

    @Test
    public void getOrgInfoFiltersOnTaxPayerAndEnableOnlyWhenGiven() {
        List<Long> ids = Arrays.asList(1L, 2L);
        // Null flags keep both organizations, and taxpayer true keeps only 1. Enable false keeps
        // only 2, whose enable is "0". Non-taxpayer and enabled together match neither.
        assertEquals(2, TctbTaxMainBusiness.getOrgInfo(ids, null, null).size());
        assertEquals(1, TctbTaxMainBusiness.getOrgInfo(ids, true, null).size());
        // The map has one entry here, so the first key is the only one.
        assertEquals(2L, TctbTaxMainBusiness.getOrgInfo(ids, null, false).keySet().iterator().next().longValue());
        assertEquals(0, TctbTaxMainBusiness.getOrgInfo(ids, false, true).size());
    }
}
