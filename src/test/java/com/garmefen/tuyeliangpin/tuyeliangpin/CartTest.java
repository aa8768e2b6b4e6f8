/*
 * Drives the cart screens of the app against the seed cart for a logged-in account. The seed cart
 * holds one good at 39.90 x 1 and one at 19.80 x 2. openCart builds MainActivity, switches to the
 * cart tab and stores the activity and its ListView in fields that rowText, clickInRow,
 * assertTotals and the swipe helper read, so openCart must run before any of them. The tests check
 * the item count and money totals after each change, the limits on a row's quantity, the Intents
 * started for details and checkout, and row deletion by swiping.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ShopCarEntity;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CartTest extends AppTestBase {

	private MainActivity main;
	/**
	 * Set by openCart. rowText and clickInRow index child views, so a row number names a laid-out
	 * child, not an adapter position.
	 */
	private ListView rows;

	private void openCart(final int count) throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.mainTabs_radio_shop_car);
		rows = (ListView) main.findViewById(R.id.sd_listview);
		// Waits on the child count rather than the adapter count, so the rows are laid out before
		// anything reaches into them.
		waitFor(count + " cart rows", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows.getChildCount() == count;
			}
		});
	}

	private String rowText(int row, int id) {
		return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
	}

	private void clickInRow(int row, int id) {
		rows.getChildAt(row).findViewById(id).performClick();
	}

	private void assertTotals(String number, String money) {
		assertEquals(number, text(main, R.id.shop_car_tv_all_number));
		assertEquals(money, text(main, R.id.shop_car_tv_all_money));
	}

	private void touch(int action, long downTime, float x, float y) {
		// Every event of one gesture shares its down time. The event time is the current uptime,
		// and the last 0 is the meta state.
		rows.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/** Slides the first row left, then taps the delete view it shows. */
	private void swipeAndDeleteFirstRow() throws Exception {
		// Captured before the gesture, so the wait below can tell that exactly one row went.
		final int before = rows.getAdapter().getCount();
		long t = SystemClock.uptimeMillis();
		// The slide goes down at x=250, then moves left in 10 px steps to x=100, a 150 px slide
		// along y=50.
		touch(MotionEvent.ACTION_DOWN, t, 250, 50);
		for (int x = 240; x >= 100; x -= 10) {
			touch(MotionEvent.ACTION_MOVE, t, x, 50);
		}
		touch(MotionEvent.ACTION_UP, t, 100, 50);
		// A new down time makes this a separate tap, 20 px in from the list's right edge.
		t = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, t, rows.getWidth() - 20, 50);
		touch(MotionEvent.ACTION_UP, t, rows.getWidth() - 20, 50);
		waitFor("row deleted", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows.getAdapter().getCount() == before - 1;
			}
		});
	}

	private ParticularClassifyActivity topGoodsList() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParticularClassifyActivity.class);
		// The type extra IsTop picks the list. Callers get the screen after the first cell's cart
		// button is already tapped.
		ParticularClassifyActivity list = Robolectric.buildActivity(ParticularClassifyActivity.class,
				intent.putExtra("type", "IsTop")).setup().get();
		final GridView grid = (GridView) list.findViewById(R.id.classify_particular_gv);
		waitFor("goods list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return grid.getChildCount() > 0;
			}
		});
		grid.getChildAt(0).findViewById(R.id.particular_classify_itme_iv_guowuche).performClick();
		return list;
	}

	@Test
	public void listCartButtonAddsOne() throws Exception {
		logIn();
		final ParticularClassifyActivity list = topGoodsList();
		// The seed cart holds 3 items, so one more from the list makes the badge read 4.
		waitForToast("添加购物车成功");
		assertEquals("4", text(list, R.id.iv_contact_tips));
	}

	@Test
	public void listCartButtonLoggedOutOpensLogin() throws Exception {
		ParticularClassifyActivity list = topGoodsList();
		// Logged out, the same tap starts the login screen instead of adding.
		assertEquals(JudgeLoginActivity.class.getName(), started(list).getComponent().getClassName());
	}

	@Test
	public void cartTabListsRowsWithTotalsAndChecksOut() throws Exception {
		logIn();
		openCart(2);
		assertEquals("古田香菇干 500g", rowText(0, R.id.tv_info_item_shop_car));
		assertEquals("1", rowText(0, R.id.tv_number_item_shop_car));
		assertEquals("2", rowText(1, R.id.tv_number_item_shop_car));
		// 3 items: 39.90 x 1 + 19.80 x 2 = 79.5.
		assertTotals("3", "79.5");

		clickInRow(0, R.id.tv_add_item_shop_car);
		assertEquals("2", rowText(0, R.id.tv_number_item_shop_car));
		// Row 0 goes to 2: 79.8 + 39.6 = 119.4, with 4 items.
		assertTotals("4", "119.4");
		clickInRow(1, R.id.tv_reduce_item_shop_car);
		assertEquals("1", rowText(1, R.id.tv_number_item_shop_car));
		// Row 1 drops to 1: 79.8 + 19.8 = 99.6, with 3 items.
		assertTotals("3", "99.6");

		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent goods = started(main);
		assertEquals(GoodDetailsActivity.class.getName(), goods.getComponent().getClassName());
		// The first row's goods id, 3, travels as a String extra.
		assertEquals("3", goods.getStringExtra("GOOD_OBJECT_TAG"));

		click(main, R.id.ll_common_indent);
		Intent checkout = started(main);
		assertEquals(CommitIndentActivity.class.getName(), checkout.getComponent().getClassName());
		List<ShopCarEntity> sent = checkout.getParcelableArrayListExtra("shopcarlist");
		// Checkout receives both rows with their changed quantities, 2 and 1, in row order.
		assertEquals(2, sent.size());
		assertEquals("2", sent.get(0).getGoods_number());
		assertEquals("1", sent.get(1).getGoods_number());
	}

	@Test
	public void quantityStaysBetweenOneAndTen() throws Exception {
		logIn();
		openCart(2);
		for (int i = 0; i < 9; i++) {
			clickInRow(0, R.id.tv_add_item_shop_car);
		}
		assertEquals("10", rowText(0, R.id.tv_number_item_shop_car));
		clickInRow(0, R.id.tv_add_item_shop_car);
		// The eleventh add is refused with a toast, so 10 is the ceiling.
		waitForToast("您购买的数量大于该商品的数量10我购买=10");
		assertEquals("10", rowText(0, R.id.tv_number_item_shop_car));

		// The first reduce takes row 1 from 2 to 1. The second is refused, so 1 is the floor.
		clickInRow(1, R.id.tv_reduce_item_shop_car);
		clickInRow(1, R.id.tv_reduce_item_shop_car);
		waitForToast("商品不能少于0");
		assertEquals("1", rowText(1, R.id.tv_number_item_shop_car));
		// 11 items: 39.90 x 10 + 19.80 x 1 = 399.0 + 19.8 = 418.8.
		assertTotals("11", "418.8");
	}

	@Test
	public void swipedRowsAreDeletedOnTheServerAndTheEmptyCartLeadsHome() throws Exception {
		logIn();
		openCart(2);
		swipeAndDeleteFirstRow();
		// Only the 19.80 x 2 row remains: 2 items, 39.6.
		assertTotals("2", "39.6");

		// A fresh MainActivity reloads the cart, which must now hold one row.
		openCart(1);
		assertEquals("手工绿豆糕 400g", rowText(0, R.id.tv_info_item_shop_car));
		swipeAndDeleteFirstRow();
		// With the last row gone, the empty view shows and the list hides. The view's bottom link
		// then returns the pager to item 0.
		assertEquals(View.VISIBLE, main.findViewById(R.id.frament_shopcar_empty).getVisibility());
		assertEquals(View.INVISIBLE, rows.getVisibility());
		click(main, R.id.fragment_shopcar_empty_listview_bottom_tv);
		assertEquals(0, main.getViewPager().getCurrentItem());
	}
}
