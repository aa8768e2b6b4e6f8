/*
 * Entry screen that routes a user by phone number to registration or password login, or starts
 * WeChat, QQ or Weibo sign-in. onCreate registers the WeChat API, creates the QQ instance and
 * registers a broadcast receiver. Next salts and hashes the typed number into code and asks the
 * server whether the account exists. QQ results return through onActivityResult to loginListener,
 * which goes home after a delay, and an "abc" broadcast opens MainActivity. onDestroy unregisters
 * the receiver, so initMob must have registered it.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.Constant;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.DialogUtils;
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

public class JudgeLoginActivity extends baseActivity implements Constant {
	@ViewInject(R.id.header_layout_rightview_container)
	private LinearLayout gone;
	@ViewInject(R.id.progress)
	private CircleProgress mProgressView;
	@ViewInject(R.id.headerlayout_judge_login)
	private RelativeLayout headLayout;
	@ViewInject(R.id.header_layout_leftview_container)
	private LinearLayout mLoginBack;
	@ViewInject(R.id.login_next_textviwe)
	private TextView mNextTextView;
	@ViewInject(R.id.judegelogin_input_pheno_text)
	private ClearEditText mClearEditText;
	@ViewInject(R.id.judgelogin_other_weibo_linearlayout)
	private LinearLayout mSINA;
	@ViewInject(R.id.judgelogin_other_qq_linearlayout)
	private LinearLayout mQQ;
	@ViewInject(R.id.judgelogin_other_wechat_linearlayout)
	private LinearLayout mWeiChat;
	@ViewInject(R.id.main)
	private RelativeLayout main;
	/**
	 * Static, so it is shared by every instance and replaced by regToWx on each onCreate; the
	 * WeChat button reads it, so regToWx must run first.
	 */
	public static IWXAPI api; // Tencent类是SDK的主要实现类，开发者可通过Tencent类访问腾讯开放的OpenApi接口
	/**
	 * Replaced on every initMob; QQThirdLogin, loginListener and onDestroy all use this same
	 * instance.
	 */
	private static Tencent mTencent;
	private String mPhoneText;
	/**
	 * Salted MD5 of the phone text, recomputed on each Next click; getVerifyCode reads this field,
	 * so it reflects the last submitted number.
	 */
	private String code;
	private SharedConfig mSharedConfig;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_judge_login);
		// Injection must come before any use of the @ViewInject fields, and it also binds the
		// @Event click methods.
		x.view().inject(this);
		gone.setVisibility(View.GONE);
		code = MD5.md5(mPhoneText + "-SIGN_SALT_PLACEHOLDER");
		regToWx();
		initMob();

	}

	/**
	 * A SharedConfig failure is only logged, leaving mSharedConfig null, but the receiver is still
	 * registered, which onDestroy relies on when it unregisters.
	 */
	private void initMob() {
		ShareSDK.initSDK(this);
		mTencent = Tencent
				.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		try {
			mSharedConfig = SharedConfig.getInstance(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		registerBoradcastReceiver();
	}

	private void initHeadView() {
		((TextView) headLayout.findViewById(R.id.header_layout_middle_title))
				.setTextColor(Color.WHITE);
		setHeaderTitle(headLayout, "登录");
	}

	@Event(value = R.id.header_layout_leftview_container, type = View.OnClickListener.class)
	private void mLoginBackOnclick(View view) {
		finish();
	}

	@Event(value = R.id.login_next_textviwe, type = View.OnClickListener.class)
	private void mNextOnClick(View view) {
		// Only the ends are trimmed, so "13800000000" (11 characters) is checked with the server,
		// while "138 0000 0000" (13 characters) gets the input-error toast.
		mPhoneText = mClearEditText.getText().toString().trim();
		code = MD5.md5(mPhoneText + "-SIGN_SALT_PLACEHOLDER");
		if (mPhoneText.length() == 11) {
			judge(code);
		} else {
			toast("您的输入有误！");
		}

	}

	/**
	 * 进行判断该手机是否是注册用户
	 */
	private void judge(String code) {
		// The phone text is sent as both account and pwd, together with the salted hash; the reply
		// is JSON whose "code" field decides the next screen.
		OkHttpUtils
				.get()
				.url("http://www.app.example/newapi/new_regesit.php")
				.addParams("act", "check_user_exist")
				.addParams("Code", code)
				.addParams("account", mPhoneText)
				.addParams("pwd", mPhoneText)
				.build()
				.execute(
						new StringCallback() {

							@Override
							public void onError(Request request, Exception e) {
								toast("错误！！！");
							}

							@Override
							public void onResponse(String response) {
								try {
									JSONObject json = new JSONObject(response);
									String status = json.getString("code");
									Intent it = null;
									// For example, "1" starts an SMS code request and opens
									// RegActivity at once, without waiting for the SMS reply; "0"
									// opens LoginActivity. A reply without "code" throws
									// JSONException, which is only printed, so the user stays
									// here.
									if (Integer.parseInt(status) != 0) {
										// 手机号未被注册，需要调用发送短信功能让系统发送一个验证码给该手机，同时流转到注册页面
										getVerifyCode();
										it = new Intent(JudgeLoginActivity.this,
												RegActivity.class);
									} else {
										it = new Intent(JudgeLoginActivity.this,
												LoginActivity.class);
									}
									// Both target screens receive the trimmed number under
									// "phone".
									it.putExtra("phone", mPhoneText);
									startActivity(it);
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});
	}

	/**
	 * 调用发送验证码短信
	 */
	private void getVerifyCode() {
		// Asks the server to send an SMS code with account_type "1"; both callbacks are empty, so
		// the move to RegActivity does not depend on this call.
		OkHttpUtils
				.get()
				.url("http://www.app.example/newapi/new_regesit.php")
				.addParams("act", "check_verify_code")
				.addParams("account", mPhoneText)
				.addParams("Code", code)
				.addParams("account_type", "1")
				.build()
				.execute(
						new StringCallback() {

							@Override
							public void onError(Request request, Exception e) {

							}

							@Override
							public void onResponse(String response) {

							}
						});
	}

	// 微信登陆
	@Event(value = R.id.judgelogin_other_wechat_linearlayout, type = View.OnClickListener.class)
	private void mWeiChatLoginOnClick(View view) {
		if (!api.isWXAppInstalled()) { // 判断用户是否下载了微信，下载了就调用weixin
										// openapi，否则就提示用户要下载微信
			Toast.makeText(this, "请安装微信客户端之后再进行登录", Toast.LENGTH_SHORT)
					.show();
		} else {
			getCode();
		}
	}

	// qq登陆
	@Event(value = R.id.judgelogin_other_qq_linearlayout, type = View.OnClickListener.class)
	private void mQQLoginOnClick(View view) {
		try {
			// The spinner and the tinted background stay until onResume runs after the login flow
			// returns to this screen.
			mProgressView.setVisibility(View.VISIBLE);
			mProgressView.startAnim();
			main.setBackgroundColor(Color.parseColor("#88cccccc"));
			// getInstance is called before the static login helpers and its return value is
			// discarded.
			ThirdLoginUtils.getInstance(this);
			QQThirdLogin();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 新浪微博登陆
	@Event(value = R.id.judgelogin_other_weibo_linearlayout, type = View.OnClickListener.class)
	private void mWeiboLoginOnClick(View view) {
		try {
			mProgressView.setVisibility(View.VISIBLE);
			mProgressView.startAnim();
			ThirdLoginUtils.getInstance(this);
			ThirdLoginUtils.SinaThirdLogin(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Stops any spinner started by the QQ or Weibo buttons once the user comes back, and
		// reapplies the white header title.
		mProgressView.stopAnim();
		mProgressView.setVisibility(View.GONE);
		initHeadView();
	}

	// 注册appId
	private void regToWx() {
		// The same app id is passed to createWXAPI and registerApp; isWXAppInstalled and sendReq
		// both use this api.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// 将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	// 获取Code,微信登录
	private void getCode() { // 第一步 登录授权获取 CODE
		final SendAuth.Req req = new SendAuth.Req();
		// 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
		req.scope = "snsapi_userinfo";
		// 用于保持请求和回调的状态，授权请求后原样带回给第三方
		req.state = "wechat_sdk_demo_test";

		// This only hands the request to WeChat; no result is handled in this method.
		api.sendReq(req);

	}

	/**
	 * qq登录
	 */
	IUiListener loginListener = new BaseUiListener() {
		// Stores the openid and token in mTencent and fetches user info, then closes the dialog
		// and calls goHome after a fixed 5000 ms, whether or not the user info has arrived.
		@Override
		protected void doComplete(JSONObject values) {
			ThirdLoginUtils.initOpenidAndToken(values, mTencent); // 该方法只是设置OPENID和
																	// ACCESS_TOKEN
			ThirdLoginUtils.updateUserInfo(JudgeLoginActivity.this, mTencent);

			DialogUtils.showLoadingDialog(JudgeLoginActivity.this.context,
					"正在登录....", false);
			// 登录成功之后直接流转到主页面
			Handler handler = new Handler();
			// A no-argument Handler posts to the looper of the thread running doComplete.
			handler.postDelayed(new Runnable() {
				public void run() {
					DialogUtils.closeLoadingDialog();
					goHome();
				}
			}, 5000);
		}
	};

	// qq登录
	public void QQThirdLogin() {
		// A valid session is logged out first, so both branches start a new authorization that
		// reports to loginListener.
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
		// The result is passed to the SDK before super so that it can call loginListener.
		Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 注册登录成功广播的接收器
	 */
	private void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// The filter matches only the "abc" action, which is the one onReceive checks for.
		myIntentFilter.addAction("abc");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("abc")) { // 监听微信广播
				Intent intentq = new Intent(JudgeLoginActivity.this,
						MainActivity.class);
				startActivity(intentq);
				// Finishing removes this screen, so pressing back from MainActivity does not
				// return here.
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mProgressView.stopAnim();
		mProgressView.setVisibility(View.GONE);
		mTencent.logout(this);
		ShareSDK.stopSDK(this);
		// Undoes the registerReceiver call in initMob; it must be paired with it.
		unregisterReceiver(mBroadcastReceiver); // 解除绑定广播
	}

}
