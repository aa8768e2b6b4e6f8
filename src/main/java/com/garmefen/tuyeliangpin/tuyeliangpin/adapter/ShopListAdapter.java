/*
 * Shows the home page's bottom ads as a list with one image per row. Each ad's icon address is
 * loaded through the image loader and options passed in by the caller.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.HomeFragmentAdsEntity;

import java.util.List;

/**
 * 首页底部广告列表，每行一张图片
 */
public class ShopListAdapter extends ListAdapter<HomeFragmentAdsEntity> {

    public ShopListAdapter(Context context, List<HomeFragmentAdsEntity> datasource, ImageLoader imageLoader, DisplayImageOptions options) {
        super(context, datasource, imageLoader, options);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivAd = (ImageView) convertView.findViewById(R.id.item_shop_list_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomeFragmentAdsEntity ad = getItem(position);
        // A recycled row still shows the previous ad. Resetting to the placeholder first keeps
        // that old image from showing while the new one loads.
        viewHolder.ivAd.setImageResource(R.drawable.loadlose);
        // Relies on the four-argument constructor having supplied imageLoader and options, since
        // both are used for every row.
        imageLoader.displayImage(ad.getAdIcon(), viewHolder.ivAd, options);
        return convertView;
    }

    class ViewHolder {
        ImageView ivAd;
    }
}
