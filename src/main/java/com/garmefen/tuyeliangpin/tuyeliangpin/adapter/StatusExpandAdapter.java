/*
 * Drives an expandable list of delivery progress: each group is a stop named by a
 * GroupStatusEntity, and its children are ChildStatusEntity lines showing a time. Counts and
 * lookups go straight to the group list and each group's child list, ids are positions, and child
 * rows are not selectable. The isNew flag on a group or child picks the highlight: a focus dot
 * with main_color text for groups, and main_color instead of gray for child text.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ChildStatusEntity;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.GroupStatusEntity;

import java.util.List;

/**
 * 物流信息：每组一个配送节点，组内是该节点的说明和时间；最新的节点用主色显示
 */
public class StatusExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<GroupStatusEntity> groupList;

    public StatusExpandAdapter(Context context, List<GroupStatusEntity> groupList) {
        this.context = context;
        this.groupList = groupList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // A null group list gives an empty view.
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ChildStatusEntity> childList = groupList.get(groupPosition).getChildList();
        // A group whose child list is null counts as having no children, so the list view asks for
        // no child rows under it.
        return childList == null ? 0 : childList.size();
    }

    @Override
    public GroupStatusEntity getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public ChildStatusEntity getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within a group. hasStableIds returning false tells the list
        // not to rely on ids across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_logistics_group, parent, false);
            holder = new GroupViewHolder();
            holder.ivDot = (ImageView) convertView.findViewById(R.id.item_logistics_group_iv);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_logistics_group_tv);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        GroupStatusEntity group = getGroup(groupPosition);
        holder.tvName.setText(group.getGroupName());
        // Both branches set the dot and the colour because views are recycled. Without the else, a
        // highlight left by an earlier new group would stay on an old one.
        if (group.isNew()) {
            holder.ivDot.setImageResource(R.drawable.focus_dot);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.main_color));
        } else {
            holder.ivDot.setImageResource(R.drawable.common_dot);
            holder.tvName.setTextColor(Color.BLACK);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView tvTime;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_logistics_child, parent, false);
            tvTime = (TextView) convertView.findViewById(R.id.item_logistics_child_tv);
            convertView.setTag(tvTime);
        } else {
            tvTime = (TextView) convertView.getTag();
        }
        ChildStatusEntity child = getChild(groupPosition, childPosition);
        tvTime.setText(child.getCompleteTime());
        // The colour is set on every bind for the same reason, so a recycled row drops its
        // previous highlight.
        tvTime.setTextColor(child.isNew() ? context.getResources().getColor(R.color.main_color) : Color.GRAY);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so taps on them select nothing.
        return false;
    }

    class GroupViewHolder {
        ImageView ivDot;
        TextView tvName;
    }
}
