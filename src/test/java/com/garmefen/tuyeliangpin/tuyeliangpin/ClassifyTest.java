/*
 * Follows category grids and home shortcuts into goods lists, and from a list into goods details,
 * checking the titles, names and goods ids from the shop. goodsIds waits for a list's grid to fill
 * and reads the goods id of every adapter item. shortcut taps a home shortcut, opens the list it
 * starts, checks the list's title and then reuses goodsIds.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ClassifyNetDaLeiChild;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ClassifyParicular;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClassifyTest extends AppTestBase {

	@Test
	public void aCategoryListsItsGoodsAndARowOpensItsDetails() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.mainTabs_radio_classify);
		final AdapterView<?>[] grids = {grid(main, R.id.sort_gv_gem), grid(main, R.id.sort_gv_fresh),
				grid(main, R.id.sort_gv_specialty)};
		waitFor("three category grids", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Each of the three grids must hold three categories before any is clicked.
				return grids[0].getCount() == 3 && grids[1].getCount() == 3 && grids[2].getCount() == 3;
			}
		});
		List<String> opened = new ArrayList<String>();
		Intent intent = null;
		// Position 1 of each grid is clicked. The loop keeps the last Intent, the one from the
		// specialty grid, for the list opened below.
		for (AdapterView<?> grid : grids) {
			shadowOf(grid).performItemClick(1);
			intent = started(main);
			// The category travels as a Serializable extra under cat_id.
			opened.add(((ClassifyNetDaLeiChild) intent.getSerializableExtra("cat_id")).getCat_name());
		}
		assertEquals(asList("山珍干货", "酒水饮料", "新鲜水果"), opened);

		ParticularClassifyActivity list = Robolectric.buildActivity(ParticularClassifyActivity.class, intent)
				.setup().get();
		assertEquals("新鲜水果", text(list, R.id.header_layout_middle_title));
		// That category lists only the good with id 11.
		assertEquals(asList("11"), goodsIds(list));
		shadowOf(grid(list, R.id.classify_particular_gv)).performItemClick(0);
		Intent details = started(list);
		assertEquals(GoodDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The details screen gets the goods id as a String extra.
		assertEquals("11", details.getStringExtra("GOOD_OBJECT_TAG"));
	}

	@Test
	public void homeShortcutsListNewSpecialAndSeafoodGoods() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Each shortcut is checked by its list's title and its goods ids in adapter order.
		assertEquals(asList("1", "4", "5", "9", "11"),
				shortcut(main, R.id.fragment_home_fresh_relativelayout, "新鲜上线"));
		assertEquals(asList("2", "3", "5", "8", "10"),
				shortcut(main, R.id.fragment_home_privilege_relativelayout, "今日特惠"));
		assertEquals(asList("9", "10"), shortcut(main, R.id.fragment_home_seafood_relativelayout, "海鲜直供"));
	}

	private static List<String> shortcut(MainActivity main, int id, String title) throws Exception {
		click(main, id);
		ParticularClassifyActivity list = Robolectric.buildActivity(ParticularClassifyActivity.class, started(main))
				.setup().get();
		assertEquals(title, text(list, R.id.header_layout_middle_title));
		return goodsIds(list);
	}

	static List<String> goodsIds(Activity list) throws Exception {
		final AdapterView<?> goods = grid(list, R.id.classify_particular_gv);
		waitFor("goods list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return goods.getCount() > 0;
			}
		});
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < goods.getCount(); i++) {
			// Items are read from the adapter, not from child views, so cells that are not laid
			// out are counted too.
			ids.add(((ClassifyParicular) goods.getItemAtPosition(i)).getGoods_id());
		}
		return ids;
	}

	private static AdapterView<?> grid(Activity activity, int id) {
		return (AdapterView<?>) activity.findViewById(id);
	}
}
