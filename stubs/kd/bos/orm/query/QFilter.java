/*
 * Stand-in for the platform's QFilter, which cannot be had here: one condition "=" or "in" (the
 * value a Collection) on a property, which may be a dotted path; values compare by their text.
 */
package kd.bos.orm.query;

import java.util.Collection;
import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /**
     * Whether a stored row passes this condition; used by the query stand-in.
     */
    public boolean test(DynamicObject row) {
        String stored = row.getString(property);
        Collection<?> values = "in".equals(cp) ? (Collection<?>) value : Collections.singletonList(value);
        for (Object candidate : values) {
            if (stored != null && candidate != null && stored.equals(candidate.toString())) {
                return true;
            }
        }
        return false;
    }
}
