/*
 * Builds the home screen: a top ad banner, five fixed middle ad images, a bottom ad list and a
 * recommended-goods grid. Each section is first filled from a JSON string cached in SharedConfig,
 * then refreshed by an OkHttpUtils GET whose callback runs the same parse method, which also
 * rewrites the cache. The views are bound by xUtils injection, and click handlers open
 * GoodDetailsActivity, ParticularClassifyActivity or HtmlActivity through jump(). All lists are
 * created once in init() and refilled in place, so init() has to run before any parse method.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mrjian.banner.CBViewHolderCreator;
import com.mrjian.banner.ConvenientBanner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.garmefen.tuyeliangpin.tuyeliangpin.GoodDetailsActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.HtmlActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.ParticularClassifyActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.NetworkImageHolderView;
import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.ParticularClassifyAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.ShopListAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ClassifyParicular;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.HomeFragmentAdsEntity;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.CommonUtils;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.Constant;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.SharedConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.common.util.MD5;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeFragment extends BaseFragment implements Constant {
    /**
     * Used as the log tag for every Log.d call in this class.
     */
    public String TAG = "com.garmefen.tuyeliangpin.tuyeliangpin.fragment";
    @ViewInject(R.id.adc_banner)
    private ConvenientBanner convenientBanner;

    //首页顶部广告对象
    private List<HomeFragmentAdsEntity> homeFragmentAdsBannerEntitys;
    //首页中部广告对象
    private List<HomeFragmentAdsEntity> homeFragmentAdsMiddleEntitys;
    /**
     * Holds the adIcon of each banner entity, in the same order as homeFragmentAdsBannerEntitys;
     * it is rebuilt on each top-ad parse and handed to the banner as its pages.
     */
    private List<String> networkImages;
    //listview 适配器
    private ShopListAdapter mShopListAdapter;
    /**
     * Bottom ad entries; the same instance is passed to ShopListAdapter in init(), and
     * parseAbBottomJson clears and refills it before notifying that adapter.
     */
    private List<HomeFragmentAdsEntity> homeFragmentAdsEntitys;
    @ViewInject(R.id.home_shop_listview)
    private ListView mShopList;
    @ViewInject(R.id.home_scrollview)
    private ScrollView scrollView;
    @ViewInject(R.id.indent_ok_gv)
    private GridView gv;
    /**
     * Backing list of the bottom GridView; shared with pcAdapter and read by index in
     * InnerBottomGridViewItem.
     */
    private List<ClassifyParicular> cps;
    private ParticularClassifyAdapter pcAdapter;
    //中间部分
    @ViewInject(R.id.home_surpermarket_imageview)
    private ImageView homeSurpermarketImageView;
    @ViewInject(R.id.home_cailanzi_imageview)
    private ImageView homeCaiLanZiImageview;
    @ViewInject(R.id.home_guozhenhao_imageview)
    private ImageView homeGuoZhenHaoImageView;
    @ViewInject(R.id.home_xinxianrou_imageview)
    private ImageView homeXinXianRouImageView;
    @ViewInject(R.id.home_jiankang_imageview)
    private ImageView homeJianKangImageView;



    /**
     * Refreshed from the "current_id" setting on every onResume via initView().
     */
    private String currentCity;
    private DisplayImageOptions options;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills the @ViewInject fields and wires the @Event click handlers; this has to come
        // before anything that touches a view.
        x.view().inject(this, view);
        //图片加载配置与列表初始化
        initImageLoaderOptions();
        init();
        //本地缓存数据初始化
        initAbTopLocalData();
        initAbMiddleLocalData();
        initAbBootomLocalData();
        //底部GridView
        initBootomGridViewLocalData();
        //广告网络数据初始化
        initAbTopNetData();
        //中部imageview 网络数据初始化
        initAbMiddleData();
        //底部网络数据初始化
        initAbBootomNetData();
        //底部GridView数据
        initBootomGridViewNetData();
        return view;
    }
    /**
     * Uses its own key "HOME_Middle_LABEL", which must match the key written in parseAbMiddleJson.
     */
    private void initAbMiddleLocalData(){
        try {
            //存在则显示本地数据
            String response = SharedConfig.getInstance(context).getStringValue("HOME_Middle_LABEL", "");
            if (response!=null&&!"".equals(response)){
                Log.d(TAG, response + "获取本地数据");
                parseAbMiddleJson(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBootomGridViewLocalData(){
        try {
            //存在则显示本地数据
            String response = SharedConfig.getInstance(context).getStringValue("http://api.example/newapi/getProductList.php", "");
            if (response!=null&&!"".equals(response)){
                Log.d(TAG, response + "获取本地数据");
                parseBottomGridView(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for products flagged IsTop=1. The response is a bare JSON array, unlike the ad
     * endpoints, which wrap their data in a "list" field.
     */
    private void initBootomGridViewNetData(){
        //获取商品GridView数据
        GetBuilder builder = OkHttpUtils.get().url("http://api.example/newapi/getProductList.php").addParams("Code", SECRET_KEY);
        //标记为推荐（新品）
        builder.addParams("IsTop", "1");
        RequestCall call = builder.build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                //接口请求服务器异常，只记录日志
                Log.d(TAG, "服务器异常");
            }

            @Override
            public void onResponse(String response) {
                // An empty body is dropped, so the cached grid stays as it is.
                if (!TextUtils.isEmpty(response)) {
                    parseBottomGridView(response);
                }
            }
        });

    }

    /**
     * Shared by the cache path and the network path, so cached and fresh data go through identical
     * parsing.
     */
    private void parseBottomGridView(String response){
        try {
            Gson gson = new Gson();
            // Gson turns the whole string into a list of ClassifyParicular. Text that is not an
            // array throws, and the catch below then leaves the grid and the cache unchanged.
            List<ClassifyParicular> datas = gson.fromJson(response.toString(), new TypeToken<List<ClassifyParicular>>() {
            }.getType());
            // A null result keeps the previous items and only shows a toast; a non-null result
            // replaces them all.
            if (datas != null) {
                cps.clear();
                cps.addAll(datas);
            } else {
                toast("当前没有该商品");
            }
            // The adapter is notified in both branches; the cache is written only when parsing did
            // not throw.
            pcAdapter.notifyDataSetChanged();
            //保存数据到本地（能解析的才保存）
            SharedConfig.getInstance(context).setStringValue("http://api.example/newapi/getProductList.php", response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 中部数据初始化
     */
    private void initAbMiddleData(){
        // Same endpoint as the bottom section, told apart by name=index_app1; Code is sent as the
        // MD5 hex digest of the given string.
        RequestCall call = OkHttpUtils.get().url("http://api.example/newapi/get_indexAd.php")
                .addParams("Code", MD5.md5("YOUR_API_CODE"))
                .addParams("name", "index_app1")
                .build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                toast("服务器异常");
            }

            @Override
            public void onResponse(String response) {
                // Unlike the top and bottom callbacks, the body is parsed without an emptiness
                // check; an empty string fails in the JSONObject constructor and is caught in
                // parseAbMiddleJson.
                parseAbMiddleJson(response);
            }
        });
    }

    /**
     * 解析中部json
     * @param response
     */
    private void parseAbMiddleJson(String response){
        // Expects an object whose "list" field holds the ads. The cache is written only after that
        // list parses, so a bad response never replaces a good cached one.
        try {
            JSONObject jsonStr = new JSONObject(response);
            Gson gson = new Gson();
            List<HomeFragmentAdsEntity> datas = gson.fromJson(jsonStr.get("list").toString(), new TypeToken<List<HomeFragmentAdsEntity>>() {
            }.getType());
            //保存数据到本地（能解析的才保存）
            SharedConfig.getInstance(context).setStringValue("HOME_Middle_LABEL", response);
            Log.d(TAG, "" + jsonStr.get("list").toString());
            // Indices 0 to 4 map to the five images in a fixed order (supermarket, basket, fruit,
            // meat, health), and the click handlers rely on that same order when they call
            // jumpToGoodDetails.
            homeFragmentAdsMiddleEntitys.clear();
            homeFragmentAdsMiddleEntitys.addAll(datas);
            // An empty list leaves the five images as they were.
            if (homeFragmentAdsMiddleEntitys.size()!=0) {
                imageLoader.displayImage(homeFragmentAdsMiddleEntitys.get(0).getAdIcon(), homeSurpermarketImageView);
                imageLoader.displayImage(homeFragmentAdsMiddleEntitys.get(1).getAdIcon(), homeCaiLanZiImageview);
                imageLoader.displayImage(homeFragmentAdsMiddleEntitys.get(2).getAdIcon(), homeGuoZhenHaoImageView);
                imageLoader.displayImage(homeFragmentAdsMiddleEntitys.get(3).getAdIcon(), homeXinXianRouImageView);
                imageLoader.displayImage(homeFragmentAdsMiddleEntitys.get(4).getAdIcon(), homeJianKangImageView);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 获取到保存的数据
     */
    public void initView() {
        // Called from onResume, so currentCity follows changes made while the fragment was paused.
        try {
            Log.d(TAG, SharedConfig.getInstance(context).getStringValue("current_id", ""));
            currentCity= SharedConfig.getInstance(context).getStringValue("current_id", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initImageLoaderOptions(){
        // The same options object is passed to both adapters. Images load after a 1000 ms delay,
        // are cached in memory and on disk, and use ARGB_4444 with power-of-two sampling to save
        // memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loadlose) // resource or drawable
                .showImageForEmptyUri(R.drawable.loadlose) // resource or drawable
                .showImageOnFail(R.drawable.loadlose) // resource or drawable
                .delayBeforeLoading(1000)
                .cacheInMemory(true)
                .cacheOnDisc(true) // 是否开启本地缓存
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .displayer(new RoundedBitmapDisplayer(20))
                .displayer(new FadeInBitmapDisplayer(1000))
                .build();
    }


    /**
     * The cache key carries the name parameter so it stays apart from the middle section, which
     * uses the same endpoint.
     */
    private void initAbBootomLocalData(){
        try {
            //存在则显示本地数据
            String response = SharedConfig.getInstance(context).getStringValue("http://api.example/newapi/get_indexAd.php?name=index_app2", "");
            if (response!=null&&!"".equals(response)){
                Log.d(TAG,"初始化首页当地底部广告获取本地数据"+ response);
                parseAbBottomJson(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a cache hit, setPages is called before initAbTopNetData sets up the indicator.
     */
    private void initAbTopLocalData(){
        try {
            //存在则显示本地数据
            String response = SharedConfig.getInstance(context).getStringValue("http://api.example/newapi/getAdList.php", "");
            if (response!=null&&!"".equals(response)){
                Log.d(TAG, response + "获取本地数据");
                parseAbTopJson(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAbTopNetData(){

        // The indicator draws common_dot for inactive pages and focus_dot for the current one,
        // centred horizontally.
        convenientBanner.setPageIndicator(new int[]{R.drawable.common_dot, R.drawable.focus_dot})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);

        //首页广告数据初始化
        RequestCall call = OkHttpUtils.get().url("http://api.example/newapi/getAdList.php").addParams("Code", SECRET_KEY).build();
        // A request error only shows a toast, so whatever the cache put on the banner stays.
        call.execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                toast("服务器响应异常");
            }
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    parseAbTopJson(response);
                }
            }
        });
    }

    /**
     * The banner shows icons only; parsed entities are kept in homeFragmentAdsBannerEntitys.
     */
    private void parseAbTopJson(String response){
        try {
            JSONObject jsonStr = new JSONObject(response);
            Gson gson = new Gson();
            List<HomeFragmentAdsEntity> datas = gson.fromJson(jsonStr.get("list").toString(), new TypeToken<List<HomeFragmentAdsEntity>>() {
            }.getType());
            //保存数据到本地（能解析的才保存）
            SharedConfig.getInstance(context).setStringValue("http://api.example/newapi/getAdList.php", response);
            Log.d(TAG, "" + jsonStr.get("list").toString());
            homeFragmentAdsBannerEntitys.clear();
            homeFragmentAdsBannerEntitys.addAll(datas);
            // Cleared before refilling so a second parse (cache and then network) replaces the
            // pages instead of appending to them.
            networkImages.clear();
            for (int i = 0; i < homeFragmentAdsBannerEntitys.size(); i++) {
                networkImages.add(homeFragmentAdsBannerEntitys.get(i).getAdIcon());
            }
            // Every call passes a fresh holder creator and the rebuilt image list, so the banner
            // always shows the latest parse.
            convenientBanner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, networkImages);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Fetches the bottom ad list under name=index_app2.
     */
    private void initAbBootomNetData(){
        RequestCall call = OkHttpUtils.get().url("http://api.example/newapi/get_indexAd.php")
                .addParams("Code", MD5.md5("YOUR_API_CODE"))
                .addParams("name", "index_app2")
                .build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                toast("服务器异常");
            }

            @Override
            public void onResponse(String response) {
               parseAbBottomJson(response);
            }
        });
    }

    /**
     * Same shape as parseAbMiddleJson, but the result feeds the ListView through mShopListAdapter
     * instead of fixed ImageViews.
     */
    private void parseAbBottomJson(String response){
        Log.d(TAG, "底部图响应成功");

        try {
            JSONObject jsonStr = new JSONObject(response);
            Gson gson = new Gson();
            List<HomeFragmentAdsEntity> datas = gson.fromJson(jsonStr.get("list").toString(), new TypeToken<List<HomeFragmentAdsEntity>>() {
            }.getType());
            //保存数据到本地（能解析的才保存）
            SharedConfig.getInstance(context).setStringValue("http://api.example/newapi/get_indexAd.php?name=index_app2", response);

            // Clear then addAll keeps the list instance the adapter was built with.
            homeFragmentAdsEntitys.clear();
            homeFragmentAdsEntitys.addAll(datas);
            mShopListAdapter.notifyDataSetChanged();
            Log.d(TAG, "底部数据响应成功");
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    //新品推荐
    @Event(value = {R.id.fragment_home_fresh_relativelayout})
    private void mFreshOnclick(View v) {
        // The three category shortcuts open the same activity and differ only in the "type" extra
        // (IsTop, IsHot, cat_id).
        Intent intent = new Intent(getActivity(), ParticularClassifyActivity.class);
        intent.putExtra("type", "IsTop");
        jump(getActivity(), intent, false);
    }

    //特惠专区
    @Event(value = {R.id.fragment_home_privilege_relativelayout})
    private void mPrivilegeOnclick(View v) {
        Intent intent = new Intent(getActivity(), ParticularClassifyActivity.class);
        intent.putExtra("type", "IsHot");
        jump(getActivity(), intent, false);
    }

    //生鲜
    @Event(value = {R.id.fragment_home_seafood_relativelayout})
    private void mSeafoodOnclick(View v) {
        Intent intent = new Intent(getActivity(), ParticularClassifyActivity.class);
        intent.putExtra("type", "cat_id");
        jump(getActivity(), intent, false);
    }

    //七子社区手指点击事件
    @Event(value = {R.id.fragment_home_seven_relativelayout})
    private void mSevenOnclick(View v) {
        LogUtil.d("七子社区");
        //跳转链接
        Intent intent = new Intent(getActivity(), HtmlActivity.class);
        // Opens an external page in HtmlActivity through the "html_url" extra.
        intent.putExtra("html_url", "http://www.community.example");
        jump(getActivity(), intent, false);
    }

    //超市
    @Event(value = {R.id.home_surpermarket_imageview})
    private void mSurpermarketOnclick(View v) {
        // Index 0 is the supermarket image set in parseAbMiddleJson.
        jumpToGoodDetails(0);
    }

    /**
     * Opens the goods page for the middle ad at position and does nothing if that ad is missing or
     * its adUrl holds no id.
     */
    public void jumpToGoodDetails(int position){
        // The size check makes clicks safe before any middle data has loaded; at that point the
        // list is empty and nothing happens.
        if (position < homeFragmentAdsMiddleEntitys.size() && homeFragmentAdsMiddleEntitys.get(position)!=null
                && parseToId(homeFragmentAdsMiddleEntitys.get(position).getAdUrl()) != null) {
            //跳转到商品
            Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("GOOD_OBJECT_TAG", parseToId(homeFragmentAdsMiddleEntitys.get(position).getAdUrl()));
            intent.putExtras(mBundle);
            jump(getActivity(), intent, false);
        }
    }

    /**
     * 链接里的商品id，没有时为null
     */
    public String parseToId(String url){
        // Splits on every "=", so "x?id=12" gives {"x?id","12"} and returns "12", while
        // "x?a=1&id=5" gives {"x?a","1&id","5"} and returns "1&id".
        String[] parts = url == null ? new String[0] : url.split("=");
        // A null url, a url with no "=", or one ending in "=" (Java's split drops trailing empty
        // pieces) yields fewer than two parts and therefore null.
        return parts.length < 2 ? null : parts[1];

    }

    /**
     * 生鲜
     * @param v
     */
    @Event(value = {R.id.home_xinxianrou_imageview})
    private void mFreshMeatOnclick(View v) {
        // Index 3 is the fresh-meat image.
        jumpToGoodDetails(3);
    }


    /**
     * 菜篮子
     * @param v
     */
    @Event(value = {R.id.home_cailanzi_imageview})
    private void mShoppingBasketOnclick(View v) {
        jumpToGoodDetails(1);

    }

    /**
     * 果珍好
     * @param v
     */
    @Event(value = {R.id.home_guozhenhao_imageview})
    private void mFruitOnclick(View v) {
        jumpToGoodDetails(2);

    }

    /**
     * 健康之窗
     * @param v
     */
    @Event(value = {R.id.home_jiankang_imageview})
    private void mHealthyLifeOnclick(View v) {
        jumpToGoodDetails(4);
    }


    @Event(value = {R.id.home_shop_listview}, type = AdapterView.OnItemClickListener.class)
    private void tmShopListOnclick(AdapterView<?> parent, View view, int position, long id) {
    }
    /**
     * Same id rule as jumpToGoodDetails, but for bottom-list rows; i comes from the ListView click
     * handler set in init().
     */
    private void goToGoodDetails(int i) {
        // The id is taken from the adUrl after "=", via parseToId.
        if (homeFragmentAdsEntitys.get(i)!=null && parseToId(homeFragmentAdsEntitys.get(i).getAdUrl()) != null) {
            Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("GOOD_OBJECT_TAG", parseToId(homeFragmentAdsEntitys.get(i).getAdUrl()));
            intent.putExtras(mBundle);
            jump(getActivity(), intent, false);
        }
    }


    /**
     * Must run before any local or network parse, since those methods clear and refill the lists
     * created here.
     */
    private void init() {
        // cps is created before pcAdapter so the adapter gets the list that parseBottomGridView
        // later refills.
        cps = new ArrayList<>();
        pcAdapter = new ParticularClassifyAdapter(getActivity(), cps,imageLoader,options);
        gv.setAdapter(pcAdapter);
        gv.setOnItemClickListener(new InnerBottomGridViewItem());

        homeFragmentAdsEntitys=new ArrayList<>();
        homeFragmentAdsBannerEntitys=new ArrayList<>();
        homeFragmentAdsMiddleEntitys=new ArrayList<>();
        networkImages=new ArrayList<>();

        // Only hides the keyboard; the listener returns false, so scrolling goes on as usual.
        scrollView.setOnTouchListener(new ScrollViewTouchListener());
        // The ad lists above must already exist, because the adapter is built on
        // homeFragmentAdsEntitys.
        mShopListAdapter=new ShopListAdapter(getActivity(),homeFragmentAdsEntitys,imageLoader,options);
        mShopList.setAdapter(mShopListAdapter);
        // The row position is passed straight to goToGoodDetails as an index into
        // homeFragmentAdsEntitys.
        mShopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
                goToGoodDetails(i);
            }
        });
        // Keeps the grid from taking focus.
        gv.setFocusable(false);
        gv.setFocusableInTouchMode(false);
        gv.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the saved city, then starts the banner turning one page every 5000 ms; onPause
        // stops it.
        this.initView();
        //开始自动翻页
        convenientBanner.startTurning(5000);
    }

    /**
     * Stops the banner's automatic turning while the fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }
    /**
     * Hides the soft keyboard as soon as a touch starts on the scroll view.
     */
    private class ScrollViewTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 隐藏输入法框键盘
                    CommonUtils.hiddenInput(getActivity());
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the ScrollView still scrolls.
            return false;
        }
    }


    /**
     * Opens the goods page using the grid item's goods_id directly, without parseToId.
     */
    private class InnerBottomGridViewItem implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from pcAdapter's grid, which is backed by cps.
                ClassifyParicular classifyParicular=cps.get(position);
                //判断是否为空
                if (classifyParicular!=null) {
                    Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("GOOD_OBJECT_TAG", classifyParicular.getGoods_id());
                    intent.putExtras(mBundle);
                    jump(getActivity(), intent, false);
                }

        }
    }


}
