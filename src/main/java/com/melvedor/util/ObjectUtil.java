/*
 * Null-safe equality: two nulls are equal, and null never equals a non-null value.
 */
package com.melvedor.util;

public class ObjectUtil {

    public static boolean isEqual(Object a, Object b) {
        return a == b || (a == null ? b == null : a.equals(b));
    }
}
