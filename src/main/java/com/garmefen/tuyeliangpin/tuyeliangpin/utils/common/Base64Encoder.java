/*
 * Encodes bytes as Base64 using Android's Base64 with NO_WRAP, so the result is a single line with
 * no line breaks.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.utils.common;

import android.util.Base64;

/**
 * Base64 编码（登录时密码以此编码后上传）
 */
public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
