/*
 * Stand-in for the platform's QueryServiceHelper and the database behind it, which cannot be had
 * here: an in-memory store of rows per entity. table(entityName) is added to put rows in.
 */
package kd.bos.servicehelper;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    private static final Map<String, DynamicObjectCollection> STORE = new HashMap<>();

    /**
     * The stored rows of an entity.
     */
    public static DynamicObjectCollection table(String entityName) {
        return STORE.computeIfAbsent(entityName, (key) -> new DynamicObjectCollection());
    }

    /**
     * The rows that pass every filter, each as a flat row keyed by the selected fields as written.
     */
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection result = new DynamicObjectCollection();
        rows:
        for (DynamicObject row : table(entityName)) {
            for (QFilter filter : filters) {
                if (!filter.test(row)) {
                    continue rows;
                }
            }
            DynamicObject flat = new DynamicObject();
            for (String field : selectFields.split(",")) {
                flat.set(field.trim(), row.get(field.trim()));
            }
            result.add(flat);
        }
        return result;
    }
}
