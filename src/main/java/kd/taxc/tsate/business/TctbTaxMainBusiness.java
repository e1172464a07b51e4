/*
 * Looks up tax-filing master records in the tctb_tax_main entity by unified social credit code, by
 * organization id or by organization number, and merges organization data with tax-office data.
 * getOrgInfo runs two queries in order: first it loads the tax organizations from
 * BastaxTaxorgBusiness and keys them by id, then it loads the tax-main rows for just those ids and
 * adds their tax-office fields to the same per-organization map.
 */
package kd.taxc.tsate.business;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.taxc.bdtaxr.common.helper.tctb.taxcmain.TaxcMainDataServiceHelper;

/**
 * @descripition tctb报税主信息
 */
public class TctbTaxMainBusiness {

    /**
     * tctb_tax_main 报税主信息基础资料
     */

    /**
     * 根据纳税识别号获取报税主信息
     */
    public static DynamicObjectCollection getByNsrsbh(List<String> nsrsbhList) {
        // Rows match when the tax organization's unified social credit code is any of the given
        // values; only that code and the tax office id and long number are loaded.
        QFilter qFilter = new QFilter("taxorg.unifiedsocialcode", "in", nsrsbhList);
        return QueryServiceHelper.query("tctb_tax_main", "taxorg.unifiedsocialcode,taxoffice.id,taxoffice.longnumber",
                new QFilter[]{qFilter});
    }


    /**
     * 根据组织id获取报税主信息
     */
    public static List<DynamicObject> getByOrgId(List<Long> orgIds) {

        // The helper's result data is cast to a list of DynamicObject, so any other data type
        // there fails here with a ClassCastException.
        return (List<DynamicObject>) TaxcMainDataServiceHelper.queryTaxcMainByOrgIds(orgIds).getData();
    }


    /**
     * 根据组织编码获取报税主信息
     */
    public static DynamicObjectCollection getByOrgNumber(List<String> orgNumbers) {
        QFilter qFilter = new QFilter("orgid.number", "in", orgNumbers);
        return QueryServiceHelper.query("tctb_tax_main", "orgid.number,orgid.id,orgid.name,taxorg.unifiedsocialcode,taxoffice.id,taxoffice.longnumber",
                new QFilter[]{qFilter});
    }

    /**
     * 获取组织信息
     */
    public static Map<Long, Map<String, Object>> getOrgInfo(Collection<Long> orgIds, Boolean isTaxPayer, Boolean enable) {
        // Maps each organization id to a map of attributes: the first loop fills istaxpayer, id,
        // status, number and nsrsbh, and the second loop adds taxofficeid, taxofficenumber and
        // taxofficename.
        Map<Long, Map<String, Object>> orgMaps = new HashMap<>(8);
        DynamicObjectCollection dyns = BastaxTaxorgBusiness.getByIds(orgIds, isTaxPayer, enable);
        for (DynamicObject dyn : dyns) {
            Long orgid = dyn.getLong("id");
            Map<String, Object> orgMap = orgMaps.computeIfAbsent(orgid, (key) -> new HashMap<>(8));
            orgMap.put("istaxpayer", dyn.getBoolean("istaxpayer"));
            orgMap.put("id", orgid);
            orgMap.put("status", dyn.getString("status"));
            orgMap.put("number", dyn.getString("org.number"));
            orgMap.put("nsrsbh", dyn.getString("unifiedsocialcode"));
        }
        //获取报税信息
        QFilter qFilter = new QFilter("orgid.id", "in", orgMaps.keySet());
        DynamicObjectCollection collections = QueryServiceHelper.query("tctb_tax_main", "orgid.id,taxoffice.id,taxoffice.name,taxoffice.number,taxoffice.longnumber", new QFilter[]{qFilter});
        for (DynamicObject dyn : collections) {
            Long orgId = dyn.getLong("orgid.id");
            Map<String, Object> orgMap = orgMaps.computeIfAbsent(orgId, (key) -> new HashMap<>(8));
            orgMap.put("taxofficeid", dyn.getLong("taxoffice.id"));
            orgMap.put("taxofficenumber", dyn.getString("taxoffice.number"));
            orgMap.put("taxofficename", dyn.getString("taxoffice.name"));
        }
        return orgMaps;
    }


}
