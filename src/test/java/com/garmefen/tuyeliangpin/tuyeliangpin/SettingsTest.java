/*
 * Covers the settings list, the help centre, the customer-service dialler, the personal-data page
 * reached from the mine tab, and JPush broadcasts. The cache test fills the cache directory before
 * the settings screen is built, so the size shown reflects the real files. Screens that a click
 * opens are built from the intent the click started. The push test sends broadcasts to the
 * application and idles the main looper before it reads the notification manager and the started
 * activities.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SettingsTest extends AppTestBase {

	@Test
	public void cacheSizeIsShownAndClearingEmptiesTheCache() throws Exception {
		File cache = RuntimeEnvironment.getApplication().getCacheDir();
		// A file of 1024 * 1024 = 1048576 bytes is what "1.00MB" must report. The file is created
		// empty and only extended by setLength.
		RandomAccessFile file = new RandomAccessFile(new File(cache, "pictures.bin"), "rw");
		file.setLength(1024 * 1024);
		file.close();
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		assertEquals("1.00MB", cacheSizeShown(set));
		// Row 0 of the settings list is the clear-cache row. After the click, both the shown size
		// and the directory itself must be empty.
		clickRow(set, R.id.set_listview, 0);
		assertEquals("0KB", cacheSizeShown(set));
		assertEquals(0, cache.list().length);
	}

	@Test
	public void helpCentreOpensItsThreePages() throws Exception {
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		clickRow(set, R.id.set_listview, 1);
		HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class, started(set)).setup().get();
		assertEquals("帮助中心", text(help, R.id.header_layout_middle_title));
		// the delivery row opens the payment page (no delivery page in the first commit): its title is not checked
		String[] titles = {null, "支付方式", "售后服务"};
		// The array index is the row number. Row 0 has a null title, so its page is built but its
		// title is not compared.
		for (int row = 0; row < 3; row++) {
			clickRow(help, R.id.help_listview, row);
			Intent page = started(help);
			// Resolves the class named in the started intent so that each row's screen can be
			// built without knowing it in advance. asSubclass throws if the class is not an
			// Activity.
			Class<? extends Activity> screen = Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class);
			Activity shown = Robolectric.buildActivity(screen, page).setup().get();
			if (titles[row] != null) {
				assertEquals(titles[row], text(shown, R.id.header_layout_middle_title));
			}
		}
	}

	@Test
	public void customerServiceNumberOpensTheDialler() throws Exception {
		MainActivity main = mineTab();
		// Grid item 2 of the mine tab opens the customer-service screen.
		clickRow(main, R.id.mine_gridview, 2);
		EsqActivity esq = Robolectric.buildActivity(EsqActivity.class, started(main)).setup().get();
		click(esq, R.id.tv_contact_phone_num);
		Intent dial = started(esq);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test
	public void mineOpensThePersonalDataPage() throws Exception {
		// Logs in before the home screen is built, so the mine tab shows the logged-in header that
		// leads to the personal-data page. The page must then show SEED_PHONE as the account.
		logIn();
		MainActivity main = mineTab();
		click(main, R.id.mine_personal_data_unlog_in_relativelayout);
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, started(main)).setup().get();
		assertEquals("个人资料", text(info, R.id.header_layout_middle_title));
		assertEquals(SEED_PHONE, text(info, R.id.user_info_tv_account));
	}

	@Test
	public void pushMessagesArePostedAsNotificationsAndOpeningOneOpensTheApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_MESSAGE, "今日特价：土鸡蛋"));
		// The broadcast is delivered through the main looper, so the receiver runs only after this
		// idle.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reads the text of the notification posted under id 1.
		assertEquals("今日特价：土鸡蛋", shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TEXT));

		// The opened action carries no extras, yet it must still lead to the home screen.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the intent it returns from Robolectric's record.
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Builds a fresh home screen and switches it to the mine tab, so each test starts from a new
	 * instance.
	 */
	private MainActivity mineTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.mainTabs_radio_mine);
		return main;
	}

	/**
	 * Asks the adapter for a new view of row 0, passing no view to recycle. The text therefore
	 * comes from the adapter's current state, not from whatever row the ListView laid out before
	 * the clear.
	 */
	private static String cacheSizeShown(SetActivity set) {
		ListView list = (ListView) set.findViewById(R.id.set_listview);
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_right_set_clear_cache))
				.getText().toString();
	}
}
