/*
 * Checks the home tab of MainActivity: the recommended goods, the ad list, the banner and five
 * middle pictures loaded from the shop. It also checks what a start shows when the shop is down or
 * answers with no usable goods. Tests that stop the server restart it in finally, so later tests
 * have a shop. bannerPages counts the pages in the banner's ViewPager.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTestBase {

	/**
	 * The five pictures must all move off the loadlose drawable once their images arrive.
	 */
	private static final int[] MIDDLE_PICTURES = {R.id.home_surpermarket_imageview, R.id.home_cailanzi_imageview,
			R.id.home_guozhenhao_imageview, R.id.home_xinxianrou_imageview, R.id.home_jiankang_imageview};

	@Test
	public void startShowsTheHomeTabFromTheShop() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final AdapterView<?> goods = (AdapterView<?>) main.findViewById(R.id.indent_ok_gv);
		final AdapterView<?> ads = (AdapterView<?>) main.findViewById(R.id.home_shop_listview);
		waitFor("home lists", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return goods.getCount() > 0 && ads.getCount() > 0;
			}
		});
		assertTrue(goods.getCount() >= 3);
		assertEquals(3, ads.getCount());
		assertEquals(3, bannerPages(main));
		// An ImageView still showing loadlose returns this same ConstantState object, which is how
		// the identity check below tells a loaded picture from a waiting one.
		final Drawable.ConstantState loading = main.getResources().getDrawable(R.drawable.loadlose).getConstantState();
		waitFor("five middle pictures", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (int id : MIDDLE_PICTURES) {
					if (((ImageView) main.findViewById(id)).getDrawable().getConstantState() == loading) {
						return false;
					}
				}
				return true;
			}
		});
	}

	@Test
	public void aStartWithTheShopDownShowsTheLastAnswers() throws Exception {
		// A first start with the shop up lets the app take in its answers.
		waitForRecommendedGoods(Robolectric.buildActivity(MainActivity.class).setup().get());
		server.stop();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The second start gets no answers and shows the error toast. The banner, ads and
			// goods still match the earlier answers.
			waitForToast("服务器响应异常");
			assertEquals(3, bannerPages(main));
			assertEquals(3, ((AdapterView<?>) main.findViewById(R.id.home_shop_listview)).getCount());
			assertEquals(5, ((AdapterView<?>) main.findViewById(R.id.indent_ok_gv)).getCount());
			click(main, R.id.home_jiankang_imageview);
			Intent details = started(main);
			assertEquals(GoodDetailsActivity.class.getName(), details.getComponent().getClassName());
			// The health picture still leads to good 6.
			assertEquals("6", details.getStringExtra("GOOD_OBJECT_TAG"));
		} finally {
			startShop();
		}
	}

	@Test
	public void answersThatAreNoGoodsListOrLinkToNoGoodsBreakNothing() throws Exception {
		waitForRecommendedGoods(Robolectric.buildActivity(MainActivity.class).setup().get());
		// The goods list is answered with an error object, and the only ad carries a link that
		// names no goods.
		server.answer("/newapi/getProductList.php", "{\"code\":0,\"res\":\"签名错误\"}");
		server.answer("/newapi/get_indexAd.php",
				"{\"list\":[{\"adIcon\":\"http://shop.example/ad.png\",\"adUrl\":\"http://shop.example/promo.html\"}]}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final AdapterView<?> ads = (AdapterView<?>) main.findViewById(R.id.home_shop_listview);
		waitFor("the ad without goods", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ads.getCount() == 1;
			}
		});
		// settle lets the bad goods answer arrive, and the grid keeps its 5 goods from before.
		FlowTestBase.settle();
		assertEquals(5, ((AdapterView<?>) main.findViewById(R.id.indent_ok_gv)).getCount());
		click(main, R.id.home_surpermarket_imageview);
		clickRow(main, R.id.home_shop_listview, 0);
		// Neither the middle picture nor the goods-less ad starts a screen.
		assertNull(started(main));

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A new start still shows 5 goods, so the error answer did not replace the earlier list.
		assertEquals(5, ((AdapterView<?>) again.findViewById(R.id.indent_ok_gv)).getCount());
	}

	@Test
	public void communityShortcutOpensItsPage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.fragment_home_seven_relativelayout);
		HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, started(main)).setup().get();
		WebView page = (WebView) html.findViewById(R.id.html_webview);
		assertEquals("http://www.community.example", shadowOf(page).getLastLoadedUrl());
	}

	private static void waitForRecommendedGoods(final MainActivity main) throws Exception {
		waitFor("recommended goods", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((AdapterView<?>) main.findViewById(R.id.indent_ok_gv)).getCount() > 0;
			}
		});
	}

	private static int bannerPages(MainActivity main) {
		ViewGroup banner = (ViewGroup) main.findViewById(R.id.adc_banner);
		return ((ViewPager) banner.getChildAt(0)).getAdapter().getCount();
	}
}
