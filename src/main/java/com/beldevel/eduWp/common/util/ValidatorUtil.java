/*
 * Checks a string against a mobile-number pattern with String.matches, which must match the whole
 * string; null gives false.
 */
package com.beldevel.eduWp.common.util;

public class ValidatorUtil {

    /** A mainland mobile number: 11 digits starting with 1[3-9]. */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }
}
