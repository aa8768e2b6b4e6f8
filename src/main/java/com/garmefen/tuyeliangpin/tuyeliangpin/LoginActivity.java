/*
 * Handles account login. The phone field is prefilled from the launching intent, and the login
 * button posts the trimmed number, the Base64-encoded password and an MD5 signature to the login
 * endpoint. A "Result" of "1" stores the user ID and number, shows a loading dialog and calls
 * goHome five seconds later. The Weibo and QQ buttons hand off to ThirdLoginUtils, and the WeChat
 * button sends an authorization request through the IWXAPI registered in onCreate. QQ
 * authorization comes back through onActivityResult into loginListener.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.BaseUiListener;
import com.garmefen.tuyeliangpin.tuyeliangpin.myapp.MyApplication;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.Constant;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.DialogUtils;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.Base64Encoder;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.SharedConfig;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.ThirdLoginUtils;
import com.garmefen.tuyeliangpin.tuyeliangpin.view.CircleProgress;
import com.garmefen.tuyeliangpin.tuyeliangpin.view.ClearEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoginActivity extends baseActivity implements Constant {
	@ViewInject(R.id.headerlayout__login)
	private RelativeLayout headLayout;
	@ViewInject(R.id.header_layout_leftview_container)
	private LinearLayout mLoginBack;
	@ViewInject(R.id.header_layout_rightview_container)
	private LinearLayout gone;
	@ViewInject(R.id.login_user_no_clearEditText)
	private ClearEditText mPhoneEditText;
	@ViewInject(R.id.login_user_pwd_clearEditText)
	private ClearEditText mPwdEditText;
	@ViewInject(R.id.login_next_textviwe)
	private TextView mNextTextView;
	@ViewInject(R.id.forget_password)
	private TextView mForget;
	@ViewInject(R.id.progress)
	private CircleProgress mProgressView;
	@ViewInject(R.id.main)
	private RelativeLayout main;
	private MyApplication app;
	private SharedConfig mSharedConfig;
	private String mPhone;
	private String mPassword;
	private String result;
	private String UserNo;
	private String UserPwd;
	private String code;
	private String userId;
	/**
	 * Static and created in onCreate; QQThirdLogin and loginListener both use this instance.
	 */
	private static Tencent mTencent;
	public static final String WXAPP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * Assigned only by regToWx, so onCreate must run before the WeChat click handler or getCode
	 * dereference it.
	 */
	public static IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Injection must come first, because the next lines and initGetIntentInfo use the injected
		// views.
		x.view().inject(this);
		gone.setVisibility(View.GONE);
		// The launching intent must carry extras, since getExtras is dereferenced directly.
		initGetIntentInfo();
		app = MyApplication.getInstance();
		ShareSDK.initSDK(this);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		regToWx();
		// A failure here is only logged, and the login response later writes through
		// mSharedConfig.
		try {
			mSharedConfig = SharedConfig.getInstance(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initGetIntentInfo() {
		Bundle bundle = this.getIntent().getExtras();
		mPhone = bundle.getString("phone");
		// mPhone is kept as well, because the forgot-password link forwards it.
		mPhoneEditText.setText(mPhone);
	}

	/**
	 * 返回 刷新页面
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Hides the spinner that the Weibo and QQ handlers show, so returning from a third-party
		// screen clears it.
		mProgressView.stopAnim();
		mProgressView.setVisibility(View.GONE);
		initHeadView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 页头设置
	 */
	private void initHeadView() {
		TextView tv = (TextView) headLayout
				.findViewById(R.id.header_layout_middle_title);
		tv.setTextColor(Color.WHITE);
		setHeaderTitle(headLayout, "账号登录");
	}

	/**
	 * 返回事件
	 * 
	 * @param view
	 */
	@Event(value = R.id.header_layout_leftview_container, type = View.OnClickListener.class)
	private void mLoginBackOnclick(View view) {
		finish();

	}

	/**
	 * 登录按钮事件
	 * 
	 * @param view
	 */
	@Event(value = R.id.login_next_textviwe, type = View.OnClickListener.class)
	private void mLoginOnClick(View view) {
		UserNo = mPhoneEditText.getText().toString().trim();
		mPassword = mPwdEditText.getText().toString().trim();
		UserPwd = Base64Encoder.encode(mPassword.getBytes());
		// The signature joins the number, the plain (not Base64) password and a fixed suffix with
		// hyphens. For example, "138" and "abc" give the MD5 of "138-abc-" followed by the suffix.
		code = MD5.md5(UserNo+"-"+mPassword+"-YOUR_SIGN_SALT");
		// Both fields must be non-empty after trimming, so input made only of spaces is rejected.
		if (!"".equals(UserNo) && !"".equals(mPassword)) {
			login();
		} else {
			toast("请正确输入");
		}
	}

	private void login() {
		OkHttpUtils
				.post()
				.url("http://shop.example/newapi/login.php")
				.addParams("UserNo", UserNo)
				.addParams("UserPwd", UserPwd)
				.addParams("Code", code)
				.build()
				.execute(new StringCallback() {

					@Override
					public void onError(Request request, Exception e) {
						toast("服务器异常");
					}

					@Override
					public void onResponse(String response) {
						Log.i("TAG", response);
						try {
							JSONObject jsonStr = new JSONObject(response);
							// Both "Result" and "UserID" are read before the check. If either key
							// is missing, getString throws, the exception is only logged and no
							// toast is shown.
							result = jsonStr.getString("Result");
							userId = jsonStr.getString("UserID");
							if (result.equals("1")) {
								// The ID and the number are stored under the keys "userId" and
								// "UserNo" through the same setter.
								mSharedConfig.setUserId("userId", userId);
								mSharedConfig.setUserId("UserNo", UserNo);
								app.setUserName(UserNo);
								DialogUtils.showLoadingDialog(context,
										"正在登录....", false);
								Handler handler = new Handler();
								// The dialog stays up for 5000 ms; then it is closed and goHome
								// runs. This activity is not finished here.
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										DialogUtils.closeLoadingDialog();
										goHome();
									}
								}, 5000);
							} else {
								toast("用户名或密码错误");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 忘记密码
	 */
	@Event(value = R.id.forget_password, type = View.OnClickListener.class)
	private void mForgetOnClick(View view) {
		Intent it = new Intent(this, UpdatePwdActivity.class);
		// Sends the phone number from the intent, not whatever is now typed in the field.
		it.putExtra("phone", mPhone);
		startActivity(it);
	}

	/**
	 * 微博登录
	 */
	@Event(value = R.id.weibo_login, type = View.OnClickListener.class)
	private void mWeiboLoginOnClick(View view) {
		try {
			mProgressView.setVisibility(View.VISIBLE);
			mProgressView.startAnim();
			// Puts a translucent grey background behind the spinner while third-party login runs.
			main.setBackgroundColor(Color.parseColor("#88cccccc"));
			// Called before SinaThirdLogin; its return value is not used.
			ThirdLoginUtils.getInstance(this);
			ThirdLoginUtils.SinaThirdLogin(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * QQ登录
	 */
	@Event(value = R.id.OO_login, type = View.OnClickListener.class)
	private void mOOLoginOnClick(View view) {
		try {
			mProgressView.setVisibility(View.VISIBLE);
			mProgressView.startAnim();
			main.setBackgroundColor(Color.parseColor("#88cccccc"));
			ThirdLoginUtils.getInstance(this);
			QQThirdLogin();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 微信登录
	 */
	@Event(value = R.id.weichat_login, type = View.OnClickListener.class)
	private void mWeiChatLoginOnClick(View view) {
		if (!api.isWXAppInstalled()) {
			Toast.makeText(this, "请安装微信客户端之后再进行登录",
					Toast.LENGTH_SHORT).show();
		} else {
			getCode();
		}
	}

	/**
	 * 微信登录
	 */

	private void regToWx() {
		// The third argument asks the SDK to check the app signature.
		api = WXAPIFactory.createWXAPI(this, WXAPP_ID, true);
		api.registerApp(WXAPP_ID);
	}

	// 点击微信登录后调用
	private void getCode() {
		final SendAuth.Req req = new SendAuth.Req();
		// The "snsapi_userinfo" scope requests access to the user's profile, and WeChat echoes the
		// state string back with the response.
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		api.sendReq(req);
	}

	IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			Log.i("TAG", "mTencent---->" + mTencent);
			ThirdLoginUtils.initOpenidAndToken(values, mTencent);
			ThirdLoginUtils.updateUserInfo(LoginActivity.this, mTencent);
		}
	};

	public void QQThirdLogin() {
		// A still-valid session is logged out first, so every click runs a fresh authorization
		// with the "all" scope.
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "all", loginListener);
		} else {
			mTencent.logout(this);
			mTencent.login(this, "all", loginListener);
		}
	}

	// QQ授权的结果交给SDK，再由它回调loginListener
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to the QQ SDK, which calls loginListener before the superclass sees it.
		Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
		super.onActivityResult(requestCode, resultCode, data);
	}

}
