package com.garmefen.tuyeliangpin.tuyeliangpin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.SharedConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import shopserver.ShopServer;

/**
 * Each test class gets the shop server's replacement on this machine, the app's HTTP pointed at it through the JVM
 * proxy setting (as the README's start does), and each test starts from the server's seed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** The seed's ready account. */
	protected static final String SEED_USER_ID = "1";
	protected static final String SEED_PHONE = "13800000000";
	protected static final String SEED_PASSWORD = "123456";

	protected static ShopServer server;

	@BeforeClass
	public static void startShop() throws Exception {
		server = ShopServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@AfterClass
	public static void stopShop() {
		server.stop();
	}

	@Before
	public void freshShop() throws Exception {
		server.reset();
	}

	@After
	public void forgetApplication() throws Exception {
		// xUtils keeps the first Application it is given; the next test's Application must take its place
		Field app = x.Ext.class.getDeclaredField("app");
		app.setAccessible(true);
		app.set(null, null);
		baseActivity.activityList.clear();
		// set once the region tree has loaded: the next test's Application loads its own
		MainActivity.isDistrictData = false;
		LocationEdtionActivity.isLocationData = false;
	}

	/** Runs the main looper, its clock and the app's HTTP until the condition holds (10 s at most). */
	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Waits until a toast with that text has been shown. */
	protected static void waitForToast(final String text) throws Exception {
		waitFor("toast " + text, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	/** The seed account logged in, as LoginActivity stores it. */
	protected static void logIn() {
		SharedConfig config = SharedConfig.getInstance(RuntimeEnvironment.getApplication());
		config.setUserId("userId", SEED_USER_ID);
		config.setUserId("UserNo", SEED_PHONE);
	}

	/** The activity that the given one started last (Robolectric's record of startActivity). */
	protected static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static long lastClick;

	/** Clicks at a user's pace: xUtils drops a bound click that comes within 300 ms (wall clock) of the one before. */
	protected static void click(Activity activity, int id) {
		pace();
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void clickRow(Activity activity, int listId, int position) {
		pace();
		shadowOf((AdapterView<?>) activity.findViewById(listId)).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pace() {
		long wait = lastClick + 310 - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		lastClick = System.currentTimeMillis();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void waitForText(final Activity activity, final int id, final String expected) throws Exception {
		waitFor("text " + expected, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return expected.equals(text(activity, id));
			}
		});
	}

	/** Waits for the next screen the activity starts. */
	protected static Intent waitForStarted(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor("next screen", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = started(activity);
				return next[0] != null;
			}
		});
		return next[0];
	}

	protected static Callable<Boolean> finished(final Activity... activities) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Activity activity : activities) {
					if (!activity.isFinishing()) {
						return false;
					}
				}
				return true;
			}
		};
	}
}
