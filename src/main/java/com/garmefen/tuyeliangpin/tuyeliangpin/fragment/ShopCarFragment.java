/*
 * Shows the shopping cart. onCreateView builds image options, injects views, looks up the list,
 * footer and empty-state views, and attaches a ShopCarAdapter to the shared shopCarEntitys list.
 * On every resume initShopCarData fetches the cart, and pareseShopCarJson replaces that list's
 * contents with the reply's "list" array. isHiddens switches between the list with its totals
 * footer and the empty placeholder; it runs after parsing and is also reachable by the adapter
 * through HiddenLayoutListener. Swipe-delete goes through the adapter, a row tap opens goods
 * details by goods id, the order bar passes the whole cart to CommitIndentActivity, and the
 * empty-state button moves MainActivity's pager to page 0.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.garmefen.tuyeliangpin.tuyeliangpin.CommitIndentActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.GoodDetailsActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.MainActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.ShopCarAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ShopCarEntity;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.Constant;
import com.garmefen.tuyeliangpin.tuyeliangpin.view.QQListView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：购物车
 */

public class ShopCarFragment extends BaseFragment implements Constant,ShopCarAdapter
        .HiddenLayoutListener,View.OnClickListener,AdapterView.OnItemClickListener {

    /**
     * Built once in onCreateView and handed to the adapter for every cart image.
     */
    private DisplayImageOptions options;
    // 购物车为空时显示的视图
    public RelativeLayout rlEmpty;
    //头部共用
    @ViewInject(R.id.header_layout_leftview_container)
    private LinearLayout leftLayout;//左上回退按钮

    @ViewInject(R.id.header_layout_middle_title)//顶部中间标题
    private TextView tvMiddleTitle;

    @ViewInject(R.id.good_details_iv_share)//分享按钮
    private ImageView ivShare;
    @ViewInject(R.id.good_details_iv_share)//分享按钮
    private ImageView ivRightTo;
    @ViewInject(R.id.good_detils_iv_goodcar)//购物车
    private ImageView ivRight;
    /**
     * Static and reassigned in initView on each onCreateView, so anything reaching these fields
     * sees the views of the most recently created instance.
     */
    public static QQListView lv;
    @ViewInject(R.id.ll_common_indent)
    private LinearLayout llCommonIndent;

    private ShopCarAdapter adapter;
    // 底部总数量总价===============
    public static LinearLayout llShopCarBottom;
    /**
     * Static, looked up in initView, so code outside this instance can reach the footer totals.
     */
    public static TextView tvAllMoney;
    public static TextView tvAllNumber;



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is stored in the view field that initView reads, so this assignment
        // must come first.
        view = inflater.inflate(R.layout.fragment_shop_car2, null);
        initImageLoaderOptions();
        // Must precede initView, which sets a click listener on the injected llCommonIndent.
        x.view().inject(this, view);

        //初始化空视图
        initView();
        //初始化购物车
        initListView();
        return view;
    }

    /**
     * 解析购物车数据并刷新列表
     */
    public void pareseShopCarJson(String response) {
        try {
            // Logs the raw server reply before parsing.
            Log.d(TAG, "" + response);
            JSONObject jsonStr = new JSONObject(response);
            Gson gson = new Gson();
            // Expects a JSON object with a "list" array; for example {"list":[{...},{...}]} yields
            // two entries and isHiddens(true), while an empty array calls isHiddens(false). A
            // missing "list" key throws JSONException, caught below, leaving the cart unchanged.
            List<ShopCarEntity> datas = gson.fromJson(jsonStr.get("list").toString(),
                    new TypeToken<List<ShopCarEntity>>() {}.getType());
            // Clearing and refilling, rather than assigning a new list, keeps the same object the
            // adapter holds, so notifyDataSetChanged shows the new rows.
            shopCarEntitys.clear();
            shopCarEntitys.addAll(datas);
            adapter.notifyDataSetChanged();
            isHiddens(shopCarEntitys.size() > 0);
            Log.d("myapp shopentitys:", "" + shopCarEntitys);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }


    /**
      * 初始化控件
      */
    private void initView() {
        // Plain findViewById lookups for the views that are not injected.
        rlEmpty = (RelativeLayout) view.findViewById(R.id.frament_shopcar_empty);
        llShopCarBottom = (LinearLayout) view.findViewById(R.id.shop_car_bottom_ll);
        lv= (QQListView) view.findViewById(R.id.sd_listview);
        tvAllNumber = (TextView) view.findViewById(R.id.shop_car_tv_all_number);
        tvAllMoney = (TextView) view.findViewById(R.id.shop_car_tv_all_money);
        // Clicks on the order bar go to this fragment's onClick.
        llCommonIndent.setOnClickListener(this);

    }

    /**
     * 初始化头部控件
     */
    private void initHeadViews() {

        ivShare.setVisibility(View.INVISIBLE);
        leftLayout.setVisibility(View.INVISIBLE);
        ivRight.setVisibility(View.INVISIBLE);
        tvMiddleTitle.setText("购物车");


    }

    /**
     * 初始化imageLoader
     */
    private void initImageLoaderOptions() {
        // Loading, empty-URI and failure states all show the same placeholder; loading waits 1000
        // ms, and RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loadlose) //加载图片时的图片
                .showImageForEmptyUri(R.drawable.loadlose)//没有图片资源时的默认图片
                .showImageOnFail(R.drawable.loadlose) //加载失败时的图片
                .delayBeforeLoading(1000)
                .cacheInMemory(true)//启用内存缓存
                .cacheOnDisc(true)//启用外存缓存
                .considerExifParams(true) //启用EXIF和JPEG图像格式
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) //设置图片的缩放类型
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .displayer(new RoundedBitmapDisplayer(20))//是否设置为圆角，弧度为多少
                .displayer(new FadeInBitmapDisplayer(1000))//是否图片加载好后渐入的动画时间
                .build();//构建完成
    }

    /**
      * 初始化购物车列表
      */
    private void initListView() {

        // The adapter shares shopCarEntitys and imageLoader, and options must already be built,
        // which onCreateView ensures by calling initImageLoaderOptions first.
        adapter  = new ShopCarAdapter(getActivity(),shopCarEntitys,imageLoader,options);
        lv.setAdapter(adapter);
        // Lets the adapter call isHiddens, for example after it removes an entry.
        adapter.setHiddenLayoutListener(this);
        //右按钮点击事件
        lv.setOnItemRightViewClickListener(new QQListView.OnItemRightViewClickListener() {
            @Override
            public void onItemRightViewClick(int position, View view) {
                //删除按钮点击时
                adapter.deleteGood(shopCarEntitys.get(position));
                adapter.notifyDataSetChanged();
            }
        });
        //条目点击事件
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, GoodDetailsActivity.class);
                Bundle mBundle = new Bundle();
                // Only the goods id travels to the detail screen, under "GOOD_OBJECT_TAG".
                mBundle.putString("GOOD_OBJECT_TAG", shopCarEntitys.get(position).getGoods_id());
                intent.putExtras(mBundle);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        //先去后台获取数据--刷新adapter
        initShopCarData(new StringCallback(){

            @Override
            public void onError(Request request, Exception e) {
                // On failure only a toast is shown; the previous list stays on screen.
                Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {

                pareseShopCarJson(response);
            }
        });
    }

    /**
     * 此方法设置判断购物车是否为空，空则直接隐藏
     */
    @Override
    public void isHiddens(Boolean isHidden) {
        // A true argument means the cart has entries: list and footer visible, placeholder hidden;
        // INVISIBLE keeps the hidden views' layout space.
        if (isHidden) {
            llShopCarBottom.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.INVISIBLE);
            lv.setVisibility(View.VISIBLE);
        } else {
            llShopCarBottom.setVisibility(View.INVISIBLE);
            rlEmpty.setVisibility(View.VISIBLE);
            lv.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 去订单填写
     * 把商品列表信息传过去
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The entire cart goes to the order screen, not a selection; the cast requires
        // shopCarEntitys to be an ArrayList whose entries are Parcelable.
        Intent intent = new Intent(getActivity(), CommitIndentActivity.class);
        intent.putParcelableArrayListExtra("shopcarlist", (ArrayList) shopCarEntitys);
        jump(getActivity(), intent, false);
    }

    /**
     * 条目点击跳转到商品详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped entry's goods id under "GOOD_OBJECT_TAG" and opens the detail screen
        // through jump.
        Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("GOOD_OBJECT_TAG",shopCarEntitys.get(position).getGoods_id());
        intent.putExtras(mBundle);
        jump(getActivity(),intent,false);
    }

    /**
     * 购物车为空时--点击跳转到首页
     */
    @Event(value = R.id.fragment_shopcar_empty_listview_bottom_tv,type = View.OnClickListener.class)
    private void onClickShopCarTv(View v){
        //跳转到首页
        if (context instanceof MainActivity) {
            // Setting pager item 0 leaves the cart tab; when context is not a MainActivity the tap
            // does nothing.
            MainActivity act = (MainActivity) context;
            act.getViewPager().setCurrentItem(0);
        }
    }


}
