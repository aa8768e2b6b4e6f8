/*
 * Lists search words, one TextView per row, and lets the search screen replace the whole word list
 * through refreshData.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmefen.tuyeliangpin.tuyeliangpin.R;

import java.util.List;

/**
 * 搜索页的搜索词列表
 */
public class MyAdapter extends ListAdapter<String> {

    public MyAdapter(Context context, List<String> datasource) {
        super(context, datasource);
    }

    /**
     * 换成新的搜索词并刷新
     */
    public void refreshData(List<String> words) {
        // The adapter now holds the caller's list itself. getCount follows it, so a null list
        // shows no rows.
        datasource = words;
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        TextView tvWord;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_word, parent, false);
            tvWord = (TextView) convertView.findViewById(R.id.item_search_word_tv);
            // The tag holds the TextView directly, since a row has only that one view.
            convertView.setTag(tvWord);
        } else {
            tvWord = (TextView) convertView.getTag();
        }
        tvWord.setText(getItem(position));
        return convertView;
    }
}
