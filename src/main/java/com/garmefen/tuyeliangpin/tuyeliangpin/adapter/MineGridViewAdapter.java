/*
 * Fills each cell of the profile grid with an icon and a label from a MineGridPictrue row.
 * Recycled cells are reused through a ViewHolder kept in the view's tag.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.MineGridPictrue;

import java.util.List;

/**
 * 个人中心的功能格子：图标加名称
 */
public class MineGridViewAdapter extends ListAdapter<MineGridPictrue> {

    public MineGridViewAdapter(Context context, List<MineGridPictrue> datasource) {
        super(context, datasource);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated and its two views are looked up once. Recycled cells get them
        // back from the tag, which avoids calling findViewById on every scroll.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mine_grid, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivPicture = (ImageView) convertView.findViewById(R.id.item_mine_grid_iv);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.item_mine_grid_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MineGridPictrue pictrue = getItem(position);
        // getPicture is used as a drawable resource id, not as an image address.
        viewHolder.ivPicture.setImageResource(pictrue.getPicture());
        viewHolder.tvName.setText(pictrue.getName());
        return convertView;
    }

    class ViewHolder {
        ImageView ivPicture;
        TextView tvName;
    }
}
