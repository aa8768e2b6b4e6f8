/*
 * Binds each good of an order into a row of item_my_list_indent with its photo, name, count and
 * price; IndentAdapter gives it an order's full goods list and nests it inside each order row.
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
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.MyIndetListGoodEntity;

import java.util.List;

public class IndentListItemAdapter extends ListAdapter<MyIndetListGoodEntity> {
    public IndentListItemAdapter(Context context,  List<MyIndetListGoodEntity> datasource, ImageLoader imageLoader, DisplayImageOptions options) {
        super(context, datasource, imageLoader, options);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // kept in the tag.
        if (convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_my_list_indent,parent,false);
            holder.ivIcon= (ImageView) convertView.findViewById(R.id.iv_item_list_indent_icon);
            holder.tvInfo= (TextView) convertView.findViewById(R.id.tv_item_list_indent_info);
            holder.tvCount= (TextView) convertView.findViewById(R.id.tv_item_list_indent_count);
            holder.tvPrice= (TextView) convertView.findViewById(R.id.tv_item_list_indent_price);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        MyIndetListGoodEntity indent=getItem(position);
        // Reset to the placeholder before loading, so a recycled row never keeps the previous
        // good's photo while this one downloads.
        holder.ivIcon.setImageResource(R.drawable.loadlose);
        imageLoader.displayImage(indent.getPhoto(),holder.ivIcon,options);
        // Prefixing "" turns the price into text whatever its type.
        holder.tvPrice.setText(""+indent.getPrice());
        holder.tvCount.setText(indent.getQuality());
        holder.tvInfo.setText(indent.getName());
        return convertView;
    }

    private class ViewHolder{
        ImageView ivIcon;
        TextView tvInfo,tvPrice,tvCount;
    }
}
