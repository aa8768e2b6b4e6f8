package com.garmefen.tuyeliangpin.tuyeliangpin;

import static com.garmefen.tuyeliangpin.tuyeliangpin.AccountTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.ThirdLoginUtils;
import com.tencent.tauth.AuthActivity;
import com.tencent.tauth.Tencent;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ThirdLoginTest extends AppTestBase {

	/**
	 * Set by phoneScreen and kept so the QQ test can pause and resume the same home screen after
	 * signing in.
	 */
	private ActivityController<MainActivity> mainCtl;

	@Before
	public void forgetFirstContext() throws Exception {
		// ThirdLoginUtils keeps the context of its first use in static fields; each test has a new application
		Field instance = ThirdLoginUtils.class.getDeclaredField("mInstance");
		// The field is private, so reflection must open it first. The null receiver in set works
		// because the field is static.
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void signOutOfStandIns() {
		// Clears both accounts so the next test starts with no identity. A null platform name is
		// what clears ShareSDK's account.
		Tencent.setSignedInAccount(null, null, null);
		ShareSDK.setSignedInAccount(null, null, null, null);
	}

	@Test
	public void qqOnThePhoneScreenRegistersLogsInAndGoesHome() throws Exception {
		Tencent.setSignedInAccount("qq-openid-7", "QQ小明", "qq-token");
		JudgeLoginActivity judge = phoneScreen();
		click(judge, R.id.judgelogin_other_qq_linearlayout);
		qqAnswers(judge);
		// The screen's finish is awaited rather than asserted at once, and so is the stored
		// account after it.
		waitFor("home", finished(judge));
		waitFor("account stored", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "QQ小明".equals(stored("UserNo"));
			}
		});
		// The new user id must differ from the seeded one, so a new account was registered instead
		// of the seed user being reused.
		assertNotEquals(SEED_USER_ID, stored("userId"));
		// Pause and resume make the mine tab show the newly stored user name.
		mainCtl.pause().resume();
		assertEquals("QQ小明", text(mainCtl.get(), R.id.mine_login_user_textview));
	}

	@Test
	public void weiboOnTheLoginScreenRegistersAndLogsIn() throws Exception {
		ShareSDK.setSignedInAccount(SinaWeibo.NAME, "wb-42", "微博小红", "http://shop.example/icon.png");
		LoginActivity login = loginScreen();
		click(login, R.id.weibo_login);
		waitFor("home", finished(login));
		assertEquals("微博小红", stored("UserNo"));
		// A non-empty userId shows that the sign-in stored a user.
		assertNotEquals("", stored("userId"));
	}

	@Test
	public void qqOnTheLoginScreenRegistersAndLogsIn() throws Exception {
		Tencent.setSignedInAccount("qq-openid-8", "QQ小刚", "qq-token");
		LoginActivity login = loginScreen();
		click(login, R.id.OO_login);
		qqAnswers(login);
		waitFor("home", finished(login));
		assertEquals("QQ小刚", stored("UserNo"));
		assertNotEquals("", stored("userId"));
	}

	@Test
	public void withoutAnIdentityNobodyIsLoggedIn() throws Exception {
		JudgeLoginActivity judge = phoneScreen();
		click(judge, R.id.judgelogin_other_qq_linearlayout);
		click(judge, R.id.judgelogin_other_weibo_linearlayout);
		// Advances the main looper by six seconds. With no account set, both QQ and Weibo cancel,
		// so the screen must stay open and no userId may be stored.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertFalse(judge.isFinishing());
		assertEquals("", stored("userId"));
	}

	@Test
	public void weChatAsksToInstallWeChat() throws Exception {
		click(phoneScreen(), R.id.judgelogin_other_wechat_linearlayout);
		// Under Robolectric no WeChat client is present, so the screen must ask the user to
		// install it.
		assertTrue(ShadowToast.showedToast("请安装微信客户端之后再进行登录"));
	}

	/** QQ's sign-in screen, started for a result, answers; the result goes back to the screen that asked. */
	private static void qqAnswers(Activity screen) {
		Intent request = started(screen);
		AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, request).setup().get();
		// Robolectric does not return an activity's result on its own, so the auth activity's
		// result code and intent are handed back to the screen that asked.
		shadowOf(screen).receiveResult(request, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
		// Runs the work the result handling posted before the caller starts waiting.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private JudgeLoginActivity phoneScreen() throws Exception {
		// Goes from the mine tab's login/register link to the phone-number screen, keeping the
		// home controller in mainCtl.
		mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
		click(mainCtl.get(), R.id.mainTabs_radio_mine);
		click(mainCtl.get(), R.id.mien_login_reg_textview);
		return Robolectric.buildActivity(JudgeLoginActivity.class, started(mainCtl.get())).setup().get();
	}

	private LoginActivity loginScreen() throws Exception {
		JudgeLoginActivity judge = phoneScreen();
		type(judge, R.id.judegelogin_input_pheno_text, SEED_PHONE);
		click(judge, R.id.login_next_textviwe);
		// The login screen's intent is awaited rather than read at once, so the click's result may
		// arrive later.
		return Robolectric.buildActivity(LoginActivity.class, waitForStarted(judge)).setup().get();
	}
}
