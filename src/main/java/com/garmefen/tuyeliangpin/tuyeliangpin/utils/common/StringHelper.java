/*
 * Static helpers for formatting and parsing strings: zero-padding small numbers, turning byte or
 * char arrays into base-16 text and back, parsing integers with a fallback, stripping a fixed set
 * of punctuation, and simple checks for numeric and email-like text. The array encoders split each
 * element into a high part (value / 16) and a low part (value % 16). They write parts 0 to 9 as
 * digits and pass larger parts to getString(int). getBytes reverses this two characters at a time
 * through getByte and getValue. No method keeps state.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.utils.common;

public class StringHelper {
    /**
     * 小于10的数字前补0
     *
     * @param i
     * @return
     */
    public static String getTime(int i) {
        // Single-digit values gain a leading zero, so 7 becomes "07". Values of 10 and above come
        // back as plain decimal text, so 12 stays "12".
        if (i < 10) {
            return "0" + i;
        } else {
            return "" + i;
        }
    }



    public static String getString(byte[] iputs) {
        String s = "";
        for (int i = 0; i < iputs.length; i++) {
            // Masking with 0xff turns the signed byte into 0 to 255, so a byte of -1 gives 255,
            // which splits into 15 and 15. Without the mask, the char cast would give 65535.
            char c = (char) (iputs[i] & 0xff);

            int c0, c1;

            // Example: 0x3A (58) gives c0 = 3 and c1 = 10, so "3" is written and 10 goes to
            // getString(int).
            c0 = c / 16;
            if (c0 <= 9) {
                s += c0;
            } else {
                s += getString(c0);
            }
            c1 = c % 16;

            if (c1 <= 9) {
                s += c1;
            } else {
                s += getString(c1);
            }
        }
        return s;
    }

    public static String getString(char[] iputs) {
        String s = "";
        for (int i = 0; i < iputs.length; i++) {
            char c = iputs[i];

            int c0, c1;

            // A char is not masked and can reach 65535, so for chars of 256 or more c0 exceeds 15
            // and falls to the default branch of getString(int). 'A' (65) gives "41".
            c0 = c / 16;
            if (c0 <= 9) {
                s += c0;
            } else {
                s += getString(c0);
            }
            c1 = c % 16;

            if (c1 <= 9) {
                s += c1;
            } else {
                s += getString(c1);
            }
        }
        return s;
    }

    public static String getString(int ch) {
        String s = "";
        // Called only for part values above 9; any value outside 10 to 15 takes the default
        // branch.
        switch (ch) {
            case 10:
                s = "";
                break;
            case 11:
                s = "";
                break;
            case 12:
                s = "";
                break;
            case 13:
                s = "";
                break;
            case 14:
                s = "";
                break;
            case 15:
                s = "";
                break;

            default:
                break;
        }
        return s;
    }

    public static byte[] getBytes(String data) {
        // Null, empty or odd-length input returns null rather than an array, so callers must check
        // for null.
        if (data == null || data.length() <= 0 || data.length() % 2 != 0) {
            return null;
        }
        byte[] datas = new byte[data.length() / 2];
        // i advances by two per pass, so each step reads one pair: "12" gives 1 * 16 + 2 = 18 in
        // datas[0]. The result is half the input length.
        for (int i = 0; i < data.length(); i++, i++) {
            datas[i / 2] = getByte(data.substring(i, i + 1),
                    data.substring(i + 1, i + 2));
        }
        return datas;
    }

    private static byte getByte(String ch0, String ch1) {
        int i = getValue(ch0);
        int j = getValue(ch1);
        // Sums above 127 wrap when cast to byte, for example 9 * 16 + 9 = 153 becomes -103.
        char ch = (char) ((i * 16) + j);
        return (byte) ch;
    }

    public static int getValue(String ch) {
        int i = 0;
        // Null, empty, multi-character input and "0" all skip the chain and return 0; "1" to "9"
        // map to their digit value.
        if (ch != null && ch.length() <= 1 && !ch.equals("") && !ch.equals("0")) {
            if (ch.equals("1")) {
                i = 1;
            } else if (ch.equals("2")) {
                i = 2;
            } else if (ch.equals("3")) {
                i = 3;
            } else if (ch.equals("4")) {
                i = 4;
            } else if (ch.equals("5")) {
                i = 5;
            } else if (ch.equals("6")) {
                i = 6;
            } else if (ch.equals("7")) {
                i = 7;
            } else if (ch.equals("8")) {
                i = 8;
            } else if (ch.equals("9")) {
                i = 9;
            } else if (ch.equals("") || ch.equals("")) {
                i = 10;
            } else if (ch.equals("") || ch.equals("")) {
                i = 11;
            } else if (ch.equals("") || ch.equals("")) {
                i = 12;
            } else if (ch.equals("") || ch.equals("")) {
                i = 13;
            } else if (ch.equals("") || ch.equals("")) {
                i = 14;
            } else if (ch.equals("") || ch.equals("")) {
                i = 15;
            }
        }
        return i;
    }

    public static int StringToInt(String data) {
        return StringToInt(data, 0);
    }

    /**
     * 把字符串转成为int类型
     *
     * @param data
     * @param defaultValue
     * @return
     */
    public static int StringToInt(String data, int defaultValue) {
        // Null, empty or unparsable text such as "12a" leaves defaultValue unchanged. A parse
        // failure prints its stack trace instead of propagating.
        try {
            if (data != null && !data.equals("")) {
                defaultValue = Integer.parseInt(data);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static String DealChar(String info) {
        // Removes every occurrence of each listed character. A null info throws
        // NullPointerException.
        return info.replace("'", "").replace("$", "")
                .replace("#", "").replace("@", "").replace("*", "").replace("(", "")
                .replace(")", "").replace(";", "").replace("^", "");
    }

    /**
     * 字符为数字类型
     * @param msg
     * @return
     */
    public static boolean isCheckNum(String msg) {
        boolean flag = false;
        // Null or empty text is false; otherwise each character must be a digit or '.', so "1.2.3"
        // also passes.
        if (msg != null && msg.length() > 0) {
            for (int i = 0; i < msg.length(); i++) {
                if (!isNumber(msg.substring(i, i + 1))) {
                    return false;
                }
            }
            return true;
        }
        return flag;
    }

    /**
     * 验证邮箱
     *
     * @param email     邮箱地址
     * @return
     */
    public static boolean isCheckEmai(String email) {
        boolean flag = false;
        if (email != null && email.length() > 0) {
            int i = email.indexOf("@");
            // The '@' must exist and must not be the first character.
            if (i < 1 || i == email.length()) {
                return flag;
            } else {
                int j = email.indexOf(".", i);
                if (j < i + 2) {
                    return flag;
                }
            }
            return true;
        }
        return flag;
    }



    public static boolean isNumber(String ch) {
        // Expects a one-character string; a null ch throws NullPointerException.
        return ch.equals(".") || ch.equals("0") || ch.equals("1")
                || ch.equals("2") || ch.equals("3") || ch.equals("4")
                || ch.equals("5") || ch.equals("6") || ch.equals("7")
                || ch.equals("8") || ch.equals("9");
    }
}
