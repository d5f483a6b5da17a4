/*
 * Null-safe emptiness tests, with isEmpty defined as the exact negation of isNotEmpty.
 */
package com.zalridex.hzfc.utils;

public class StringUtil {
    /**
     * @param temp
     * @return true if temp is not null and not empty temp
     */
    public static boolean isNotEmpty(String temp) {
        // Only null and "" count as empty; " " is not empty.
        return temp != null && !"".equals(temp);
    }

    /**
     * @param temp
     * @return true if temp is null or empty temp
     */
    public static boolean isEmpty(String temp) {
        return !isNotEmpty(temp);
    }
}
