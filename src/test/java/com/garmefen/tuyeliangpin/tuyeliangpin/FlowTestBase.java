package com.garmefen.tuyeliangpin.tuyeliangpin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Steps shared by the checkout, order and address tests: screens opened from Intents, list rows, results. */
public abstract class FlowTestBase extends AppTestBase {

	static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** The logged-in seed account's main screen on the given tab. */
	static MainActivity mainOnTab(int radioId) {
		logIn();
		MainActivity main = open(MainActivity.class, null).get();
		((RadioGroup) main.findViewById(R.id.main_radioGroup)).check(radioId);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	static void waitForCount(final AdapterView<?> list, final int count) throws Exception {
		waitFor(count + " rows", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getCount() == count && (count == 0 || list.getChildCount() > 0);
			}
		});
	}

	/** Runs the looper, its clock and the app's HTTP for half a second, for answers that change nothing in sight. */
	static void settle() throws Exception {
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	static View row(AdapterView<?> list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull("row " + position, row);
		return row;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void clickIn(View row, int id) {
		row.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Back from the screen that 'request' started, as Android does it: the result, then the screen resumes. */
	static void returnTo(ActivityController<?> screen, Intent request, Activity finished) {
		screen.pause().stop();
		shadowOf(screen.get()).receiveResult(request, shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		screen.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The shop's answer to a request of its own API, to arrange its state or see what it holds. */
	static String shop(String pathAndQuery) throws Exception {
		InputStream in = new URL("http://127.0.0.1:" + server.getPort() + pathAndQuery).openStream();
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}
}
