/*
 * Tests the city picker on the main screen. Once the region data has loaded, the top bar opens a
 * popup of wheels, and confirming a choice toasts it, shows the city and keeps it for the next
 * MainActivity. Without the data, a toast asks the user to wait and no popup opens.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import widget.WheelView;

public class CityChooserTest extends AppTestBase {

	@Test
	public void confirmShowsAndKeepsTheChosenCity() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor("regions", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A static flag on MainActivity that the wait reads until the regions are in.
				return MainActivity.isDistrictData;
			}
		});
		click(main, R.id.ll_top_layout);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		View wheels = pop.getContentView();
		((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(1);
		((WheelView) wheels.findViewById(R.id.id_city)).setCurrentItem(1);
		wheels.findViewById(R.id.btn_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("当前选中:福建省,厦门市,思明区,361001", ShadowToast.getTextOfLatestToast());
		assertEquals("厦门市", text(main, R.id.choose_city));
		assertFalse(pop.isShowing());

		// A second MainActivity shows the same city, so the choice outlives the first activity.
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("厦门市", text(next, R.id.choose_city));
	}

	@Test
	@LazyApplication(LazyApplication.LazyLoad.ON)
	public void cityButtonSaysItIsLoadingWithoutTheRegions() throws Exception {
		// With the shop stopped the regions cannot load. startShop in finally brings the server
		// back for the tests that follow.
		server.stop();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			click(main, R.id.ll_top_layout);
			assertTrue(ShadowToast.showedToast("请稍后,加载地址数据中..."));
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		} finally {
			startShop();
		}
	}
}
