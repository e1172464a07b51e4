/*
 * Reads tax-organization rows for the given organization ids with one query on bastax_taxorg. The
 * istaxpayer and enable conditions are added only when those flags are non-null, and every
 * condition must hold at once. enable is stored as the text "1" or "0", so the Boolean is mapped
 * to that text before it is compared.
 */
package kd.taxc.tsate.business;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * @descripition bastax_taxorg 税务组织
 */
public class BastaxTaxorgBusiness {

    /**
     * 根据组织id获取税务组织，isTaxPayer、enable 为 null 时不过滤
     */
    public static DynamicObjectCollection getByIds(Collection<Long> orgIds, Boolean isTaxPayer, Boolean enable) {
        // Room for three conditions: the id condition plus the two optional ones.
        List<QFilter> filters = new ArrayList<>(3);
        filters.add(new QFilter("id", "in", orgIds));
        if (isTaxPayer != null) {
            filters.add(new QFilter("istaxpayer", "=", isTaxPayer));
        }
        if (enable != null) {
            filters.add(new QFilter("enable", "=", enable ? "1" : "0"));
        }
        return QueryServiceHelper.query("bastax_taxorg", "id,istaxpayer,status,org.number,unifiedsocialcode",
                filters.toArray(new QFilter[0]));
    }
}
