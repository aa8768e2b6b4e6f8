/*
 * Runs the login, registration and password-reset screens end to end under Robolectric, against
 * the shop server that AppTestBase starts and reseeds before each test. Each step builds the next
 * activity from the Intent the previous one started, then types into fields and clicks. The base
 * class's polling helpers wait for toasts, started screens or finished activities. Results are
 * checked in what the screens show and in the SharedConfig values that stored reads back. Login
 * and reset use the seed account; NEW_PHONE is expected to be unregistered, since entering it
 * leads to the registration screen.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.MyCountTimer;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.SharedConfig;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

	private static final String NEW_PHONE = "13911112222";

	@Test
	public void phoneCheckPasswordLoginMineAndLogout() throws Exception {
		ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainCtl.get();
		// On the mine tab, a visible login/register link means nobody is logged in yet.
		click(main, R.id.mainTabs_radio_mine);
		assertEquals(View.VISIBLE, main.findViewById(R.id.mien_login_reg_textview).getVisibility());
		click(main, R.id.mien_login_reg_textview);
		JudgeLoginActivity judge = Robolectric.buildActivity(JudgeLoginActivity.class, started(main)).setup().get();
		// Ten digits, one fewer than the seed phone; the check screen refuses it with this toast
		// before any request.
		type(judge, R.id.judegelogin_input_pheno_text, "1380000000");
		click(judge, R.id.login_next_textviwe);
		assertTrue(ShadowToast.showedToast("您的输入有误！"));
		type(judge, R.id.judegelogin_input_pheno_text, SEED_PHONE);
		click(judge, R.id.login_next_textviwe);
		// The check screen moves on only after the server's answer, so this waits for the started
		// Intent instead of reading it at once.
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, waitForStarted(judge)).setup().get();
		assertEquals(SEED_PHONE, text(login, R.id.login_user_no_clearEditText));
		type(login, R.id.login_user_pwd_clearEditText, "654321");
		click(login, R.id.login_next_textviwe);
		// A wrong password for the seed account must bring back this error message from the
		// server.
		waitForToast("用户名或密码错误");
		type(login, R.id.login_user_pwd_clearEditText, SEED_PASSWORD);
		click(login, R.id.login_next_textviwe);
		// A successful login must finish both the login screen and the phone-check screen.
		waitFor("back home", finished(login, judge));
		assertEquals(SEED_USER_ID, stored("userId"));
		// Cycling through pause and resume is what the following assertions depend on to see the
		// logged-in state on the mine tab.
		mainCtl.pause().resume();
		assertEquals(View.GONE, main.findViewById(R.id.mien_login_reg_textview).getVisibility());
		assertEquals(SEED_PHONE, text(main, R.id.mine_login_user_textview));

		click(main, R.id.header_layout_rightview_container);
		SetActivity set = Robolectric.buildActivity(SetActivity.class, started(main)).setup().get();
		click(set, R.id.set_login_out);
		// stored returns "" both for an empty value and for a missing key, so this holds either
		// way after logout.
		assertEquals("", stored("userId"));
		// Logging out is expected to start MainActivity again, built here from the settings
		// screen's Intent.
		MainActivity again = Robolectric.buildActivity(MainActivity.class, started(set)).setup().get();
		click(again, R.id.mainTabs_radio_mine);
		assertEquals(View.VISIBLE, again.findViewById(R.id.mien_login_reg_textview).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.mine_islogined_linearLayout).getVisibility());
	}

	@Test
	public void registerWithSmsCodeThenLogIn() throws Exception {
		JudgeLoginActivity judge = Robolectric.buildActivity(JudgeLoginActivity.class).setup().get();
		type(judge, R.id.judegelogin_input_pheno_text, NEW_PHONE);
		click(judge, R.id.login_next_textviwe);
		RegActivity reg = Robolectric.buildActivity(RegActivity.class, waitForStarted(judge)).setup().get();
		assertEquals(NEW_PHONE, text(reg, R.id.reg_verify_phone_text));
		// Advances the main looper's clock by MyCountTimer.TIME_COUNT milliseconds before asking
		// for a code, so a countdown of that length running on the looper has elapsed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MyCountTimer.TIME_COUNT));
		click(reg, R.id.reg_verify_get_code);
		waitForToast("验证码已发送");
		String sms = smsSentTo(NEW_PHONE);
		// Builds a four-digit code that always differs from the sent one: "0417" gives "0418", and
		// "9999" wraps to "0000".
		type(reg, R.id.reg_verify_sms_text, String.format("%04d", (Integer.parseInt(sms) + 1) % 10000));
		click(reg, R.id.reg_next_textviwe);
		waitForToast("验证码不正确");
		type(reg, R.id.reg_verify_sms_text, sms);
		click(reg, R.id.reg_next_textviwe);
		// The password field appears only after the code is accepted, so this polls rather than
		// asserting at once.
		waitForShown(reg, R.id.reg_verify_pwd);
		type(reg, R.id.reg_verify_pwd_text, "abc123");
		click(reg, R.id.reg_next_textviwe);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, waitForStarted(reg)).setup().get();
		assertEquals(NEW_PHONE, text(login, R.id.login_user_no_clearEditText));
		logInWith(login, "abc123");
		// Registration followed by login stores the new phone under UserNo.
		assertEquals(NEW_PHONE, stored("UserNo"));
	}

	@Test
	public void forgottenPasswordIsResetWithSmsCode() throws Exception {
		JudgeLoginActivity judge = Robolectric.buildActivity(JudgeLoginActivity.class).setup().get();
		type(judge, R.id.judegelogin_input_pheno_text, SEED_PHONE);
		click(judge, R.id.login_next_textviwe);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, waitForStarted(judge)).setup().get();
		click(login, R.id.forget_password);
		UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class, started(login)).setup().get();
		assertEquals(SEED_PHONE, text(update, R.id.update_phone_text_first));
		click(update, R.id.update_verify_get_code_re);
		// The code comes from the server's own record of the SMS it sent to that phone.
		type(update, R.id.update_verify_text, smsSentTo(SEED_PHONE));
		click(update, R.id.update_next_textviwe);
		waitForShown(update, R.id.update_verify_pwd);
		type(update, R.id.update_verify_pwd_text, "newpass");
		click(update, R.id.update_next_textviwe);
		// Saving the new password is expected to start the login screen again, prefilled with the
		// phone.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class, waitForStarted(update)).setup().get();
		assertEquals(SEED_PHONE, text(again, R.id.login_user_no_clearEditText));
		logInWith(again, "newpass");
		assertEquals(SEED_USER_ID, stored("userId"));
	}

	/** Waits for the password step, which shows once the shop has accepted the SMS code. */
	private static void waitForShown(final Activity activity, final int id) throws Exception {
		// Polls the view's visibility through waitFor, which also runs the looper and the HTTP
		// answers meanwhile.
		waitFor("the password field", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.findViewById(id).getVisibility() == View.VISIBLE;
			}
		});
	}

	/**
	 * Finishing the login screen is taken as proof that the login succeeded.
	 */
	private void logInWith(LoginActivity login, String password) throws Exception {
		type(login, R.id.login_user_pwd_clearEditText, password);
		click(login, R.id.login_next_textviwe);
		waitFor("logged in", finished(login));
	}

	static String stored(String key) {
		// Reads the value the app wrote through SharedConfig, with "" when the key is absent.
		return SharedConfig.getInstance(RuntimeEnvironment.getApplication()).getStringValue(key, "");
	}

	private static String smsSentTo(final String phone) throws Exception {
		// The SMS reaches the server over HTTP after the click, so this polls until the server has
		// a code for the phone.
		waitFor("SMS code", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.lastSmsCode(phone) != null;
			}
		});
		return server.lastSmsCode(phone);
	}
}
