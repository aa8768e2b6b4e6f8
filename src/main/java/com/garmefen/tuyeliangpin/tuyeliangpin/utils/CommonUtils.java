/*
 * Static helpers for hiding the soft keyboard of an activity and checking mobile-number format.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * 隐藏软键盘
     */
    public static void hiddenInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token still lets the keyboard be hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobiles) {
        // The pattern must cover the whole string: "12345678901" passes, a 10-digit or +-prefixed
        // number fails, and null returns false.
        return mobiles != null && Pattern.matches("^1\\d{10}$", mobiles);
    }
}
