/*
 * Receives the WeChat SDK's answer to a login authorization and turns it into a login on the shop
 * server. onCreate hands the launching intent to the SDK, which calls back into onResp; a
 * successful response starts a chain in which AsynctaskToken swaps the code for an access token
 * and openid, AsynctaskInfo fetches the user profile, and judgeThird asks the shop server whether
 * the account exists. From there loginThird runs directly, or registerThird runs first and calls
 * loginThird when registration reports success. Each step starts the next only from its own
 * completion callback, so the calls always happen in that order. A successful login stores the
 * server's user id and the account in SharedConfig and then leaves for the home screen.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.wxapi;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garmefen.tuyeliangpin.tuyeliangpin.baseActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.WeiXinLoginGetTokenBean;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.WeiXinLoginGetUserinfoBean;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.Base64Encoder;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.Constant;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.DialogUtils;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.JsonUtil;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.SharedConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Request;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;

/**
 * Implements IWXAPIEventHandler so that handleIntent can deliver WeChat requests and responses to
 * onReq and onResp.
 */
public class WXEntryActivity extends baseActivity implements IWXAPIEventHandler, Constant {

    /**
     * SDK handle created in onCreate and used once to dispatch the launching intent.
     */
    private IWXAPI api;
    private Context mContext;
    public static final String APP_ID = "";
    /**
     * Set together with userId and photoUrl from the profile response, just before judgeThird is
     * called with the same values.
     */
    private String account;
    private String userId;
    private String photoUrl;
    /**
     * Stays null if getInstance throws in onCreate; loginThird writes the logged-in ids through
     * it.
     */
    private SharedConfig mSharedConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // The SDK reads the intent the WeChat app used to start this activity and calls onReq or
        // onResp on this object.
        api.handleIntent(getIntent(), this);
        try {
            mSharedConfig = SharedConfig.getInstance(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /*
   * 微信默认登录返回的 resp
   */
    @Override
    public void onResp(BaseResp baseResp) {
        // Only ERR_OK does any work; a cancelled or denied login just ends here, leaving the
        // activity as it is.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The cast assumes the response comes from a SendAuth login request, whose result
                // carries the one-time authorization code.
                String code = ((SendAuth.Resp) baseResp).code;
                if (code != null) {// http请求
                    AsynctaskToken asynctaskToken = new AsynctaskToken();
                    // The code is exchanged for an access token and openid through WeChat's OAuth
                    // endpoint using grant_type=authorization_code.
                    asynctaskToken.execute("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="
                            + code + "&grant_type=authorization_code");
                }
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                break;
            default:
                break;
        }
    }

    /**
     * 请求微信access_token
     */
    class AsynctaskToken extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            // params[0] is the token URL built in onResp.
            HttpGet httpRequest = new HttpGet(params[0].toString());// 打开url就是服务器端先获取到token
            // The Toast below is created on this background thread, which needs a Looper; the
            // check is needed because calling prepare a second time on the same thread throws.
            if (Looper.myLooper() == null) {// 线程池的线程可能已有Looper
                Looper.prepare();
            }
            HttpClient httpClient;
            HttpResponse httpResponse;
            String strResult = null;
            try {
                httpClient = new DefaultHttpClient();
                httpResponse = httpClient.execute(httpRequest);
                // Only a 200 response yields a body; any other status returns an empty string.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    strResult = EntityUtils.toString(httpResponse.getEntity()); // 取出应答字符串
                    Toast.makeText(WXEntryActivity.this, "请求个人信息成功：strResult-->" + strResult, Toast.LENGTH_LONG).show();
                } else {
                    Log.i("TAG", "请求个人信息失败：");
                    strResult = "";
                }
                return strResult;
            } catch (ClientProtocolException e) {
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after an IOException, including ClientProtocolException, which is
            // caught without logging, so the task's result is null.
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            WeiXinLoginGetTokenBean bean = null;
            try {
                // String.valueOf turns a null result into the text "null", so the parser receives
                // "null" rather than a null reference.
                bean = JsonUtil.toObjectByJson(String.valueOf(o), WeiXinLoginGetTokenBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bean == null) {// 请求或解析失败
                return;
            }
            // The userinfo request needs both the access_token and the openid from the token
            // response.
            String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + bean.getAccess_token() + "&openid=" + bean.getOpenid();
            AsynctaskInfo asynctaskInfo = new AsynctaskInfo();
            // Starts the second request; the chain goes on only from here.
            asynctaskInfo.execute(userInfoUrl);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * 请求微信用户信息
     */

    class AsynctaskInfo extends AsyncTask<Object, Object, Object> {
        private  String codeThird;

        @Override
        protected Object doInBackground(Object... params) {
            HttpGet httpRequest = new HttpGet(params[0].toString());
            HttpClient httpClient;
            HttpResponse httpResponse;
            // Starts empty so that a non-200 status returns "" instead of null.
            String strResult = "";
            try {
                httpClient = new DefaultHttpClient();
                httpResponse = httpClient.execute(httpRequest);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    strResult = EntityUtils.toString(httpResponse.getEntity());
                }
                return strResult;
            } catch (ClientProtocolException e) {
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            WeiXinLoginGetUserinfoBean bean = null;
            try {
                bean = JsonUtil.toObjectByJson(String.valueOf(o), WeiXinLoginGetUserinfoBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A missing nickname also stops the chain, so nothing below runs without a name to
            // build the account from.
            if (bean == null || bean.getNickname() == null) {// 请求或解析失败，或微信返回了错误
                return;
            }
            try {
                // Reads the nickname's chars back as ISO-8859-1 bytes and decodes those bytes as
                // UTF-8; for example "Ã©", which is UTF-8 bytes C3 A9 read one byte per char,
                // becomes "é".
                account = new String(bean.getNickname().getBytes("ISO8859-1"), "utf-8");
                Log.i("TAG", "" + account);
                codeThird = MD5.md5(account + "");
                userId = bean.getOpenid();
                photoUrl = bean.getHeadimgurl();
                // Passes the decoded nickname as the account and the openid as the uid to the
                // server's existence check.
                judgeThird(account, userId, photoUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }
    }



    /**
     * okhttp请求本地服务器接口
     * <p/>
     * 先判认
     */
    private void judgeThird(String account, final String userId, final String photoUrl) {
        // The Code parameter is the MD5 of the account; registerThird and loginThird compute the
        // same hash from the same account.
        final String judgeCode = MD5.md5(account + "");
        Log.i("TAG", "第三方判断judge--》http://www.shop.example/newapi/new_regesit.php?act=check_user_exist&Code=" + judgeCode + "&account=" + account + "" + userId);
        OkHttpUtils.get().url("http://www.shop.example/newapi/new_regesit.php")
                .addParams("act", "check_user_exist")
                .addParams("account", account)
                .addParams("Code", judgeCode)
                .addParams("", "123456")
                .addParams("uid", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonStr = new JSONObject(response);
                    // The server's "code" arrives as a string and is parsed to an int: 0 means the
                    // account exists, any other value sends the user to registration.
                    int status = Integer.parseInt(jsonStr.getString("code"));
                    Log.i("TAG", "is  register?" + response);
                    if (status == 0) {
                        Log.i("TAG", "register   Yes.  Go to login");
                        // Existing accounts skip registration and go straight to login with the
                        // same account and uid.
                        loginThird(account, userId);
                    } else {
                        Log.i("TAG", "register   No");
                        registerThird(account, userId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * 第三方注册
     */
    private void registerThird(String account, final String userId) {
        // Same account hash as in judgeThird, sent as Code with act=add_user.
        final String registerCode = MD5.md5(account + "");
        Log.i("TAG", "第三方注册register--》http://www.shop.example/newapi/new_regesit.php?act=check_user_exist&Code=" + registerCode + "&account=" + account + "" + userId);
        OkHttpUtils.get().url("http://www.shop.example/newapi/new_regesit.php")
                .addParams("act", "add_user")
                .addParams("Code", registerCode)
                .addParams("account", account)
                .addParams("", "123456")
                .addParams("uid", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    Log.i("TAG", "" + response);
                    JSONObject jsonStr = new JSONObject(response);
                    int status = Integer.parseInt(jsonStr.getString("code"));
                    Log.i("TAG", "regiseter seccess ??? -->" + response);
                    // Only code 1 continues to login; any other code ends the flow after logging
                    // the response.
                    if (status == 1) {// 注册成功的
                        Log.i("TAG", "regiseter   Yes -->");
                        loginThird(account, userId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * 第三方登录login
     */
    private void loginThird(String account, String userId) {
        String pwd = Base64Encoder.encode("".getBytes());

        // Same MD5-of-account value that the existence check and registration sent.
        String code = MD5.md5(account + "");

        Log.i("TAG", "第三方登录login--》http://www.shop.example/newapi/login.php?&UserNo=" + account + "&Code=" + code + "&uid=" + userId);
        OkHttpUtils.get().url("http://www.shop.example/newapi/login.php").addParams("UserNo", account)
                .addParams("", pwd)
                .addParams("Code", code)
                .addParams("uid", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(WXEntryActivity.this, "", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("TAG", "login-->" + response);
                        try {
                            JSONObject jsonStr = new JSONObject(response);
                            // Both keys are read before the check, so a response lacking UserID
                            // throws JSONException and nothing is stored.
                            String result = jsonStr.getString("Result");
                            String UserID = jsonStr.getString("UserID");
                            if (result.equals("1")) {
                                // The server's UserID is saved under the key "userId" and the
                                // nickname account under "UserNo".
                                mSharedConfig.setUserId("userId", UserID);
                                mSharedConfig.setUserId("UserNo", account);
                                DialogUtils.showLoadingDialog(context, "", false);
                                Handler handler = new Handler();
                                // The loading dialog stays up for 5000 ms, then it is closed and
                                // goHome runs.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogUtils.closeLoadingDialog();
                                        goHome();
                                    }
                                }, 5000);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
