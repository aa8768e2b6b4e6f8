// Stand-in for the Tencent QQ connect SDK (UserInfo), written for this app: getUserInfo reports the nickname of the
// account handed to Tencent.setSignedInAccount when the token's openid is that account's, else cancel, on the main
// thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final String[] account = Tencent.getSignedInAccount();
        final boolean signedIn = account != null && account[0].equals(token.getOpenId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!signedIn) {
                    listener.onCancel();
                    return;
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("ret", 0);
                    json.put("nickname", account[1]);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                listener.onComplete(json);
            }
        });
    }
}
