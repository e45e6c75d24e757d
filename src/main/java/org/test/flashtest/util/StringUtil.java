/*
 * Null-tolerant string checks for emptiness, non-blank content and case-blind containment; each
 * returns false for a null string.
 */
package org.test.flashtest.util;

public class StringUtil {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    /**
     * True when s holds something other than white space.
     */
    public static boolean hasText(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static boolean containsIgnoreCase(String s, String part) {
        if (s == null || part == null) {
            return false;
        }
        // Both sides are lower-cased first, so "Photo.JPG" contains "jpg"; an empty part matches
        // any non-null s.
        return s.toLowerCase().contains(part.toLowerCase());
    }
}
