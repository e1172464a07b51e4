/*
 * Stand-in for the tax-main data service of another platform module, which cannot be had here:
 * reads tctb_tax_main through the query stand-in.
 */
package kd.taxc.bdtaxr.common.helper.tctb.taxcmain;

import java.util.List;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class TaxcMainDataServiceHelper {

    public static Result queryTaxcMainByOrgIds(List<Long> orgIds) {
        return new Result(QueryServiceHelper.query("tctb_tax_main",
                "id,orgid.id,orgid.number,orgid.name,taxorg.unifiedsocialcode,taxoffice.id,taxoffice.number,taxoffice.name",
                new QFilter("orgid.id", "in", orgIds).toArray()));
    }

    /**
     * The service's result: its data.
     */
    public static class Result {

        private final Object data;

        Result(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }
    }
}
