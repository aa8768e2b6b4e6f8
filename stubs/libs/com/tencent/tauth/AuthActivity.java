// Stand-in for the Tencent QQ connect SDK's sign-in screen (AuthActivity), written for this app: it asks no one and
// shows nothing; it answers at once with the account handed to Tencent.setSignedInAccount (openid, access_token,
// expires_in), or cancels when there is none.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthActivity extends Activity {
    static final String EXTRA_VALUES = "values";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] account = Tencent.getSignedInAccount();
        if (account == null) {
            setResult(RESULT_CANCELED);
        } else {
            JSONObject values = new JSONObject();
            try {
                values.put("ret", 0);
                values.put("openid", account[0]);
                values.put("access_token", account[2]);
                values.put("expires_in", "7776000");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_VALUES, values.toString()));
        }
        finish();
    }
}
