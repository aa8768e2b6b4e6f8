/*
 * Binds one product per row of a classified product list and lets the shopper add it to the cart
 * from that row. getItemView reuses a recycled row through its ViewHolder tag and fills the
 * prices, name and image from a ClassifyParicular. It also shows a badge when the market price and
 * the shop price differ. The cart button reads the stored userId and opens JudgeLoginActivity when
 * there is none. Otherwise it sends the item through the inherited addGoods helper and turns the
 * server's code field into a toast or, inside ParticularClassifyActivity, into its cart animation.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmefen.tuyeliangpin.tuyeliangpin.JudgeLoginActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.MainActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.ParticularClassifyActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ClassifyParicular;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.Constant;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.SharedConfig;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ParticularClassifyAdapter extends ListAdapter<ClassifyParicular> implements Constant{
    public ParticularClassifyAdapter(Context context, List<ClassifyParicular> datasource, ImageLoader imageLoader, DisplayImageOptions options) {
        super(context, datasource,imageLoader, options);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means there is no row to recycle, so the layout is inflated once and
        // its child views are cached in a ViewHolder stored as the tag; later binds skip the
        // findViewById lookups.
        if(convertView==null){
            holder=new ViewHolder();
            //绑定布局文件
            convertView=inflater.inflate(R.layout.item_classify_particular,parent,false);
            holder.ivIcon= (ImageView) convertView.findViewById(R.id.particular_classify_itme_iv_icon);
            holder.ivJiang= (ImageView) convertView.findViewById(R.id.particular_classify_itme_iv_jiang);
            holder.ivShops= (ImageView) convertView.findViewById(R.id.particular_classify_itme_iv_guowuche);
            holder.tvCost= (TextView) convertView.findViewById(R.id.particular_classify_itme_cost);
            holder.tvCostText= (TextView) convertView.findViewById(R.id.particular_classify_itme_tv_cost_text);
            holder.tvInfo= (TextView) convertView.findViewById(R.id.particular_classify_itme_tv_info);
            holder.tvPrice= (TextView) convertView.findViewById(R.id.particular_classify_item_tv_price);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        final ClassifyParicular cp=getItem(position);
        // Both strike-through settings run on every bind, so recycled rows keep the flag; setFlags
        // replaces the paint's whole flag set rather than adding to it.
        holder.tvCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线
        holder.tvCostText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线

        holder.tvCost.setText(cp.getMarket_price() + "");
        // The shop price string has its first character dropped before display, so an empty shop
        // price throws StringIndexOutOfBoundsException here.
        holder.tvPrice.setText(cp.getShop_price().substring(1) + "");
        holder.tvInfo.setText(cp.getGoods_name());
        // Setting the placeholder first keeps a recycled row from showing the previous item's
        // picture while the loader fetches the new URL.
        holder.ivIcon.setImageResource(R.drawable.icon);
        ImageLoader.getInstance().displayImage(cp.getGoods_img(),holder.ivIcon,options);

        // The badge compares the market price with the trimmed shop price as strings, so "10" and
        // "10.00" count as different and the badge shows.
        if(!cp.getMarket_price().equals(cp.getShop_price().substring(1))){//如果不相等显示右上角
            holder.ivJiang.setVisibility(View.VISIBLE);
        }else{
            holder.ivJiang.setVisibility(View.GONE);
        }

        //加入购物车
        holder.ivShops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from an empty string means a failure while reading the preference falls
                // through to the login branch.
                String userId="";
                try {
                    userId= SharedConfig.getInstance(context).getStringValue("userId","");
                }catch(Exception e){
                    e.printStackTrace();
                }

                if(userId==null || "".equals(userId)){
                    Intent intent=new Intent(context, JudgeLoginActivity.class);
                    context.startActivity(intent);
                }else {
                    // The quantity is fixed at 1 per tap; cp is final, so the listener keeps this
                    // bind's item even if the row is recycled later.
                    addGoods(cp.getGoods_id(), 1, new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            toast("响应错误");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject obj = new JSONObject(response);

                                Log.d("sadsa", response + "");

                                // getString throws JSONException when the code key is missing; the
                                // catch below only prints it, and codes outside 0 to 4 show
                                // nothing.
                                String result = obj.getString("code");

                                if ("0".equals(result)) {
                                    toast("该商品不存在");
                                } else if ("1".equals(result)) {
                                    // Success feedback depends on the host:
                                    // ParticularClassifyActivity plays its animation, MainActivity
                                    // gets a toast, and any other context gets nothing.
                                    if (context instanceof ParticularClassifyActivity) {
                                        ((ParticularClassifyActivity) context).startTranAnimator();
                                    } else if (context instanceof MainActivity) {
                                        toast("添加购物车成功");
                                    }
                                } else if ("2".equals(result)) {
                                    toast("该商品已下架!");
                                } else if ("3".equals(result)) {
                                    toast("库存不足!");
                                } else if ("4".equals(result)) {
                                    toast("失败，请重试!");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }
        });
        return convertView;
    }
    /**
     * Holds the row's child views so a recycled row can be refilled without searching the layout
     * again.
     */
    private class ViewHolder{
        ImageView ivIcon,ivJiang,ivShops;
        TextView tvCost,tvCostText,tvInfo,tvPrice;
    }
}
