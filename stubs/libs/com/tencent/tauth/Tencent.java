// Stand-in for the Tencent QQ connect SDK (Tencent), written for this app. It holds no identity of its own: a run or
// a test may hand it one with setSignedInAccount; login then reports it (openid, access_token, expires_in) to the
// listener, and without one it reports cancel, on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static String signedOpenId, signedNickname, signedToken;

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    /** The QQ account login reports; a null openid clears it. */
    public static void setSignedInAccount(String openid, String nickname, String token) {
        signedOpenId = openid;
        signedNickname = nickname;
        signedToken = token;
    }

    /** For the stand-in's UserInfo: {openid, nickname, token} of the signed-in account, or null. */
    public static String[] getSignedInAccount() {
        return signedOpenId == null ? null : new String[]{signedOpenId, signedNickname, signedToken};
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return qqToken.getAccessToken() != null && qqToken.getOpenId() != null;
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        final String[] account = getSignedInAccount();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onCancel();
                    return;
                }
                JSONObject values = new JSONObject();
                try {
                    values.put("ret", 0);
                    values.put("openid", account[0]);
                    values.put("access_token", account[2]);
                    values.put("expires_in", "7776000");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                listener.onComplete(values);
            }
        });
    }

    public void logout(Context context) {
        qqToken.setAccessToken(null, null);
        qqToken.setOpenId(null);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return qqToken;
    }
}
