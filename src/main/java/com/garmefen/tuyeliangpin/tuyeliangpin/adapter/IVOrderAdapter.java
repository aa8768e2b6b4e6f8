/*
 * Shows one good's photo per cell, loaded through the ImageLoader and DisplayImageOptions the
 * caller passes in; IndentAdapter uses it for the collapsed grid of an order's first five goods.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.MyIndetListGoodEntity;

import java.util.List;

public class IVOrderAdapter extends ListAdapter<MyIndetListGoodEntity> {
    public IVOrderAdapter(Context context,  List<MyIndetListGoodEntity> datasource, ImageLoader imageLoader, DisplayImageOptions options) {
        super(context, datasource, imageLoader, options);
    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder stored in the tag saves the findViewById lookup each time a recycled cell is
        // bound again.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_order_imageview,parent,false);
            viewHolder=new ViewHolder();
            viewHolder.ivIcon= (ImageView) convertView.findViewById(R.id.iv_item_order);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        MyIndetListGoodEntity indents=getItem(position);
        // The placeholder is set first so a recycled cell does not show the previous good's photo
        // while the new one loads.
        viewHolder.ivIcon.setImageResource(R.drawable.loadlose);
        imageLoader.displayImage(indents.getPhoto(),viewHolder.ivIcon,options);
        return convertView;
    }

    class ViewHolder{
        ImageView ivIcon;
    }
}
