/*
 * Lists favorite goods with photo, name and price, and keeps running totals of money and count
 * over the whole list. Each bind recomputes both totals from datasource; deleteGood removes one
 * entry through the inherited deleteShopCar and, on success, lowers the totals, writes them into
 * ShopCarFragment's static total views, drops the entry and, once the list is empty, calls the
 * hidden-layout listener with false.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ShopCarEntity;
import com.garmefen.tuyeliangpin.tuyeliangpin.fragment.ShopCarFragment;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Request;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description:收藏适配器
 */
public class MyFavoriteAdapter extends ListAdapter<ShopCarEntity> {
    /**
     * Optional; notified only when deleteGood empties the list.
     */
    private ShopCarAdapter.HiddenLayoutListener mHidenLayoutListener;

    /**
     * Summed over all favorites on each bind, as ShopCarAdapter does; deleteGood subtracts from them.
     */
    private double allMoney;
    private int allNumber;

    public MyFavoriteAdapter(Context context, List<ShopCarEntity> datasource, ImageLoader imageLoader, DisplayImageOptions options) {
        super(context, datasource, imageLoader, options);
    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_favorite_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ShopCarEntity sc = getItem(position);
        // Example: goods (2, "3.50") and (1, "10") give allMoney 17.0 and allNumber 3. parseInt
        // and parseDouble throw NumberFormatException on text such as "2.0" for a count or "",
        // which stops the bind.
        allMoney = 0;
        allNumber = 0;
        for (ShopCarEntity item : datasource) {
            allMoney = allMoney + Integer.parseInt(item.getGoods_number()) * Double.parseDouble(item.getShop_price());
            allNumber = allNumber + Integer.parseInt(item.getGoods_number());
        }
        // An empty image or name leaves whatever the recycled view showed; "".equals(null) is
        // false, so a null name reaches setText as the text "null".
        if (!"".equals(sc.getGoods_img())) {
            viewHolder.ivUrl.setImageResource(R.drawable.icon);
            imageLoader.displayImage(sc.getGoods_img(), viewHolder.ivUrl,options);
        }
        if (!"".equals(sc.getGoods_name())) {
            viewHolder.tvInfo.setText("" + sc.getGoods_name());
        }
        //保留两位小数
        viewHolder.tvPrice.setText("" + format(Double.parseDouble(sc.getShop_price()), 2));

        return convertView;
    }
    /**
     * Rounds to scope decimals, as ShopCarAdapter.format does (0.29 stays 0.29). data times 10^scope
     * must fit an int, about 21,474,836.47 at scope 2.
     */
    public static Double format(double data,int scope){
        double tempDouble = Math.pow(10, scope);
        int tempInt = (int) Math.round(data * tempDouble);
        // Returns a Double, so text built from it drops trailing zeros: 3.5 prints as "3.5", not
        // "3.50".
        return tempInt / tempDouble;
    }



    public void setHiddenLayoutListener(ShopCarAdapter.HiddenLayoutListener hiddenLayoutListener) {
        mHidenLayoutListener = hiddenLayoutListener;
    }

    /**
     * Only rec_id is sent; onError leaves the list, the totals and the fragment's views as they
     * were.
     */
    public void deleteGood(final ShopCarEntity sc) {
        deleteShopCar(sc.getRec_id(), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d("SADSADAS", "" + "响应成功：" + response);
                // Subtracts from the totals of the latest bind, e.g. 17.0 - 3.50 * 2 = 10.0 and 3
                // - 2 = 1 for the earlier example.
                allMoney = allMoney - Double.parseDouble(sc.getShop_price()) * Integer.parseInt(sc.getGoods_number());
                allNumber = allNumber - Integer.parseInt(sc.getGoods_number());
                String money = "" + format(allMoney, 2);
                // These are static views of ShopCarFragment, so they must exist before a response
                // arrives.
                ShopCarFragment.tvAllMoney.setText(money);
                ShopCarFragment.tvAllNumber.setText("" + allNumber);
                datasource.remove(sc);
                notifyDataSetChanged();
                // Checked after the removal, so the listener fires only when the last entry goes.
                if (datasource.size() == 0) {
                    if (mHidenLayoutListener != null) {
                        mHidenLayoutListener.isHiddens(false);
                    }
                }
            }
        });
    }

    private class ViewHolder {
        @ViewInject(R.id.favorite_item_shop_car_imageview)
        ImageView ivUrl;
        @ViewInject(R.id.favorite_info_item_shop_car)
        TextView tvInfo;
        @ViewInject(R.id.favorite_tv_price_item_shop_car)
        TextView tvPrice;


        public ViewHolder(View view) {
            // xUtils fills the @ViewInject fields from view, matching each by its id.
            x.view().inject(this, view);
        }
    }
}
