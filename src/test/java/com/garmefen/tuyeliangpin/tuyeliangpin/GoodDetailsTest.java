/*
 * Opens the goods details screen for a goods id and checks what it shows and how it reacts to taps
 * and drags. A screen is built either from the Intent a goods list starts or through open, which
 * puts the id under GOOD_OBJECT_TAG. drag sends a down, 20 evenly spaced moves 10 ms apart and an
 * up at 210 ms. It then runs the main looper, so the app has handled the gesture before the
 * asserts.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class GoodDetailsTest extends AppTestBase {

	private static GoodDetailsActivity open(String goodsId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailsActivity.class);
		intent.putExtra("GOOD_OBJECT_TAG", goodsId);
		return Robolectric.buildActivity(GoodDetailsActivity.class, intent).setup().get();
	}

	/** One finger moving in steps; coordinates are the view's own. */
	private static void drag(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 20; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 20, y0 + (y1 - y0) * i / 20, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x1, y1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void goodsFromAListShowsItsDetailsAndAddsTheQuantity() throws Exception {
		logIn();
		Intent list = new Intent(RuntimeEnvironment.getApplication(), ParticularClassifyActivity.class);
		final ParticularClassifyActivity top = Robolectric.buildActivity(ParticularClassifyActivity.class,
				list.putExtra("type", "IsTop")).setup().get();
		final GridView grid = (GridView) top.findViewById(R.id.classify_particular_gv);
		waitFor("goods list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return grid.getChildCount() > 0;
			}
		});
		// The first top good has id 1, as the web page URL below shows: tea at 98.00 against a
		// market price of 128.00.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		final GoodDetailsActivity details = Robolectric.buildActivity(GoodDetailsActivity.class, started(top))
				.setup().get();
		waitForText(details, R.id.tv_good_details_info, "安溪铁观音 250g");
		assertEquals("￥98.00", text(details, R.id.tv_good_details_shop_price));
		assertEquals("128.00", text(details, R.id.tv_good_details_market_Price));
		// A shop price below the market price shows the discount mark.
		assertEquals(View.VISIBLE, details.findViewById(R.id.tv_IsDiscount).getVisibility());
		assertEquals(" 福建安溪", text(details, R.id.good_details_address));
		ViewGroup banner = (ViewGroup) details.findViewById(R.id.convenientBanner);
		// The banner's first child is its ViewPager, whose adapter holds three pictures.
		assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
		assertEquals("http://shop.example/mobile/goods.php?id=1&from_app=1",
				shadowOf((WebView) details.findViewById(R.id.wv_good_details_webview)).getLastLoadedUrl());
		// The cart badge starts at the seed cart's 3 items.
		waitForText(details, R.id.iv_contact_tips, "3");

		// Two minus taps from 1 leave 1, so the quantity does not drop below one.
		click(details, R.id.good_details_minus_rl);
		click(details, R.id.good_details_minus_rl);
		assertEquals("1", text(details, R.id.good_details_goodnum));
		click(details, R.id.good_details_plus_sign_rl);
		assertEquals("2", text(details, R.id.good_details_goodnum));
		click(details, R.id.good_details_good_car_text);
		// Adding a quantity of 2 lifts the badge from 3 to 5.
		waitForText(details, R.id.iv_contact_tips, "5");
		assertEquals(View.VISIBLE, details.findViewById(R.id.iv_contact_tips).getVisibility());
	}

	@Test
	public void equalPricesShowNoDiscountMark() throws Exception {
		GoodDetailsActivity details = open("2");
		waitForText(details, R.id.tv_good_details_info, "武夷山大红袍 200g");
		// Good 2 has equal prices, so the mark is hidden.
		assertEquals(View.INVISIBLE, details.findViewById(R.id.tv_IsDiscount).getVisibility());
	}

	@Test
	public void goodsOffTheShelfIsRefused() throws Exception {
		logIn();
		// Good 7 is off the shelf, and adding it is refused with a toast.
		GoodDetailsActivity details = open("7");
		click(details, R.id.good_details_good_car_text);
		waitForToast("该商品已下架!");
	}

	@Test
	public void moreThanTheStockIsRefused() throws Exception {
		logIn();
		GoodDetailsActivity details = open("4");
		// Three plus taps ask for 4 of good 4, which is more than its stock.
		for (int i = 0; i < 3; i++) {
			click(details, R.id.good_details_plus_sign_rl);
		}
		click(details, R.id.good_details_good_car_text);
		waitForToast("库存不足!");
	}

	@Test
	public void pullingUpAtTheEndShowsTheDescriptionPage() throws Exception {
		GoodDetailsActivity details = open("1");
		waitForText(details, R.id.tv_good_details_info, "安溪铁观音 250g");
		View pages = details.findViewById(R.id.vertical_viewpager);
		// The same upward drag, from 10 px above the bottom to 10 px below the top, is sent twice.
		// The description page title is asserted only after both.
		drag(pages, pages.getWidth() / 2, pages.getHeight() - 10, pages.getWidth() / 2, 10);
		drag(pages, pages.getWidth() / 2, pages.getHeight() - 10, pages.getWidth() / 2, 10);
		assertEquals("产品详情", text(details, R.id.header_layout_middle_title));
	}

	@Test
	public void cartIconOpensTheCartTab() throws Exception {
		logIn();
		GoodDetailsActivity details = open("1");
		click(details, R.id.good_detils_iv_goodcar);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, started(details)).setup().get();
		// Item 2 of the pager is the cart tab, and its radio button is checked too.
		assertEquals(2, main.getViewPager().getCurrentItem());
		assertTrue(((android.widget.RadioButton) main.findViewById(R.id.mainTabs_radio_shop_car)).isChecked());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void swipingRightGoesBack() throws Exception {
		GoodDetailsActivity details = open("1");
		View root = details.getWindow().getDecorView();
		// A 200 px drag to the right leaves the screen open. A 600 px one, with 20 px of vertical
		// drift, finishes it.
		drag(root, 100, 800, 300, 800);
		assertFalse(details.isFinishing());
		drag(root, 100, 800, 700, 820);
		assertTrue(details.isFinishing());
	}
}
