/*
 * Stand-in for the platform's ResManager, which cannot be had here: no language packs, so the
 * given text is the localized text.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
