/*
 * Stand-in for the platform's StringUtils, which cannot be had here.
 */
package kd.bos.dataentity.utils;

public class StringUtils {

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
