/*
 * Walks from the cart tab through checkout, submitting, paying and the final screen, building each
 * screen from the Intent the one before started. checkout opens the logged-in seed account's cart,
 * waits for its two rows, can add one more of each good, and then taps checkout. The tests read
 * the totals and freight and pick another address through an activity result. They also check that
 * no order screen starts when the freight or a default address is missing. shop reads or changes
 * the server's state directly.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CheckoutTest extends FlowTestBase {

	/** Cart tab -> checkout, with the seed cart: 39.90 x 1 and 19.80 x 2. */
	private ActivityController<CommitIndentActivity> checkout() throws Exception {
		return checkout(false);
	}

	/** The same, with one more of each good first: 39.90 x 2 and 19.80 x 3 add up to 139.19999..., shipped free */
	private ActivityController<CommitIndentActivity> checkout(boolean oneMoreEach) throws Exception {
		MainActivity main = mainOnTab(R.id.mainTabs_radio_shop_car);
		AdapterView<?> rows = (AdapterView<?>) main.findViewById(R.id.sd_listview);
		// Both rows must exist before their add buttons can be tapped.
		waitForCount(rows, 2);
		if (oneMoreEach) {
			clickIn(row(rows, 0), R.id.tv_add_item_shop_car);
			clickIn(row(rows, 1), R.id.tv_add_item_shop_car);
		}
		click(main, R.id.ll_common_indent);
		return open(CommitIndentActivity.class, started(main));
	}

	@Test
	public void checkoutSubmitsTheOrderAndLeadsBackHome() throws Exception {
		CommitIndentActivity checkout = checkout(true).get();
		waitForText(checkout, R.id.commit_indent_tv_user_name, "张三");
		settle();
		// At this total the freight is 0.00, so the price and the amount to pay both show 139.2
		// and not the float sum 139.19999....
		assertEquals("0.00", text(checkout, R.id.commit_indent_tv_freight));
		assertEquals("广东省 广州市 天河区 体育西路100号", text(checkout, R.id.commit_indent_tv_location));
		assertEquals(2, ((AdapterView<?>) checkout.findViewById(R.id.commit_indent_lv_goods)).getCount());
		assertEquals("139.2", text(checkout, R.id.commit_indent_tv_price));
		assertEquals("139.2", text(checkout, R.id.commit_indent_tv_all_pay));

		// The second payment row and the third delivery-time row are picked, and the delivery text
		// shows the chosen option.
		clickRow(checkout, R.id.commit_indent_lv_pay, 1);
		click(checkout, R.id.commit_indent_delivery_mode_rl);
		clickRow(checkout, R.id.commit_indent_lv_distribution_time, 2);
		assertEquals("双休节假日配送", text(checkout, R.id.tv_commit_indent_delivery_mode));
		click(checkout, R.id.commit_indent_tv_btn);

		IndentCommitWinActivity win = open(IndentCommitWinActivity.class, waitForStarted(checkout)).get();
		String orderSn = text(win, R.id.product_subject);
		assertEquals("微信支付", text(win, R.id.product_details));
		// The payment screen shows two decimals, and its order number must be among the account's
		// unpaid orders on the server.
		assertEquals("139.20", text(win, R.id.product_price));
		assertTrue(shop("/newapi/order_info.php?user_id=1&status=0").contains(orderSn));

		click(win, R.id.indent_commit_win_bt);
		IndentOkActivity ok = open(IndentOkActivity.class, started(win)).get();
		waitForCount((AdapterView<?>) ok.findViewById(R.id.indent_ok_gv), 5);
		String count = text(ok, R.id.indent_ok_tv_s);
		// Two seconds of looper time change the counter text, and six more must make the screen
		// start MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNotEquals(count, text(ok, R.id.indent_ok_tv_s));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(MainActivity.class.getName(), started(ok).getComponent().getClassName());
	}

	@Test
	public void theAddressMarkPicksAnotherAddressThatStays() throws Exception {
		ActivityController<CommitIndentActivity> screen = checkout();
		CommitIndentActivity checkout = screen.get();
		// Without the extra goods, the 79.5 total is charged 10.00 freight.
		waitForText(checkout, R.id.commit_indent_tv_freight, "10.00");
		click(checkout, R.id.commit_indent_iv_location);
		Intent pick = started(checkout);
		DeliveryLocationActivity list = open(DeliveryLocationActivity.class, pick).get();
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.delivery_location_lv);
		waitForCount(rows, 2);
		// Picking the second address finishes the list at once, and returnTo hands its result back
		// to checkout.
		clickIn(row(rows, 1), R.id.delivery_location_itme_rb_location);
		assertTrue(list.isFinishing());

		returnTo(screen, pick, list);
		settle();
		assertEquals("李四", text(checkout, R.id.commit_indent_tv_user_name));
		assertEquals("福建省 厦门市 思明区 中山路8号", text(checkout, R.id.commit_indent_tv_location));
		assertEquals("10.00", text(checkout, R.id.commit_indent_tv_freight));
		// 79.5 for the goods + 10.00 freight = 89.5.
		assertEquals("89.5", text(checkout, R.id.commit_indent_tv_all_pay));
	}

	@Test
	public void withoutItsShippingFeeTheOrderIsNotSubmitted() throws Exception {
		// With a null answer set for this path, the freight query fails, as the toast shows.
		server.answer("/newapi/order_creat.php", null);
		CommitIndentActivity checkout = checkout().get();
		waitForToast("运费查询失败");
		assertEquals("张三", text(checkout, R.id.commit_indent_tv_user_name));
		click(checkout, R.id.commit_indent_tv_btn);
		// Submitting while the freight is unknown only shows a toast. settle gives any request
		// time to start a screen.
		assertEquals("运费未算出，请稍后再提交", ShadowToast.getTextOfLatestToast());
		settle();
		assertNull(started(checkout));
	}

	@Test
	public void withoutADefaultAddressSubmittingAsksForOne() throws Exception {
		// Deleting address 1 through the server API leaves the account without a default address.
		shop("/newapi/address.php?user_id=1&act=delete&address_id=1");
		CommitIndentActivity checkout = checkout().get();
		settle();
		assertTrue(checkout.findViewById(R.id.commit_indent_tv_no_location).isShown());
		// No address means no freight is added, so the total stays at the goods' 79.5.
		assertEquals("79.5", text(checkout, R.id.commit_indent_tv_all_pay));
		click(checkout, R.id.commit_indent_tv_btn);
		assertEquals("请设置默认地址", ShadowToast.getTextOfLatestToast());
		assertNull(started(checkout));
	}
}
