/*
 * Keeps at most one spinner progress dialog in a static field. Showing a dialog first dismisses
 * the previous one, and closing dismisses it and clears the field.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class DialogUtils {

    private static ProgressDialog mProgressDialog;

    /**
     * @param cancelable 能否按返回键取消
     */
    public static void showLoadingDialog(Context context, String message, boolean cancelable) {
        // Without this step a second show would replace the field and leave the earlier dialog on
        // screen with nothing holding a reference to dismiss it.
        closeLoadingDialog();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(message);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    public static void closeLoadingDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }
}
