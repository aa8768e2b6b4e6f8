/*
 * Null-safe checks for form input: checkPhone accepts any eleven characters, and checkValidate
 * accepts any non-blank text.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.utils.common;

public class Validator {
    public static boolean checkPhone(String cellPhone) {
        if (cellPhone != null) {
            if (cellPhone.length() == 11) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean checkValidate(String validate) {
        if (validate != null) {
            // Trimming makes whitespace-only input such as "  " fail.
            if (validate.trim().length() < 1) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
}
