/*
 * Tests the delivery-address list and its editor, reached from the mine tab, against the shop
 * server's seed, where user 1 starts with two addresses. Helpers open the list, wait for the app's
 * region data before building the editor, and pick a province and city on the popup's wheels. They
 * also save and hand the editor's result back to the list controller. Tests then wait for the rows
 * to reflect the server's answer, and check validation messages, edits, the default flag and
 * deletion.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.garmefen.tuyeliangpin.tuyeliangpin.myapp.MyApplication;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import widget.WheelView;

public class AddressTest extends FlowTestBase {

	/** Mine tab -> addresses. */
	private ActivityController<DeliveryLocationActivity> addresses() throws Exception {
		MainActivity main = mainOnTab(R.id.mainTabs_radio_mine);
		// Grid position 1 on the mine tab is the entry that leads to the address list.
		clickRow(main, R.id.mine_gridview, 1);
		return open(DeliveryLocationActivity.class, started(main));
	}

	/** The editor, once the app has its regions (before that it only asks the user to wait). */
	private static LocationEdtionActivity editor(Intent intent) throws Exception {
		final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// Polls the application's region data until the province list exists.
		waitFor("the regions", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return app.getCascde().mProvinceDatas != null;
			}
		});
		return open(LocationEdtionActivity.class, intent).get();
	}

	private static void pickRegion(LocationEdtionActivity editor, int province, int city) throws Exception {
		click(editor, R.id.editor_location_iv_zone);
		// The click opens the region picker as a popup, so Robolectric's latest popup window is
		// the one holding the wheels.
		View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(province);
		((WheelView) wheels.findViewById(R.id.id_city)).setCurrentItem(city);
		// Confirming writes the chosen province, city and first district into the zone field.
		wheels.findViewById(R.id.btn_confirm).performClick();
	}

	/** Saves, and once the editor has closed, goes back to the list with its result. */
	private static void saveAndReturn(ActivityController<?> screen, Intent request, LocationEdtionActivity editor)
			throws Exception {
		click(editor, R.id.iv_save);
		waitFor("the screen to close", finished(editor));
		returnTo(screen, request, editor);
	}

	private static void waitForRowText(final AdapterView<?> rows, final int position, final int id, final String text)
			throws Exception {
		waitFor("row " + position + " to show " + text, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The row view is looked up again on each poll, so a row that the adapter rebuilt
				// after a refresh is still checked.
				return text.equals(text(row(rows, position), id));
			}
		});
	}

	@Test
	public void aNewAccountAddsItsFirstAddressAndThenEditsIt() throws Exception {
		// Deletes both seed addresses of user 1 on the server, so the list opens empty.
		shop("/newapi/address.php?user_id=1&act=delete&address_id=1");
		shop("/newapi/address.php?user_id=1&act=delete&address_id=2");
		ActivityController<DeliveryLocationActivity> screen = addresses();
		DeliveryLocationActivity list = screen.get();
		settle();
		// With no addresses, the list shows its empty-state image.
		assertTrue(list.findViewById(R.id.delivery_location_iv_no_location).isShown());

		click(list, R.id.iv_right);
		Intent add = started(list);
		LocationEdtionActivity editor = editor(add);
		pickRegion(editor, 1, 1);
		// Indices 1 and 1 on the wheels give this text, trailing space included.
		assertEquals("福建省 厦门市 思明区 ", text(editor, R.id.editor_location_tv_zone));
		type(editor, R.id.editor_location_et_consignee, "王五");
		type(editor, R.id.editor_location_et_phonenumber, "13700000000");
		type(editor, R.id.editor_location_et_addressdetail, "湖里大道1号");
		saveAndReturn(screen, add, editor);
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.delivery_location_lv);
		// A single row means the server holds only the address just saved.
		waitForCount(rows, 1);
		assertEquals("王五", text(row(rows, 0), R.id.delivery_location_itme_tv_user_name));
		assertEquals("13700000000", text(row(rows, 0), R.id.delivery_location_itme_tv_user_number));
		assertTrue(text(row(rows, 0), R.id.delivery_location_tv_itme_location_1).startsWith("福建省 厦门市 思明区"));

		// The edit icon inside the row opens the editor, not a click on the row itself.
		clickIn(row(rows, 0), R.id.delivery_location_itme_iv_edit);
		Intent edit = started(list);
		editor = editor(edit);
		type(editor, R.id.editor_location_et_phonenumber, "13911112222");
		saveAndReturn(screen, edit, editor);
		// Only the phone changed, so the row is matched on its number once the list has reloaded.
		waitForRowText(rows, 0, R.id.delivery_location_itme_tv_user_number, "13911112222");
	}

	@Test
	public void eachWrongFieldIsRefusedWithItsOwnMessage() throws Exception {
		DeliveryLocationActivity list = addresses().get();
		click(list, R.id.iv_right);
		LocationEdtionActivity editor = editor(started(list));
		// Each save shows the first failing check, in order: consignee, region, empty phone, phone
		// format, then the detail address.
		click(editor, R.id.iv_save);
		assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(editor, R.id.editor_location_et_consignee, "王五");
		click(editor, R.id.iv_save);
		assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
		pickRegion(editor, 0, 0);
		click(editor, R.id.iv_save);
		assertEquals("请输入电话号码,不能为空", ShadowToast.getTextOfLatestToast());
		// Ten digits is refused as a mobile number, while eleven passes to the next check.
		type(editor, R.id.editor_location_et_phonenumber, "1370000000");
		click(editor, R.id.iv_save);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(editor, R.id.editor_location_et_phonenumber, "13700000000");
		click(editor, R.id.iv_save);
		assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());

		settle();
		assertFalse(editor.isFinishing());
		// Counts occurrences of "address_id" in the server's list: a response holding it twice
		// splits into 3 parts, giving 2. The two seed addresses are still the only ones, so no
		// refused save reached the server.
		assertEquals(2, shop("/newapi/address.php?user_id=1").split("address_id").length - 1);
	}

	@Test
	public void anEditedAddressKeepsItsRegionAndBecomesTheOnlyDefault() throws Exception {
		ActivityController<DeliveryLocationActivity> screen = addresses();
		DeliveryLocationActivity list = screen.get();
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.delivery_location_lv);
		waitForCount(rows, 2);
		// Row 1 holds the seed address for 李四; row 0 holds the other.
		clickIn(row(rows, 1), R.id.delivery_location_itme_iv_edit);
		Intent edit = started(list);
		LocationEdtionActivity editor = editor(edit);
		assertEquals("李四", text(editor, R.id.editor_location_et_consignee));
		type(editor, R.id.editor_location_et_consignee, "李小四");
		// Tapping the default icon marks this address as the default when it is saved.
		click(editor, R.id.editor_location_iv_default);
		saveAndReturn(screen, edit, editor);
		waitForRowText(rows, 1, R.id.delivery_location_itme_tv_user_name, "李小四");
		// The region and street are unchanged, though only the name and default flag were edited.
		assertEquals("福建省 厦门市 思明区 中山路8号", text(row(rows, 1), R.id.delivery_location_tv_itme_location_1));
		assertTrue(row(rows, 1).findViewById(R.id.delivery_location_itme_tv_default).isShown());
		// After saving, only the edited row shows the default tag.
		assertFalse(row(rows, 0).findViewById(R.id.delivery_location_itme_tv_default).isShown());
	}

	@Test
	public void deleteRemovesTheAddress() throws Exception {
		ActivityController<DeliveryLocationActivity> screen = addresses();
		DeliveryLocationActivity list = screen.get();
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.delivery_location_lv);
		waitForCount(rows, 2);
		clickIn(row(rows, 0), R.id.delivery_location_itme_iv_edit);
		Intent edit = started(list);
		LocationEdtionActivity editor = editor(edit);
		// In the editor, the right header button deletes the address and closes the screen.
		click(editor, R.id.iv_right);
		waitFor("the screen to close", finished(editor));

		returnTo(screen, edit, editor);
		waitForCount(rows, 1);
		// The remaining row is 李四's, so the deleted one was the other seed address.
		assertEquals("李四", text(row(rows, 0), R.id.delivery_location_itme_tv_user_name));
	}
}
