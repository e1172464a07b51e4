/*
 * The library's start: plays the platform's part by putting rows into the query stand-in's store,
 * as the database would hold them, then calls each public business method and prints what comes back.
 */
package kd.taxc.tsate;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.taxc.tsate.business.TctbTaxMainBusiness;
import kd.taxc.tsate.business.TsateCcxwsBussiness;

public class Example {

    /**
     * Puts rows for two organizations, then for three declarations, and runs the queries before
     * the validations, because declareValidate is handed the tax-type and detail maps that those
     * queries return.
     */
    public static void main(String[] args) {
        // Each pass derives linked keys from id: tax office 10 + id (11, 12), tax-main row 100 +
        // id (101, 102) and code 91110000MA0 + id. So id 1 yields 91110000MA01, the code
        // getByNsrsbh asks for below.
        for (long id = 1; id <= 2; id++) {
            DynamicObject org = row("id", id, "number", "ORG-" + id, "name", "组织" + id);
            DynamicObject office = row("id", 10 + id, "number", "TO-" + id, "name", "税务局" + id, "longnumber", "TO.TO-" + id);
            String code = "91110000MA0" + id;
            put("bastax_taxorg", row("id", id, "istaxpayer", true, "status", "C", "enable", "1", "unifiedsocialcode", code, "org", org));
            // This row shares the org object and the code with the bastax_taxorg row, so a lookup
            // by code, org id or org number reaches the same tax-main row.
            put("tctb_tax_main", row("id", 100 + id, "orgid", org, "taxorg", row("id", id, "unifiedsocialcode", code), "taxoffice", office));
        }
        put("tcret_ccxws_zb_hb", row("sbbid", "1001", "taxtype", "房产税"), row("sbbid", "1001", "taxtype", "城镇土地使用税"),
                row("sbbid", "1002", "taxtype", "房产税"), row("sbbid", "1002", "taxtype", "印花税"), row("sbbid", "1003", "taxtype", "印花税"));
        // sbbid is a Long here but a String in the tax-type rows; queries compare values as text,
        // so both match the string ids used below.
        put("tcret_declare_main", row("sbbid", 1001L, "detaildeclare", "true"), row("sbbid", 1002L, "detaildeclare", "false"),
                row("sbbid", 1003L, "detaildeclare", "false"));

        print("getByNsrsbh", TctbTaxMainBusiness.getByNsrsbh(Arrays.asList("91110000MA01")));
        print("getByOrgId", TctbTaxMainBusiness.getByOrgId(Arrays.asList(1L, 2L)));
        print("getByOrgNumber", TctbTaxMainBusiness.getByOrgNumber(Arrays.asList("ORG-2")));
        System.out.println("getOrgInfo: " + TctbTaxMainBusiness.getOrgInfo(Arrays.asList(1L, 2L), true, true));
        print("queryCcxwsJmfbInfoBySbbId", TsateCcxwsBussiness.queryCcxwsJmfbInfoBySbbId("tcret_ccxws_zb_hb", "sbbid,taxtype", "1002"));
        List<String> ids = Arrays.asList("1001", "1002", "1003");
        Map<String, Set<String>> taxTypesMap = TsateCcxwsBussiness.queryCcxwsSbbTaxType(ids);
        Map<String, Boolean> isDetailMap = TsateCcxwsBussiness.queryCcxwsIsDetailDeclare(ids);
        // Only organization 1 has a switch entry, set to false, and both validated declarations
        // carry org.id 1, so the lookup finds it.
        Map<Long, Boolean> statusMap = new HashMap<>();
        statusMap.put(1L, false);
        for (String id : Arrays.asList("1001", "1002")) {
            // A new builder for each declaration keeps one declaration's messages out of the next
            // printed line.
            StringBuilder message = new StringBuilder();
            boolean result = TsateCcxwsBussiness.declareValidate(message,
                    row("id", id, "org.id", 1L, "org.name", "组织1", "datatype", "1"), statusMap, taxTypesMap, isDetailMap);
            System.out.println("declareValidate " + id + ": " + result + " " + message.toString().trim());
        }
        System.out.println("queryCcxwsSbbTaxType: " + taxTypesMap);
        System.out.println("queryCcxwsSbbTaxType2: " + TsateCcxwsBussiness.queryCcxwsSbbTaxType2(ids));
        System.out.println("queryCcxwsIsDetailDeclare: " + isDetailMap);
    }

    /**
     * A row from key, value pairs; the tests build their rows with it too.
     */
    public static DynamicObject row(Object... keyValues) {
        // Even positions hold names and odd positions their values, so keyValues needs an even
        // length. A dotted name such as org.id is stored as one literal key, and get finds it
        // before trying a path.
        DynamicObject row = new DynamicObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.set((String) keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    public static void put(String entityName, DynamicObject... rows) {
        // Rows are appended to a static store shared by every caller, so repeated puts accumulate
        // until the table is cleared.
        QueryServiceHelper.table(entityName).addAll(Arrays.asList(rows));
    }

    private static void print(String method, List<DynamicObject> rows) {
        System.out.println(method + ":");
        for (DynamicObject row : rows) {
            System.out.println("  " + row);
        }
    }
}
