/*
 * Fills the settings screen list with one SetEntity per row: a left icon, a title, a right icon
 * and an optional right-hand text. Rows are recycled through a ViewHolder whose fields xUtils
 * binds from ViewInject annotations when the holder is constructed.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.SetEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设置界面的适配器
 */

public class SetAdapter extends ListAdapter {

    public SetAdapter(Context context, List dataSource) {
        super(context, dataSource);

    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView ==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_set_listview,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The raw ListAdapter type makes getItem return Object, hence the cast; any other type in
        // the data source throws ClassCastException.
        SetEntity setEntity = (SetEntity) getItem(position);
        viewHolder.ivSetClearCache.setImageResource(setEntity.getLeftImager());
        viewHolder.tvSetClearCache.setText(setEntity.getMidlerString());
        viewHolder.ivRightSetClearCache.setImageResource(setEntity.getRightImager());
        // The right text is set and made visible only when the middle title is non-empty; nothing
        // here hides it again.
        if (setEntity.getMidlerString() != null && !"".equals(setEntity.getMidlerString())){
            viewHolder.tvRightSetClearCache.setText(setEntity.getTwoMidlerString());
            viewHolder.tvRightSetClearCache.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder{
        @ViewInject(R.id.iv_set_clear_cache)
        private ImageView ivSetClearCache;
        @ViewInject(R.id.tv_set_clear_cache)
        private TextView tvSetClearCache;
        @ViewInject(R.id.iv_right_set_clear_cache)
        private ImageView ivRightSetClearCache;
        @ViewInject(R.id.tv_right_set_clear_cache)
        private TextView tvRightSetClearCache;


        /**
         * x.view().inject fills the annotated fields from the given row view, so they stay null
         * until this runs.
         */
        public ViewHolder(View view) {
            x.view().inject(this,view);
        }
    }


}
