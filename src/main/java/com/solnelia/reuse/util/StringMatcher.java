/*
 * Tests a value against candidate strings, exactly or ignoring case, returning true at the first
 * match.
 */
package com.solnelia.reuse.util;

// /////////////////////////////////////////////////////////
// For use when a string must match at least one candidate.
// //////////////////////////////////////////////////////////
public final class StringMatcher {
    public static boolean matchesAny(boolean ignoreCase, String value,
                                     String... expectations) {
        // A null value or null array throws; a null element only fails to match, because equals
        // and equalsIgnoreCase return false for null. An empty candidate list gives false.
        if (value == null || expectations == null) {
            throw new NullPointerException();
        }
        for (String expect : expectations) {
            if (ignoreCase) {
                if (value.equalsIgnoreCase(expect)) {
                    return true;
                }
            } else if (value.equals(expect)) {
                return true;
            }
        }
        return false;
    }
}
