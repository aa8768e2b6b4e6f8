/*
 * Fills order-confirmation rows from ShopCarEntity items with an image, name, price and quantity.
 * The constructor hands the ImageLoader and DisplayImageOptions to ListAdapter, and this class
 * uses them through the inherited imageLoader and options fields. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ShopCarEntity;

import java.util.List;

/**
 * 提交订单界面清单adapter
 */

public class CommitIndentInventoryAdapter extends ListAdapter<ShopCarEntity> {

    public CommitIndentInventoryAdapter(Context context, List<ShopCarEntity> datasource, ImageLoader imageLoader, DisplayImageOptions options) {
        super(context, datasource, imageLoader, options);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row looks up its child views; a reused row takes them from the
        // tag.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_commit_indent_iventory,parent,false);
            holder.ivIcon=(ImageView)convertView.findViewById(R.id.iv_item_indent_commit_icon);
            holder.tvInfo=(TextView)convertView.findViewById(R.id.tv_item_indent_commit_info);
            holder.tvPrice=(TextView)convertView.findViewById(R.id.tv_item_indent_commit_price);
            holder.tvNumber=(TextView)convertView.findViewById(R.id.tv_item_indent_commit_count);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        ShopCarEntity cii=getItem(position);
        // The local icon is set first so that a recycled row does not show the previous item's
        // picture while the new image loads.
        holder.ivIcon.setImageResource(R.drawable.icon);
        imageLoader.displayImage(cii.getGoods_img(), holder.ivIcon, options);
        holder.tvInfo.setText(cii.getGoods_name());
        // Appending "" produces a String, so setText never treats a number as a string-resource
        // id.
        holder.tvPrice.setText(cii.getShop_price() + "");
        holder.tvNumber.setText(cii.getGoods_number() + "");
        return convertView;
    }
    private class ViewHolder{
        ImageView ivIcon;
        TextView tvInfo;
        TextView tvPrice;
        TextView tvNumber;
    }
}
