package com.garmefen.tuyeliangpin.tuyeliangpin;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import org.junit.Test;

public class OrdersTest extends FlowTestBase {

	/** Mine tab -> my orders; the unpaid tab is open. */
	private MyIndentActivity myOrders() throws Exception {
		MainActivity main = mainOnTab(R.id.mainTabs_radio_mine);
		clickRow(main, R.id.mine_gridview, 0);
		return open(MyIndentActivity.class, started(main)).get();
	}

	@Test
	public void anUnpaidOrderPaysAndShowsItsDetails() throws Exception {
		MyIndentActivity orders = myOrders();
		AdapterView<?> list = (AdapterView<?>) orders.findViewById(R.id.my_indent_lv);
		waitForCount(list, 1);
		View row = row(list, 0);
		String orderSn = text(row, R.id.item_indent_tv_number);
		assertEquals("157.80", text(row, R.id.tv_item_indent_money));

		clickIn(row, R.id.tv_item_indent_payer);
		IndentCommitWinActivity win = open(IndentCommitWinActivity.class, started(orders)).get();
		assertEquals(orderSn, text(win, R.id.product_subject));
		assertEquals("157.80", text(win, R.id.product_price));

		clickRow(orders, R.id.my_indent_lv, 0);
		IndentDetailsActivity details = open(IndentDetailsActivity.class, started(orders)).get();
		waitForText(details, R.id.commit_indent_tv_user_name, "张三");
		assertEquals("13800000000", text(details, R.id.commit_indent_user_number));
		assertEquals("广东省 广州市 天河区 体育西路100号", text(details, R.id.commit_indent_tv_location));
		assertEquals("支付宝支付", text(details, R.id.indent_details_tv_pay_mode));
		assertEquals(2, ((AdapterView<?>) details.findViewById(R.id.commit_indent_lv_goods)).getCount());
		assertEquals("￥ 157.8", text(details, R.id.indent_details_tv_price));
		assertEquals("0.00", text(details, R.id.indent_details_tv_freight));
		assertEquals("157.80", text(details, R.id.indent_details_tv_all_pay));
	}

	@Test
	public void cancellingAnUnpaidOrderRemovesItOnTheServer() throws Exception {
		MyIndentActivity orders = myOrders();
		AdapterView<?> list = (AdapterView<?>) orders.findViewById(R.id.my_indent_lv);
		waitForCount(list, 1);
		clickIn(row(list, 0), R.id.tv_item_indent_cancel);
		waitForToast("订单已取消");
		assertEquals(0, list.getCount());
		assertEquals("[]", shop("/newapi/order_info.php?user_id=1&status=0"));
	}

	@Test
	public void receiptIsConfirmedIntoFinishedAndLogisticsOpen() throws Exception {
		MyIndentActivity orders = myOrders();
		AdapterView<?> list = (AdapterView<?>) orders.findViewById(R.id.my_indent_lv);
		click(orders, R.id.my_indent_rb_receipt);
		waitForCount(list, 1);
		View row = row(list, 0);

		clickIn(row, R.id.tv_item_indent_cancel);
		LogisticsActivity logistics = open(LogisticsActivity.class, started(orders)).get();
		assertEquals(4, ((ExpandableListView) logistics.findViewById(R.id.logistics_expandlist))
				.getExpandableListAdapter().getGroupCount());

		clickIn(row, R.id.tv_item_indent_payer);
		waitForToast("已确认收货");
		assertEquals(0, list.getCount());
		click(orders, R.id.my_indent_rb_finished);
		waitForCount(list, 2);
	}
}
