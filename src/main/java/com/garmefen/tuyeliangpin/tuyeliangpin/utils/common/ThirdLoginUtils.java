/*
 * Signs a user in through Sina Weibo (via ShareSDK) or QQ (via the Tencent SDK) and ties that
 * identity to an account on the shop server over HTTP. Both paths end in judgeThird. judgeThird
 * asks the server whether the account exists, then calls loginThird directly or calls
 * registerThird first. A successful login stores the user id and name in SharedConfig, and
 * sendBoradcastReceiver shows a loading dialog and returns home after five seconds. All state is
 * static, so getInstance must run first to set the context and mSharedConfig that the later steps
 * use. For QQ, initOpenidAndToken must run before updateUserInfo so that openId is set. SDK and
 * network errors and cancellations are silently ignored.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.utils.common;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.garmefen.tuyeliangpin.tuyeliangpin.baseActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.Constant;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.DialogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;

public class ThirdLoginUtils implements Constant {
    /**
     * Created lazily by getInstance; only the first instance is kept.
     */
    private static ThirdLoginUtils mInstance = null;
    /**
     * Set by the constructor and read by loginThird when storing a successful login.
     */
    private static SharedConfig mSharedConfig;
    /**
     * Display name from the most recent Weibo or QQ profile.
     */
    private static String account = null;
    private static String userId;
    private static String photoUrl;
    /**
     * Replaced by each construction. sendBoradcastReceiver shows its dialog on it and casts it to
     * baseActivity, so it must be an instance of that class.
     */
    private static Context context;
    /**
     * token, openId and expires are filled by initOpenidAndToken; openId is later sent as the QQ
     * user id.
     */
    private static String token, openId, expires, codeThird;

    /**
     * Every construction, whether through getInstance or directly, overwrites the shared context
     * and config.
     */
    public ThirdLoginUtils(Context context) throws Exception {
        ThirdLoginUtils.context = context;
        mSharedConfig = SharedConfig.getInstance(context);
    }

    public static ThirdLoginUtils getInstance(Context vtContext)
            throws Exception {
        // Later calls return the first instance and ignore vtContext, so the context stays the one
        // passed first.
        if (mInstance == null) {
            mInstance = new ThirdLoginUtils(vtContext);
        }
        return mInstance;
    }

    /**
     * 新浪微博第三方登录
     */

    public static void SinaThirdLogin(final Context context) {
        // The listener is attached before authorize(), so the completion callback that starts the
        // account check is caught.
        final Platform pf = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        //设置是否使用SSo能力
        pf.SSOSetting(true);
        //监听授权
        pf.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                try {
                    // Reads the signed-in name, id and icon from the platform's stored user data,
                    // then hands them to the server check.
                    Platform pf = ShareSDK.getPlatform(context, SinaWeibo.NAME);
                    account = new String(pf.getDb().getUserName().getBytes(), "UTF-8");//获取第三方的name
                    userId = pf.getDb().getUserId();//获取第三方的id。
                    photoUrl = pf.getDb().getUserIcon();//获取第三方的头像网路地址路径
                    judgeThird(account, userId, photoUrl);//判断第三方登录
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        pf.authorize();
    }

    /**
     * 判断第三方账号是否已注册，已注册则登录，否则先注册
     */
    private static void judgeThird(final String name, final String uId, String url) {
        // This local shadows the static field of the same name; the hash is sent as the Code
        // parameter.
        String codeThird = MD5.md5(name + "");
        Log.i("TAG", "第三方判断judge--》" + "http://www.shop.example/newapi/new_regesit.php?act=check_user_exist&Code=" + codeThird + "&account=" + name + "" + uId);
        OkHttpUtils
                .get()
                .url("http://www.shop.example/newapi/new_regesit.php")
                .addParams("act", "check_user_exist")
                .addParams("account", name)
                .addParams("Code", codeThird)
                .addParams("", "123456")
                .addParams("uid", uId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A code of 0 means the account already exists and goes straight to
                            // login; any other number triggers registration first.
                            int status = Integer.parseInt(jsonObject.getString("code"));
                            Log.i("TAG", "is  register?" + response);
                            if (status == 0) {
                                Log.i("TAG", "register   Yes.  Go to login");
                                //调取第三方登录接口
                                loginThird(name, uId);
                            } else {
                                Log.i("TAG", "register   No");
                                //注册第三方账户
                                registerThird(name, uId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 注册第三方登录的账号
     *
     * @param name
     * @param uId
     */
    private static void registerThird(final String name, final String uId) {
        String codeThird = MD5.md5(name + "");
        OkHttpUtils
                .get()
                .url("http://www.shop.example/newapi/new_regesit.php")
                .addParams("act", "add_user")
                .addParams("Code", codeThird)
                .addParams("account", name)
                .addParams("", "123456")
                .addParams("uid", uId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int res = Integer.parseInt(jsonObject.getString("code"));
                            Log.i("TAG", "regiseter seccess ??? -->" + response);
                            // Only a code of 1 continues to login; any other response ends the
                            // flow without feedback.
                            if (res == 1) {
                                Log.i("TAG", "regiseter   Yes -->");
                                //调取第三方登录接口
                                loginThird(name, uId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 登录第三方账号
     */

    private static void loginThird(final String name, final String uId) {
        String pssword = Base64Encoder.encode("".getBytes());
        String codeThird = MD5.md5(name + "");
        OkHttpUtils
                .get()
                .url("http://www.shop.example/newapi/login.php")
                .addParams("UserNo", name)
                .addParams("", pssword)
                .addParams("Code", codeThird)
                .addParams("uid", uId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("TAG", "" + response);
                        try {
                            JSONObject jsonStr = new JSONObject(response);
                            // A Result of "1" marks success; otherwise nothing is stored and the
                            // user stays on the current screen.
                            String result = jsonStr.getString("Result");//返回登录的状态
                            //返回登录的用户的Id
                            String UserID = jsonStr.getString("UserID");
                            if (result.equals("1")) {
                                // The server's UserID and the third-party name are saved before
                                // the dialog and return home, so the home screen can read them.
                                mSharedConfig.setUserId("userId", UserID);
                                mSharedConfig.setUserName("UserNo", name);
                                sendBoradcastReceiver();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
    /**
     * 保存第三方QQ授权返回的token、有效期和openid
     * @param jsonObject
     * @param mTencent*/

    public static void initOpenidAndToken(JSONObject jsonObject, Tencent mTencent) {
        // Values are assigned one by one, so if a later key such as openid is missing, the earlier
        // fields are kept and the exception is swallowed.
        try {
            token = jsonObject.getString("access_token");
            expires = jsonObject.getString("expires_in");
            openId = jsonObject.getString("openid");
            // The SDK gets the token and openid only when all three are present and non-empty.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }
    /**
     * 获取用户的信息
     *
     * @param context
     */
    public static void updateUserInfo(Context context, Tencent mTencent) {
        // Runs only with a live QQ session; otherwise nothing happens and no login starts.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                }
                @Override
                public void onComplete(final Object response) {
                    try {
                        JSONObject json = (JSONObject) response;
                        // 用户信息
                        account = new String(json.getString("nickname").getBytes(), "UTF-8");
                        // The QQ openid serves as the user id for the account check and login.
                        judgeThird(account, openId, photoUrl);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onCancel() {
                }
            };
            UserInfo mInfo = new UserInfo(context, mTencent.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }

    /**
     * 显示加载框，5秒后关闭加载框并回到首页
     */
    public static void sendBoradcastReceiver() {
        DialogUtils.showLoadingDialog(context, "", false);
        // A Handler built without arguments binds to the calling thread's Looper, so this must run
        // on a thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtils.closeLoadingDialog();
                ((baseActivity) context).goHome();
            }
        }, 5000);
    }
}
