/*
 * Covers my orders, reached from the first cell of the mine tab's grid. The tests pay and view an
 * unpaid order, cancel two orders in quick succession and confirm receipt. shown flattens a view
 * into the texts of its TextViews in depth-first child order, so one string covers a whole goods
 * line. The server is also queried directly to check that cancels reached it.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends FlowTestBase {

	/** Mine tab -> my orders; the unpaid tab is open. */
	private MyIndentActivity myOrders() throws Exception {
		MainActivity main = mainOnTab(R.id.mainTabs_radio_mine);
		clickRow(main, R.id.mine_gridview, 0);
		return open(MyIndentActivity.class, started(main)).get();
	}

	/** What a view shows: the texts in it, in order. */
	private static String shown(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder texts = new StringBuilder();
		// A view that is neither a TextView nor a ViewGroup adds an empty string.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(shown(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}

	@Test
	public void anUnpaidOrderPaysAndShowsItsDetails() throws Exception {
		MyIndentActivity orders = myOrders();
		AdapterView<?> list = (AdapterView<?>) orders.findViewById(R.id.my_indent_lv);
		waitForCount(list, 1);
		View row = row(list, 0);
		String orderSn = text(row, R.id.item_indent_tv_number);
		// 98.00 x 1 + 29.90 x 2 = 157.80, with 0.00 freight.
		assertEquals("157.80", text(row, R.id.tv_item_indent_money));
		assertEquals("安溪铁观音 250g￥98.00x1", shown(row((AdapterView<?>) row.findViewById(R.id.item_my_indent_mlv), 0)));

		// The pay button opens the payment screen for the same order number and amount.
		clickIn(row, R.id.tv_item_indent_payer);
		IndentCommitWinActivity win = open(IndentCommitWinActivity.class, started(orders)).get();
		assertEquals(orderSn, text(win, R.id.product_subject));
		assertEquals("157.80", text(win, R.id.product_price));

		// A tap on the row itself opens the order details instead.
		clickRow(orders, R.id.my_indent_lv, 0);
		IndentDetailsActivity details = open(IndentDetailsActivity.class, started(orders)).get();
		waitForText(details, R.id.commit_indent_tv_user_name, "张三");
		assertEquals("13800000000", text(details, R.id.commit_indent_user_number));
		assertEquals("广东省 广州市 天河区 体育西路100号", text(details, R.id.commit_indent_tv_location));
		assertEquals("支付宝支付", text(details, R.id.indent_details_tv_pay_mode));
		AdapterView<?> goods = (AdapterView<?>) details.findViewById(R.id.commit_indent_lv_goods);
		assertEquals(2, goods.getCount());
		assertEquals("红心火龙果 5斤装￥29.90x2", shown(row(goods, 1)));
		assertEquals("￥ 157.8", text(details, R.id.indent_details_tv_price));
		assertEquals("0.00", text(details, R.id.indent_details_tv_freight));
		assertEquals("157.80", text(details, R.id.indent_details_tv_all_pay));
	}

	@Test
	public void cancellingUnpaidOrdersRemovesThemOnTheServer() throws Exception {
		// Places a second unpaid order for good 12 through the shop API, so the list shows two
		// rows.
		shop("/newapi/order_insert_into.php?act=sumbit_order&user_id=1&address_id=1&goods_id="
				+ URLEncoder.encode("{\"List\":[{\"goods_id\":\"12\",\"goods_number\":\"1\"}]}", "UTF-8"));
		MyIndentActivity orders = myOrders();
		final AdapterView<?> list = (AdapterView<?>) orders.findViewById(R.id.my_indent_lv);
		waitForCount(list, 2);
		View first = row(list, 0);
		String firstSn = text(first, R.id.item_indent_tv_number);
		first.findViewById(R.id.tv_item_indent_cancel).performClick();
		// the second is tapped once the shop has cancelled the first, before the app has handled that answer
		while (shop("/newapi/order_info.php?user_id=1&status=0").contains(firstSn)) {
			// Polls every 20 ms. The app's list still holds both rows, so index 1 below is the
			// second order.
			Thread.sleep(20);
		}
		Thread.sleep(100);
		row(list, 1).findViewById(R.id.tv_item_indent_cancel).performClick();
		waitFor("both cancelled", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getCount() == 0;
			}
		});
		assertTrue(ShadowToast.showedToast("订单已取消"));
		// The account's unpaid list on the server ends empty.
		assertEquals("[]", shop("/newapi/order_info.php?user_id=1&status=0"));
	}

	@Test
	public void receiptIsConfirmedIntoFinishedAndLogisticsOpen() throws Exception {
		MyIndentActivity orders = myOrders();
		AdapterView<?> list = (AdapterView<?>) orders.findViewById(R.id.my_indent_lv);
		click(orders, R.id.my_indent_rb_receipt);
		waitForCount(list, 1);
		View row = row(list, 0);

		// On the receipt tab this row button opens logistics, whose list has four groups.
		clickIn(row, R.id.tv_item_indent_cancel);
		LogisticsActivity logistics = open(LogisticsActivity.class, started(orders)).get();
		assertEquals(4, ((ExpandableListView) logistics.findViewById(R.id.logistics_expandlist))
				.getExpandableListAdapter().getGroupCount());

		// The other button confirms receipt, which moves the order off this tab. The finished tab
		// then lists two orders.
		clickIn(row, R.id.tv_item_indent_payer);
		waitForToast("已确认收货");
		assertEquals(0, list.getCount());
		click(orders, R.id.my_indent_rb_finished);
		waitForCount(list, 2);
	}
}
