/*
 * Counts null, zero-length text, an empty collection and an empty map as empty. Any other object
 * counts as non-empty, including a string of spaces or an empty array.
 */
package kd.taxc.tsate.common.util;

import java.util.Collection;
import java.util.Map;

public class EmptyCheckUtils {

    /**
     * null、空字符串、空集合、空 Map 为空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        return false;
    }
}
