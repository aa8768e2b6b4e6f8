/*
 * Shows each string of the list as one row of item_base_layout, reusing row views through a
 * ViewHolder kept in the view tag, and holds a selected position that callers set and read.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmefen.tuyeliangpin.tuyeliangpin.R;

import java.util.List;

/**
 * Description:配送时间适配器
 */
public class DistributionTimeAdapter extends ListAdapter<String> {

    /**
     * Starts at 0, the first row.
     */
    private int currentPosition = 0;

    public DistributionTimeAdapter(Context context, List<String> datasource) {
        super(context, datasource);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_base_layout, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.txString = (TextView) convertView.findViewById(R.id.tv_string);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String str = datasource.get(position);
        // String concatenation turns a null entry into the text "null" instead of throwing.
        viewHolder.txString.setText("" + str);
        // Set on every bind, so a recycled row always shows white.
        convertView.setBackgroundResource(R.color.white);
        return convertView;
    }


    class ViewHolder {
        TextView txString;
    }
}
