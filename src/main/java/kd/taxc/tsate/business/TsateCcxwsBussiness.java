/*
 * Checks whether a declaration can be sent for direct filing, and gathers the per-declaration data
 * those checks need. declareValidate reads three maps that it does not build: tax types per
 * declaration id and detail flags per declaration id, which match what queryCcxwsSbbTaxType and
 * queryCcxwsIsDetailDeclare return, and a switch state per organization id. Each failed check
 * appends one localized line naming the organization to a StringBuilder shared across calls and
 * returns false. The tax-type query reads tcret_ccxws_zb_hb and the detail query reads
 * tcret_declare_main.
 */
package kd.taxc.tsate.business;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.taxc.tsate.business.enums.CcxwsSplitTypeEnums;
import kd.taxc.tsate.business.enums.CcxwsSupportTypeEnums;
import kd.taxc.tsate.common.enums.TaxEnum;
import kd.taxc.tsate.common.util.EmptyCheckUtils;

import org.apache.commons.collections.CollectionUtils;

public class TsateCcxwsBussiness {

    private static final String DATA_TYPE = "datatype";
    private static final String ID = "id";
    private static final String SBB_ID = "sbbid";

    /**
     * 查詢詳情
     */
    public static DynamicObjectCollection queryCcxwsJmfbInfoBySbbId(String entityNumber, String fields, String sbbId) {
        return QueryServiceHelper.query(entityNumber, fields, new QFilter(SBB_ID, "=", sbbId).toArray());
    }

    /**
     * 报表申报提示
     *
     * @param message 单申报表提示信息
     * @param declare 下属申报表
     */
    public static boolean declareValidate(StringBuilder message, DynamicObject declare,
                                          Map<Long /*组织id*/, Boolean/*开关状态*/> statusMap,
                                          Map<String /* 申报表id */, Set<String>/*申报表下属税种*/> taxTypesMap,
                                          Map<String /*申报表id*/, Boolean /*是否明细申报*/> isDetailMap) {
        // Because of the &&, the tax-type checks run only when the import check passes, so each
        // call appends at most one failure line.
        String orgName = declare.getString("org.name");
        return validateIsImport(declare, message, orgName) && validateSupportTaxcType(declare, message, orgName, taxTypesMap, statusMap, isDetailMap);
    }


    private static boolean validateSupportTaxcType(DynamicObject declare, StringBuilder message, String orgName, Map<String, Set<String>> taxTypesMap, Map<Long, Boolean> statusMap, Map<String, Boolean> isDetailMap) {
        // Every early exit returns this false after appending exactly one message line; only the
        // final statement returns true.
        boolean isSuccess = false;
        // taxTypesMap must hold an entry for the declaration id, because its size is read right
        // away.
        Set<String> taxTypes = taxTypesMap.get(declare.getString(ID));
        // The set returned for -1 acts as the list of supported tax types, while typeBySizeTypes,
        // looked up by how many tax types the declaration has, lists the types allowed together
        // for that count.
        Set<String> commonTypes = CcxwsSupportTypeEnums.getSupportTaxTypeBySize(-1);
        int size = taxTypes.size();
        StringBuilder hbMessage = new StringBuilder();
        StringBuilder commonMessage = new StringBuilder();
        boolean isFcsFlag = false;
        boolean hbMessageFlag = false;
        Set<String> typeBySizeTypes = CcxwsSupportTypeEnums.getSupportTaxTypeBySize(size);
        for (String type : taxTypes) {
            hbMessage.append(type).append(",");
            if (!commonTypes.contains(type)) {
                commonMessage.append(type).append(",");
            }
            // This check runs inside the loop, so the first unsupported type ends validation at
            // once and the message names only that type; for types {A, B} where only B is
            // unsupported, the line starts with "B," whenever B is reached.
            if (!StringUtils.isBlank(commonMessage.toString())) {
                message.append(commonMessage).append(String.format(ResManager.loadKDString("税种暂不支持直连申报，请调整申报表后再申报。%s不符合。", "TsateCcxwsBussiness_0", "taxc-tsate-business"), orgName)).append(System.lineSeparator());
                return isSuccess;
            }
            // A type from the CZFZTDS group triggers the detail and switch checks after the loop.
            if (CcxwsSplitTypeEnums.CZFZTDS.getTaxTypes().contains(type)) {
                isFcsFlag = true;
            }
            if (!typeBySizeTypes.contains(type)) {
                hbMessageFlag = true;
            }
        }
        // The combination failure is reported only after every type has passed the support check,
        // and its message lists all of the declaration's types, each followed by a comma.
        if (hbMessageFlag) {
            message.append(hbMessage).append(String.format(ResManager.loadKDString("这些税种暂不支持同时申报，请调整申报表后再申报。%s不符合。", "TsateCcxwsBussiness_1", "taxc-tsate-business"), orgName)).append(System.lineSeparator());
            return isSuccess;
        }
        if (isFcsFlag) {
            // A declaration holding a CZFZTDS type must be flagged as detailed in isDetailMap.
            Boolean isDetail = isDetailMap.get(declare.getString(ID));
            if (!isDetail) {
                message.append(String.format(ResManager.loadKDString("非明细申报表暂不支持直连申报，请调整申报表后再申报。%s不符合。", "TsateCcxwsBussiness_2", "taxc-tsate-business"), orgName)).append(System.lineSeparator());
                return isSuccess;
            }
            // With exactly one tax type, which must then be the CZFZTDS type, the organization's
            // switch in statusMap decides: no entry fails with the missing-switch message, true
            // fails because the two taxes must be declared together, and false lets the
            // declaration pass.
            if (size == 1) {
                Boolean enable = statusMap.get(declare.getLong("org.id"));
                if (EmptyCheckUtils.isEmpty(enable)) {
                    message.append(String.format(ResManager.loadKDString("未查询到组织的房产税和土地税开关状态，请维护相关信息。%s不符合。", "TsateCcxwsBussiness_3", "taxc-tsate-business"), orgName)).append(System.lineSeparator());
                    return isSuccess;
                }
                if (enable) {
                    message.append(String.format(ResManager.loadKDString("房产税和土地使用税需要一同申报，请调整申报表后再申报。%s不符合。", "TsateCcxwsBussiness_4", "taxc-tsate-business"), orgName)).append(System.lineSeparator());
                    return isSuccess;
                }
            }
        }
        return true;
    }


    public static boolean validateIsImport(DynamicObject declare, StringBuilder message, String orgName) {
        boolean isSuccess = true;
        String dataType = declare.getString(DATA_TYPE);
        // Only a datatype of "2" fails, with the manual-import message; any other value, null
        // included, passes.
        if ("2".equals(dataType)) {
            message.append(String.format(ResManager.loadKDString("手工引入的申报表数据缺少税源信息，暂不支持直连申报，请调整申报表后再申报。%s不符合", "TsateCcxwsBussiness_5", "taxc-tsate-business"), orgName)).append(System.lineSeparator());
            isSuccess = false;
        }
        return isSuccess;
    }


    /**
     * 查询所有税种
     */
    public static Map<String, Set<String>> queryCcxwsSbbTaxType(List<String> ids) {
        QFilter sbbidFilter = new QFilter(SBB_ID, "in", ids);
        // Map<申报表id,Set<税种>>
        Map<String, Set<String>> map = new HashMap<>(16);
        // 查询申报表税种
        DynamicObjectCollection tcretCcxwsZbs = QueryServiceHelper.query("tcret_ccxws_zb_hb", "sbbid,taxtype", new QFilter[]{sbbidFilter});

        // An empty query result returns a map with no keys at all, not even for the requested ids,
        // whereas a non-empty result gives every requested id a key, with an empty set when it has
        // no rows.
        if (CollectionUtils.isEmpty(tcretCcxwsZbs)) {
            return map;
        }
        // Each id scans all rows, so cost grows with ids times rows, and duplicate rows collapse
        // into the set; for ids [1, 2] and rows (1,A), (1,A), (1,B) the result is 1→{A, B} and
        // 2→{}.
        for (String id : ids) {
            Set<String> typeSet = new HashSet<>(16);
            for (DynamicObject ccxwsZb : tcretCcxwsZbs) {
                String sbbid = ccxwsZb.getString(SBB_ID);
                String taxtype = ccxwsZb.getString("taxtype");
                //申报表id相同，税种id不同
                if (id.equals(sbbid) && !typeSet.contains(taxtype)) {
                    typeSet.add(taxtype);
                }
            }
            map.put(id, typeSet);
        }
        return map;
    }

    public static Map<String, Set<TaxEnum>> queryCcxwsSbbTaxType2(List<String> ids) {
        QFilter sbbidFilter = new QFilter(SBB_ID, "in", ids);
        // Map<申报表id,Set<税种>>
        Map<String, Set<TaxEnum>> map = new HashMap<>(16);
        // 查询申报表税种
        DynamicObjectCollection tcretCcxwsZbs = QueryServiceHelper.query("tcret_ccxws_zb_hb", "sbbid,taxtype", new QFilter[]{sbbidFilter});

        if (CollectionUtils.isEmpty(tcretCcxwsZbs)) {
            return map;
        }
        for (String id : ids) {
            Set<TaxEnum> typeSet = new HashSet<>(16);
            for (DynamicObject ccxwsZb : tcretCcxwsZbs) {
                String sbbid = ccxwsZb.getString(SBB_ID);
                String taxtype = ccxwsZb.getString("taxtype");
                // Type names for which TaxEnum.valueOfName returns null are dropped, so a
                // declaration whose types are all unknown gets an empty set.
                TaxEnum tax = TaxEnum.valueOfName(taxtype);
                //申报表id相同，税种id不同
                if (id.equals(sbbid) && !typeSet.contains(tax) && tax != null) {
                    typeSet.add(tax);
                }
            }
            map.put(id, typeSet);
        }
        return map;
    }

    /**
     * 是否明细申报
     * @param ids 申报表id
     */
    public static Map<String, Boolean> queryCcxwsIsDetailDeclare(List<String> ids) {
        // sbbid is filtered as Long here, so every id must be numeric or Long.valueOf throws
        // NumberFormatException; rows are then matched back by the string form of sbbid.
        QFilter sbbidFilter = new QFilter(SBB_ID, "in", ids.stream().map(Long::valueOf).collect(Collectors.toList()));
        Map<String, Boolean> map = new HashMap<>(16);
        // 查询申报表是否明细申报
        DynamicObjectCollection tcretCcxwsZbs = QueryServiceHelper.query("tcret_declare_main", "sbbid,detaildeclare", new QFilter[]{sbbidFilter});

        // An empty result returns a map without the requested ids, so lookups on it give null
        // rather than false.
        if (CollectionUtils.isEmpty(tcretCcxwsZbs)) {
            return map;
        }
        for (String id : ids) {
            //申报表id相同，是明细申报
            Boolean isDetail = false;
            for (DynamicObject ccxwsZb : tcretCcxwsZbs) {
                String sbbid = ccxwsZb.getString(SBB_ID);
                String detailInfo = ccxwsZb.getString("detaildeclare");
                //detaildeclare申报表明细信息
                if (id.equals(sbbid) && Boolean.TRUE.toString().equals(detailInfo)) {
                    isDetail = true;
                    break;
                }
            }
            map.put(id, isDetail);
        }
        return map;
    }

}
