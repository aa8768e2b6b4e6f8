package com.garmefen.tuyeliangpin.tuyeliangpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTestBase {

	@Test
	public void startShowsTheHomeTabFromTheShop() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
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
	}
}
