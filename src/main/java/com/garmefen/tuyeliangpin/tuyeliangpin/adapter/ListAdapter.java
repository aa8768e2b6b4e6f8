/*
 * Base for list adapters. It holds the rows and an inflater, answers BaseAdapter's count, item and
 * id queries, and hands view building to getItemView in each subclass. It also carries three
 * server calls that rows can make: add to cart, delete a cart entry, and change an order's state.
 * Each call sends a Code built from the stored user id and reports through a caller-supplied
 * StringCallback.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.SharedConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import org.xutils.common.util.MD5;

/**
 * 所有列表适配器的基类
 */
public abstract class ListAdapter<T> extends BaseAdapter {

    /**
     * Used for the inflater, for toasts and for reading the stored user id.
     */
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Held by reference; a subclass may swap it, and the row count follows whichever list it
     * points to at that moment.
     */
    protected List<T> datasource;
    /**
     * Left null by the two-argument constructor, so only subclasses built with the four-argument
     * one can use it.
     */
    protected ImageLoader imageLoader;
    protected DisplayImageOptions options;

    public ListAdapter(Context context, List<T> datasource) {
        this.context = context;
        this.datasource = datasource;
        this.inflater = LayoutInflater.from(context);
    }

    public ListAdapter(Context context, List<T> datasource, ImageLoader imageLoader, DisplayImageOptions options) {
        this(context, datasource);
        this.imageLoader = imageLoader;
        this.options = options;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view shows nothing instead of failing.
        return datasource == null ? 0 : datasource.size();
    }

    @Override
    public T getItem(int position) {
        return datasource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public void toast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    private String getUserId() {
        String userId = "";
        try {
            // On any failure the id stays empty, and the requests below still go out with that
            // empty user_id.
            userId = SharedConfig.getInstance(context).getUserId("userId", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }

    /**
     * 增加商品到购物车
     *
     * @param goodId   商品id
     * @param num      商品购买数量
     * @param callback
     */
    public void addGoods(String goodId, int num, StringCallback callback) {
        String userId = getUserId();

        OkHttpUtils
                .get()
                .url("http://shop.example/newapi/join_cart.php")
                .addParams("Code", MD5.md5(userId + "-YOUR_SALT"))
                .addParams("user_id", userId)
                .addParams("goods_id", goodId)
                .addParams("num", "" + num)
                .build()
                .execute(callback);
    }

    /**
     * 删除购物车中的一条
     *
     * @param recId    购物车条目id
     * @param callback
     */
    public void deleteShopCar(String recId, StringCallback callback) {
        String userId = getUserId();

        OkHttpUtils
                .get()
                .url("http://shop.example/newapi/getCat_goods.php")
                .addParams("Code", MD5.md5(userId + "-YOUR_SALT"))
                .addParams("user_id", userId)
                .addParams("act", "delete")
                .addParams("rec_id", recId)
                .build()
                .execute(callback);
    }

    /**
     * @param act     abolish 取消订单, finish 确认收货
     * @param orderSn 订单号
     */
    public void payMethod(String act, StringCallback callback, String orderSn) {
        String userId = getUserId();

        OkHttpUtils.post().url("http://shop.example/newapi/goods_condition.php")
                .addParams("Code", MD5.md5(userId + "-YOUR_SALT"))
                .addParams("user_id", userId)
                .addParams("act", act)
                .addParams("order_sn", orderSn)
                .build()
                .execute(callback);
    }
}
