/*
 * Sets a ListView's layout height to the measured heights of its items plus the dividers between
 * them, so the list has no scrolling of its own. Both entry points need an adapter already set and
 * the list already holding layout params. The height is computed once, so it must be called again
 * after the data changes. The second entry point caps the item count at n, and an n of 0 or less
 * gives height 0.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 让嵌在 ScrollView 里的 ListView 按条目高度显示
 */
public class ShowGrounpUtil {

    /**
     * 高度容纳所有条目
     */
    public static void MeasureListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        setHeight(listView, adapter.getCount());
    }

    /**
     * 高度只容纳前 n 个条目
     */
    public static void MeasureListViewHeightOnlyTwo(ListView listView, int n) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        setHeight(listView, Math.min(n, adapter.getCount()));
    }

    private static void setHeight(ListView listView, int count) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            // Each item is created fresh with no convertView and measured with no size limits.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        // n items have n - 1 gaps: three rows of 50px with a 2px divider give 150 + 4 = 154.
        if (count > 1) {
            totalHeight += listView.getDividerHeight() * (count - 1);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // getLayoutParams is null until the list has been added to a parent, so the list must
        // already be in a layout.
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }
}
