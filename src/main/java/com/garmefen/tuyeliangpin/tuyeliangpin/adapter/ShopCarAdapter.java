/*
 * Shows shopping-cart rows and keeps the cart's total amount and item count in the static
 * tvAllMoney and tvAllNumber views of ShopCarFragment. Each bind recomputes both totals from the
 * whole data source. The plus and minus buttons then change one item's quantity locally and move
 * the running totals by one unit price, with no server call. deleteGood removes an item through
 * the inherited deleteShopCar request and tells the registered HiddenLayoutListener once the list
 * is empty. Tapping the image opens GoodDetailsActivity with the goods id.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmefen.tuyeliangpin.tuyeliangpin.GoodDetailsActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ShopCarEntity;
import com.garmefen.tuyeliangpin.tuyeliangpin.fragment.ShopCarFragment;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Request;

public class ShopCarAdapter extends ListAdapter<ShopCarEntity>{

    /**
     * Optional callback; deleteGood checks it for null before calling it.
     */
    private HiddenLayoutListener mHidenLayoutListener;

    /**
     * Running totals shared by every row: getItemView rebuilds them, and reduce, addShopCar and
     * deleteGood adjust them.
     */
    private double allMoney;//总金额
    private int allNumber;//总数量

    public ShopCarAdapter(Context context, List<ShopCarEntity> datazSource, ImageLoader imageLoader, DisplayImageOptions options) {
        super(context, datazSource, imageLoader, options);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if(convertView==null){
            hodler=new ViewHodler();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_shop_car,parent,false);
            hodler.ivUrl= (ImageView) convertView.findViewById(R.id.iv_item_shop_car);
            hodler.tvInfo= (TextView) convertView.findViewById(R.id.tv_info_item_shop_car);
            hodler.tvPrice=(TextView) convertView.findViewById(R.id.tv_price_item_shop_car);
            hodler.tvNumber=(TextView) convertView.findViewById(R.id.tv_number_item_shop_car);
            hodler.tvAdd=(TextView) convertView.findViewById(R.id.tv_add_item_shop_car);
            hodler.tvReduce=(TextView) convertView.findViewById(R.id.tv_reduce_item_shop_car);
            convertView.setTag(hodler);
        }else {
            hodler = (ViewHodler) convertView.getTag();
        }
        final ShopCarEntity sc=getItem(position);
        // With an empty image URL or name, the view keeps whatever it already shows, which on a
        // recycled row is the earlier item's content.
        if(!"".equals(sc.getGoods_img())){
            hodler.ivUrl.setImageResource(R.drawable.icon);
            imageLoader.displayImage(sc.getGoods_img(),hodler.ivUrl,options);
        }
        if(!"".equals(sc.getGoods_name())){
            hodler.tvInfo.setText(sc.getGoods_name()+"");
        }
        hodler.tvNumber.setText(sc.getGoods_number() + "");
        //计算总价格
        allMoney=0;
        allNumber=0;
        for(int i=0;i<datasource.size();i++){
            allMoney=allMoney+Integer.parseInt(datasource.get(i).getGoods_number())* Double.parseDouble(datasource.get(i).getShop_price());
            allNumber=allNumber+Integer.parseInt(datasource.get(i).getGoods_number());
        }
        hodler.tvPrice.setText(format(Double.parseDouble(sc.getShop_price()),2)+"");
        ShopCarFragment.tvAllMoney.setText(format(allMoney,2)+"");//设置总金额
        ShopCarFragment.tvAllNumber.setText(allNumber+"");//设置总数量
        // A final copy lets the anonymous listeners reach this row's holder.
        final ShopCarAdapter.ViewHodler hodler1=hodler;

        //添加商品数量
        hodler.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addShopCar(sc, hodler1);

            }
        });

        //点击图片或商品跳转详情页
        hodler.ivUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, GoodDetailsActivity.class);
                // 封装数据，使用Bundle
                Bundle mBundle = new Bundle();
                // Only the goods id is passed to the detail screen, under the GOOD_OBJECT_TAG key.
                mBundle.putString("GOOD_OBJECT_TAG", sc.getGoods_id());
                intent.putExtras(mBundle);
                context.startActivity(intent);
            }
        });

        //减号
        hodler.tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reduce(hodler1, sc);

            }
        });

        return convertView;
    }

    /**
     * 数量减一
     * @param hodler
     * @param sc
     */
    private void reduce(ViewHodler hodler, ShopCarEntity sc) {
        // Decrements only while the quantity is above 1, so the count stops at 1. For example,
        // quantity "3" at price "4.5" becomes "2", allNumber drops by 1 and allMoney by 4.5. The
        // change stays in the entity and the views; nothing is sent to the server.
        int minNumber=10;

        if(Integer.parseInt(sc.getGoods_number())>1&&minNumber>0){
            int num=Integer.parseInt(sc.getGoods_number());
            num--;
            sc.setGoods_number(num + "");
            hodler.tvNumber.setText(num + "");
            allNumber=allNumber-1;
            ShopCarFragment.tvAllNumber.setText(allNumber+"");
            allMoney=allMoney-Double.parseDouble(sc.getShop_price());
            String money=format(allMoney,2)+"";
            ShopCarFragment.tvAllMoney.setText(money);//设置总金额
        }else{
            Toast.makeText(context,"商品不能少于0",Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 删除商品
     * @param sc
     */
    public void deleteGood(final ShopCarEntity sc){
        // The totals are reduced and the item removed only in onResponse, so a failed request
        // leaves the cart as it was; the response body is only logged.
        deleteShopCar(sc.getRec_id(), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d("SADSADAS","响应成功："+response);

                // Subtracts the item's whole line value at its current local quantity, which
                // includes any plus or minus taps made since the last bind.
                allMoney=allMoney-Double.parseDouble(sc.getShop_price())*Integer.parseInt(sc.getGoods_number());
                allNumber=allNumber-Integer.parseInt(sc.getGoods_number());
                String money=format(allMoney,2)+"";
                ShopCarFragment.tvAllMoney.setText(money);//设置总金额
                ShopCarFragment.tvAllNumber.setText(allNumber+"");//设置总数量
                datasource.remove(sc);
                notifyDataSetChanged();

                // When the last item is removed, the listener is called with false.
                if(datasource.size()==0){
                    if(mHidenLayoutListener!=null){
                        mHidenLayoutListener.isHiddens(false);
                    }
                }
            }
        });
    }


    /**
     * 添加购物车
     * @param sc
     * @param hodler
     */
    private void addShopCar(ShopCarEntity sc, ViewHodler hodler) {
        // Caps the quantity at 10: the increment runs only while the current quantity is below 10,
        // so 9 becomes 10 and a tap at 10 shows the toast instead.
        int maxNumber=10;
        String money;
        if(maxNumber>Integer.parseInt(sc.getGoods_number())){
            int num1=Integer.parseInt(sc.getGoods_number());
            num1++;
            sc.setGoods_number(num1 + "");
            hodler.tvNumber.setText(num1 + "");
            allNumber=allNumber+1;
            ShopCarFragment.tvAllNumber.setText(allNumber+"");
            allMoney=allMoney+Double.parseDouble(sc.getShop_price());
            money=format(allMoney,2)+"";
            ShopCarFragment.tvAllMoney.setText(money);//设置总金额
        }else{
            Toast.makeText(context,"您购买的数量大于该商品的数量"+maxNumber+"我购买="+maxNumber,Toast.LENGTH_LONG).show();
        }
    }

    private class ViewHodler{
        ImageView ivUrl;
        TextView tvInfo,tvPrice,tvNumber,tvAdd,tvReduce;
    }
    /**
     * Rounds to scope decimals (a sum of prices such as 418.79999... shows as 418.8). data times
     * 10^scope must fit an int, about 21,474,836.47 at scope 2.
     */
    public static Double format(double data ,int scope){

        // Scales by 10^scope, rounds to the nearest whole number and scales back; for example,
        // format(12.3456, 2) rounds 1234.56 to 1235 and returns 12.35.
        double tempDouble = Math.pow(10,scope);
        int tempInt = (int) Math.round(data*tempDouble);

        return tempInt/tempDouble;

    }


    /**
     * Register the listener before deleting items; without one, emptying the cart changes only the
     * list.
     */
    public void setHiddenLayoutListener(HiddenLayoutListener hiddenLayoutListener){
        mHidenLayoutListener=hiddenLayoutListener;
    }
    /**
     * Lets the host react when the cart empties; the only call in this adapter passes false.
     */
    public interface HiddenLayoutListener{
        void isHiddens(Boolean hidden);
    }
}
