/*
 * Null-to-empty guard, for example before setting view text.
 */
package com.beltevan.ijiaolian_client.tools;

public class StringUtil {

    /**
     * null becomes "".
     */
    public static String setStringArgument(String s) {
        return s == null ? "" : s;
    }
}
