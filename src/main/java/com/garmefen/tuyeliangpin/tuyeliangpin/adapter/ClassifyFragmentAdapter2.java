/*
 * Shows a list of drawable resource ids, one image per row, and recycles rows through a ViewHolder
 * kept in the view tag.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garmefen.tuyeliangpin.tuyeliangpin.R;

import java.util.List;

/**
 * 分类页面右边广告图适配器
 */

public class ClassifyFragmentAdapter2 extends ListAdapter<Integer>{

    public ClassifyFragmentAdapter2(Context context, List<Integer> datasource) {
        super(context, datasource);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        // The layout is inflated and the ImageView looked up only on a row's first binding; reused
        // rows take the cached view from the tag.
        if (null == convertView){
            convertView = inflater.inflate(R.layout.item_fragment_classify2,parent,false);
            hodler = new ViewHodler();
            hodler.iv = (ImageView) convertView.findViewById(R.id.item_sort_iv2);
            convertView.setTag(hodler);
        }else {
            hodler = (ViewHodler) convertView.getTag();
        }
        // Each item is a drawable resource id unboxed from Integer, so a null entry would throw on
        // unboxing.
        hodler.iv.setImageResource(getItem(position));
        return convertView;
    }

    private class ViewHodler{
        ImageView iv;
    }

}
