/*
 * Tests the declaration queries of TsateCcxwsBussiness on two declarations. Declaration 1001
 * carries 房产税 and 城镇土地使用税 and is detailed; 1002 carries 印花税 and 增值税 and is not. The tests cover
 * the raw query by sbbid, the tax-type sets both as names and as TaxEnum, and the detail flags.
 * They also check that declareValidate accepts 1001 when it is fed straight from those queries.
 */
package kd.taxc.tsate.business;

import static kd.taxc.tsate.Example.put;
import static kd.taxc.tsate.Example.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.taxc.tsate.common.enums.TaxEnum;

public class TsateCcxwsBussinessTest {

    private final List<String> ids = Arrays.asList("1001", "1002");

    @Before
    public void putRows() {
        // 增值税 is not a TaxEnum name, so it stays in the name set but is expected to drop out of
        // the enum set for 1002.
        put("tcret_ccxws_zb_hb", row("sbbid", "1001", "taxtype", "房产税"), row("sbbid", "1001", "taxtype", "城镇土地使用税"),
                row("sbbid", "1002", "taxtype", "印花税"), row("sbbid", "1002", "taxtype", "增值税"));
        // sbbid is a Long here and a String in the tax-type rows. The detail map is still expected
        // to be keyed by the String id, since the values compare as text.
        put("tcret_declare_main", row("sbbid", 1001L, "detaildeclare", "true"), row("sbbid", 1002L, "detaildeclare", "false"));
    }

    @After
    public void clearRows() {
        QueryServiceHelper.table("tcret_ccxws_zb_hb").clear();
        QueryServiceHelper.table("tcret_declare_main").clear();
    }

    @Test
    public void queryCcxwsJmfbInfoBySbbIdGivesTheRowsOfOneDeclaration() {
        List<DynamicObject> rows = TsateCcxwsBussiness.queryCcxwsJmfbInfoBySbbId("tcret_ccxws_zb_hb", "taxtype", "1001");
        assertEquals(2, rows.size());
        assertEquals("房产税", rows.get(0).getString("taxtype"));
        // Only taxtype was selected, so the returned row has no sbbid even though the filter used
        // it.
        assertEquals(null, rows.get(0).get("sbbid"));
    }

    @Test
    public void declareValidatePassesADeclarationBuiltFromTheQueries() {
        StringBuilder message = new StringBuilder();
        // An empty status map and no datatype still let 1001 pass, matching the 房产税 with 城镇土地使用税
        // case in DeclareValidateTest.
        boolean result = TsateCcxwsBussiness.declareValidate(message, row("id", "1001", "org.id", 1L, "org.name", "组织1"),
                Collections.<Long, Boolean>emptyMap(), TsateCcxwsBussiness.queryCcxwsSbbTaxType(ids),
                TsateCcxwsBussiness.queryCcxwsIsDetailDeclare(ids));
        assertTrue(result);
        assertEquals("", message.toString());
    }

    @Test
    public void queryCcxwsSbbTaxTypeGivesTheTaxTypesOfEachDeclaration() {
        Map<String, Set<String>> names = TsateCcxwsBussiness.queryCcxwsSbbTaxType(ids);
        assertEquals(new HashSet<>(Arrays.asList("房产税", "城镇土地使用税")), names.get("1001"));
        assertEquals(new HashSet<>(Arrays.asList("印花税", "增值税")), names.get("1002"));
        Map<String, Set<TaxEnum>> taxes = TsateCcxwsBussiness.queryCcxwsSbbTaxType2(ids);
        assertEquals(new HashSet<>(Arrays.asList(TaxEnum.FCS, TaxEnum.CZTDSYS)), taxes.get("1001"));
        assertEquals(Collections.singleton(TaxEnum.YHS), taxes.get("1002"));
    }

    @Test
    public void queryCcxwsIsDetailDeclareReadsTheDetailFlag() {
        Map<String, Boolean> isDetail = TsateCcxwsBussiness.queryCcxwsIsDetailDeclare(ids);
        assertEquals(true, isDetail.get("1001"));
        assertEquals(false, isDetail.get("1002"));
    }
}
