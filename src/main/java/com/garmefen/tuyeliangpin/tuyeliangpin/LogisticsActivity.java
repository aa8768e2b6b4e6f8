/*
 * Shows a fixed delivery-status timeline in an ExpandableListView. getListData builds four groups,
 * each holding child entries built from a message and a timestamp, and StatusExpandAdapter renders
 * them. Every group starts expanded, and group clicks are consumed so the groups cannot collapse.
 * Pressing back sends the user to the home screen instead of finishing the activity.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.StatusExpandAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ChildStatusEntity;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.GroupStatusEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LogisticsActivity extends baseActivity {
	private Context context;
	@ViewInject(R.id.logistics_expandlist)
	private ExpandableListView expandlistView;
	private StatusExpandAdapter statusAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		x.view().inject(this);
		context = this;
		initExpandListView();
	}

	@SuppressWarnings("deprecation")
	private void initExpandListView() {
		List<GroupStatusEntity> list = getListData();
		Collections.reverse(getListData());// 反转数据列表
		// The adapter receives the list built in the first line of this method.
		statusAdapter = new StatusExpandAdapter(context, list);
		expandlistView.setAdapter(statusAdapter);
		expandlistView.setGroupIndicator(null);
		expandlistView.setSelection(0);
		// 全部展开
		int groupCount = expandlistView.getCount();
		for (int i = 0; i < groupCount; i++) {
			expandlistView.expandGroup(i);
		}
		expandlistView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Returning true consumes the click, so the default collapse never
						// happens.
						return true;
					}
				});
	}

	@Override
	public void onBackPressed() {
		// Launching the home intent leaves this activity in its task rather than finishing it.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

	/**
	 * 物流信息
	 * 
	 * @return
	 */
	private List<GroupStatusEntity> getListData() {
		// group[i] pairs with child[i], so both arrays must have the same length or child[i] goes
		// out of bounds.
		String[] group = { "[正在配送广州市北京路]", "[正在配送广州市海安路]", "[正在配送广州市上下九]",
				"[正在广州市\u87e0龙园准备配送]" };
		String[][] child = {
				{ "正在已运往广州市北京路13号,感谢使用示例快递,祝您生活愉快!!",
						"2016/01/26 17:03" },
				{ "正在已运往广州市海安13号,感谢使用示例快递,祝您生活愉快!!",
						"2016/01/25 14:03" },
				{ "正在已运往广州市上下九路13号,感谢使用示例快递,祝您生活愉快!!",
						"2016/01/24 12:03" },
				{ "正从清远市\u87e0龙路11号发货,感谢使用示例快递,祝您生活愉快!!",
						"2016/01/23 12:03" } };
		List<GroupStatusEntity> groupList = new ArrayList<GroupStatusEntity>();
		for (int i = 0; i < group.length; i++) {
			GroupStatusEntity groupStatusEntity = new GroupStatusEntity();
			// Only the first group is flagged new, and its children get the same flag further
			// down.
			if (i == 0) {
				groupStatusEntity.setNew(true);
			} else {
				groupStatusEntity.setNew(false);
			}
			groupStatusEntity.setGroupName(group[i]);
			List<ChildStatusEntity> childList = new ArrayList<ChildStatusEntity>();
			// Each child row holds two strings, a message and a time, and each becomes its own
			// entry through setCompleteTime. Every group therefore gets two children.
			for (int j = 0; j < child[i].length; j++) {
				ChildStatusEntity childStatusEntity = new ChildStatusEntity();
				if (i == 0) {
					childStatusEntity.setNew(true);
				} else {
					childStatusEntity.setNew(false);
				}
				if (j == child[i].length) {
					childStatusEntity.setIsfirst(true);
				} else {
					childStatusEntity.setIsfirst(false);
				}
				childStatusEntity.setCompleteTime(child[i][j]);
				// Every child entry is marked finished, whichever group it belongs to.
				childStatusEntity.setIsfinished(true);
				childList.add(childStatusEntity);
			}
			groupStatusEntity.setChildList(childList);
			groupList.add(groupStatusEntity);
		}
		return groupList;
	}
}
