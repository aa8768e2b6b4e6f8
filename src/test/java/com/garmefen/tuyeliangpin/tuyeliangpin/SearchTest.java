/*
 * Drives the search screen through Robolectric. A search word goes from the search button to a
 * results list, into the stored history after a pause and resume, and into a suggestion list that
 * matches by pinyin. A blank word is refused with a toast, and the empty button clears both the
 * history and the suggestions. Each later screen is built by hand from the intent the previous
 * screen started, because Robolectric records started activities instead of launching them.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTestBase {

	@Test
	public void searchStoresTheWordListsItsGoodsAndSuggestsItByPinyin() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.header_search_ll);
		// The search screen is built from the intent that the home header's search click started.
		// Keeping the controller lets the test pause and resume this same instance later.
		ActivityController<SearchActivity> page = Robolectric.buildActivity(SearchActivity.class, started(main)).setup();
		SearchActivity search = search(page, "大虾");
		ParticularClassifyActivity list = Robolectric.buildActivity(ParticularClassifyActivity.class, started(search))
				.setup().get();
		assertEquals("搜索页面", text(list, R.id.header_layout_middle_title));
		// Of all the goods, the results list for "大虾" must hold only the one with id "9".
		assertEquals(asList("9"), ClassifyTest.goodsIds(list));

		// The test expects the history list to show the word only after a pause and resume cycle.
		page.pause().resume();
		assertEquals(asList("大虾"), words(search, R.id.search_zzh_gv_history_list));
		EditText input = (EditText) search.findViewById(R.id.search_zzh_et);
		// "夏" shares no character with "大虾", but it has the same pinyin, xia, as "虾". So this
		// suggestion can only come from pinyin matching.
		input.setText("夏");
		// Runs the work posted to the main looper so that the suggestion list is filled and laid
		// out before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		View suggestions = search.findViewById(R.id.auto_list);
		assertEquals(View.VISIBLE, suggestions.getVisibility());
		// The suggestion list must fill its parent's full height, not just wrap its items.
		assertEquals(((View) suggestions.getParent()).getHeight(), suggestions.getHeight());
		assertEquals(asList("大虾"), words(search, R.id.auto_list));
		// "茶" matches nothing in the history, so the suggestion list must empty.
		input.setText("茶");
		assertEquals(asList(), words(search, R.id.auto_list));
	}

	@Test
	public void anEmptySearchIsRefused() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.search_zzh_et)).setText("  ");
		click(search, R.id.search_zzh_tv_search);
		assertEquals("你输入的内容不能为空", ShadowToast.getTextOfLatestToast());
		// A null from started means that no screen was launched.
		assertNull(started(search));
	}

	@Test
	public void emptyClearsTheHistory() throws Exception {
		ActivityController<SearchActivity> page = Robolectric.buildActivity(SearchActivity.class).setup();
		SearchActivity search = search(page, "茶叶");
		page.pause().resume();
		assertEquals(asList("茶叶"), words(search, R.id.search_zzh_gv_history_list));
		click(search, R.id.my_good_history_empty);
		assertEquals(asList(), words(search, R.id.search_zzh_gv_history_list));
		((EditText) search.findViewById(R.id.search_zzh_et)).setText("茶");
		assertEquals(asList(), words(search, R.id.auto_list));
	}

	/**
	 * Types the word and taps search on the controller's single activity instance, which is
	 * returned so callers can check its lists.
	 */
	private static SearchActivity search(ActivityController<SearchActivity> page, String word) {
		SearchActivity search = page.get();
		((EditText) search.findViewById(R.id.search_zzh_et)).setText(word);
		click(search, R.id.search_zzh_tv_search);
		return search;
	}

	/**
	 * Reads every item through getItemAtPosition, so it works for the grid and the list alike. An
	 * adapter view with no items gives an empty list.
	 */
	private static List<Object> words(SearchActivity search, int id) {
		AdapterView<?> list = (AdapterView<?>) search.findViewById(id);
		List<Object> words = new ArrayList<Object>();
		for (int i = 0; i < list.getCount(); i++) {
			words.add(list.getItemAtPosition(i));
		}
		return words;
	}
}
