// Stand-in for the Tencent QQ connect SDK (Tencent), written for this app. It holds no identity of its own: a run or
// a test may hand it one with setSignedInAccount. login opens the sign-in screen (AuthActivity) for a result; the
// activity's onActivityResult hands that to onActivityResultData, which reports the account (openid, access_token,
// expires_in) to the listener, or cancel when there is none.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    static final int REQUEST_LOGIN = 11101;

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

    public void login(Activity activity, String scope, IUiListener listener) {
        activity.startActivityForResult(new Intent(activity, AuthActivity.class), REQUEST_LOGIN);
    }

    /** The sign-in screen's result, as the activity received it; false when the request was not a login. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra(AuthActivity.EXTRA_VALUES)));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return true;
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
