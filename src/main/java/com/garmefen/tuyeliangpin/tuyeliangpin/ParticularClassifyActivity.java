/*
 * Shows a grid of goods for one listing mode chosen by the launching Intent: a category object
 * under "cat_id", or a "type" string of IsTop, IsHot, cat_id or SEARCH_TYPE with a "search" term.
 * onCreate reads those extras before initHeader picks the title and initNetData picks the request
 * filter from them. The list cps is created once in init and handed to the adapter, so the network
 * callback and the sort listener change its contents in place and then call notifyDataSetChanged.
 * The cart badge shows goodsNum, read from a "num" field through initShopCarData at start and
 * again whenever startTranAnimator is called.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.ParticularClassifyAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.comparator.ParticularClassifySortByClickCount;
import com.garmefen.tuyeliangpin.tuyeliangpin.comparator.ParticularClassifySortByHot;
import com.garmefen.tuyeliangpin.tuyeliangpin.comparator.ParticularClassifySortByPrice;
import com.garmefen.tuyeliangpin.tuyeliangpin.comparator.ParticularClassifySortByTime;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ClassifyNetDaLeiChild;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ClassifyParicular;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.Constant;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 详细分类的Activity
 */
public class ParticularClassifyActivity extends baseActivity implements Constant, AdapterView.OnItemClickListener {
    /**
     * Grid bound to pcAdapter; a tap on a cell opens the goods detail for the item at that
     * position in cps.
     */
    @ViewInject(R.id.classify_particular_gv)
    private GridView gv;
    /**
     * Sort buttons; their listener reorders cps, though initHeader hides this group on every
     * branch.
     */
    @ViewInject(R.id.classify_particular_rg)
    private RadioGroup rg;
    private ParticularClassifyAdapter pcAdapter;
    /**
     * Backing list shared with pcAdapter; it is assigned only in init, and later code only clears,
     * refills or sorts it, so the adapter keeps seeing the same list.
     */
    private List<ClassifyParicular> cps;
    /**
     * Category passed as a Serializable extra under "cat_id"; null when the Intent carries no such
     * extra.
     */
    ClassifyNetDaLeiChild catId;
    @ViewInject(R.id.good_details_iv_share)
    private ImageView ivRightTo;

    @ViewInject(R.id.header_layout_leftview_container)
    private LinearLayout leftLayout;
    @ViewInject(R.id.header_layout_middle_title)
    private TextView tvMiddleTitle;

    @ViewInject(R.id.good_detils_iv_goodcar)
    private ImageView ivRight;

    /*购物车提示*/
    @ViewInject(R.id.iv_contact_tips)
    private TextView ivTips;
    /**
     * Last cart count parsed from the server; 0 keeps the badge hidden when initShopNum runs.
     */
    private int goodsNum = 0;

    private Animation mAnimation;
    private DisplayImageOptions options;
    String type;
    String search;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_particular_classify);
        // Injection must run before any method that touches the @ViewInject fields, or those
        // fields are still null.
        x.view().inject(this);
        // The options must exist before init passes them to the adapter.
        initImageLoaderOptions();
        Log.d(TAG, "进入ParticularClassifyActivity");
        type = getIntent().getStringExtra("type");
        catId = (ClassifyNetDaLeiChild) getIntent().getSerializableExtra("cat_id");
        search = getIntent().getStringExtra("search");
        // Extras are read first because initHeader and initNetData branch on type, catId and
        // search.
        initHeader();
        init();
        // init has to come before this call, since the response callback writes into cps and
        // notifies pcAdapter.
        initNetData();
        initShopNum();

    }

    /**
     * 初始化购物车数量
     */
    private void initShopNum() {
        // Sets the badge from the current goodsNum at once (0 on the first call, so hidden), then
        // asks the server for the real count.
        if (goodsNum == 0) {
            ivTips.setVisibility(View.INVISIBLE);
        } else {
            ivTips.setText("" + (goodsNum));
            ivTips.setVisibility(View.VISIBLE);
        }
        initShopCarData(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "服务器响应异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                // A null or blank body is ignored; a body without an integer "num" throws
                // JSONException and leaves goodsNum and the badge as they were.
                if (response != null && !"".equals(response)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        goodsNum = jsonObject.getInt("num");
                        // Only a non-zero count animates and shows the badge; a zero reply changes
                        // goodsNum but leaves the visibility set above.
                        if (goodsNum != 0) {
                            ivTips.setText("" + (goodsNum));
                            ivTips.startAnimation(mAnimation);
                            isHiddleShopCarNum(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, "num");
    }

    /**
     * @param isShow 是否显示
     *               隐藏或显示购物车的数量
     */
    private void isHiddleShopCarNum(boolean isShow) {
        // The text is refreshed even when hiding, so the badge always holds the latest count when
        // shown again.
        ivTips.setText("" + (goodsNum));
        if (isShow) {
            ivTips.setVisibility(View.VISIBLE);
        } else {
            ivTips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 添加购物车后刷新购物车数量并播放提示动画
     */
    public void startTranAnimator() {
        // Unlike initShopNum, this path shows the success toast and plays the animation for any
        // parsed count, including 0; the badge is made visible only when the count is non-zero.
        initShopCarData(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                if (response != null && !"".equals(response)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        goodsNum = jsonObject.getInt("num");
                        toast("添加购物车成功");
                        ivTips.setText("" + (goodsNum));
                        ivTips.startAnimation(mAnimation);
                        if (goodsNum != 0) {
                            isHiddleShopCarNum(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, "num");
    }

    private void initHeader() {
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Setfinish();
            }
        });
        ivRightTo.setVisibility(View.INVISIBLE);
        // Title priority: a non-null catId wins over type; then IsTop, IsHot and cat_id each get a
        // fixed title, and any other type, including SEARCH_TYPE or null, gets the search title.
        if (catId != null) {
            tvMiddleTitle.setText(catId.getCat_name());
            rg.setVisibility(View.GONE);
        } else if ("IsTop".equals(type)) {
            tvMiddleTitle.setText("新鲜上线");
            rg.setVisibility(View.GONE);
        } else if ("IsHot".equals(type)) {
            tvMiddleTitle.setText("今日特惠");
            rg.setVisibility(View.GONE);
        } else if ("cat_id".equals(type)) {
            tvMiddleTitle.setText("海鲜直供");
            rg.setVisibility(View.GONE);
        } else {
            tvMiddleTitle.setText("搜索页面");
            rg.setVisibility(View.GONE);
        }
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParticularClassifyActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.putExtra("ParticularClassifyActivity", "ParticularClassifyActivity");//随便给个键值对
                jump(ParticularClassifyActivity.this, intent, false);
            }
        });
    }

    @Event(value = R.id.header_layout_leftview_container, type = View.OnClickListener.class)
    private void mSevenOnclick(View view) {
        LogUtil.d("点击左边按钮");
        this.finish();
    }

    /**
     * 网络数据
     */
    private void initNetData() {
        // Every request carries the Code parameter from Constant; exactly one filter is then added
        // according to type.
        GetBuilder builder = OkHttpUtils.get().url("http://shop-api.example/newapi/getProductList.php").addParams("Code", SECRET_KEY);
        if ("IsTop".equals(type)) {
            builder.addParams("IsTop", "1");
        } else if ("IsHot".equals(type)) {
            builder.addParams("IsHot", "1");
        } else if ("cat_id".equals(type)) {
            // This type sends a fixed category id, not the one inside catId.
            builder.addParams("cat_id", "2568");
        } else if ("SEARCH_TYPE".equals(type)){
            Log.d(TAG, search + type);
            builder.addParams("search", search);
        }
        else {
            // Reached when type matches none of the four strings, for example when only a category
            // extra was passed; the filter is then catId's own id.
            Log.d(TAG, catId + type);
            builder.addParams("cat_id", catId.getCat_id());
        }
        RequestCall call = builder.build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.d(TAG, "服务器异常");
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "" + response);
                Gson gson = new Gson();
                List<ClassifyParicular> datas;
                try {
                    // Expects a JSON array of goods; a body that is not a list throws
                    // JsonSyntaxException and is treated as no data, the same as a body Gson maps
                    // to null.
                    datas = gson.fromJson(response.toString(), new TypeToken<List<ClassifyParicular>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {// 不是商品列表
                    datas = null;
                }
                // With no data the old contents of cps stay in place rather than being cleared,
                // and the adapter is still notified.
                if (datas != null) {
                    cps.clear();
                    cps.addAll(datas);
                }else {
                    toast("当前没有该商品");
                }
                pcAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 缓存图片方式
     */
    private void initImageLoaderOptions() {
        // Loading, empty-URI and failed images all show the same placeholder; memory and disc
        // caching, power-of-two sampling and RGB_565 keep decoded bitmaps small, and loading
        // starts after a 1000 ms delay.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loadlose)
                .showImageForEmptyUri(R.drawable.loadlose).showImageOnFail(R.drawable.loadlose)
                .delayBeforeLoading(1000).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(20)).displayer(new FadeInBitmapDisplayer(1000)).build();
    }

    /**
     * Must run before initNetData and initShopNum, because their callbacks use cps, pcAdapter and
     * mAnimation created here.
     */
    private void init() {
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.goods_detatils_goodscar_trans);
        cps = new ArrayList<>();
        pcAdapter = new ParticularClassifyAdapter(this, cps, imageLoader, options);
        gv.setAdapter(pcAdapter);
        rg.setOnCheckedChangeListener(new RadioGroupListener());
        gv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes cps directly, so whatever order the sort listener left is the order
        // taps resolve against.
        ClassifyParicular classifyParicular = cps.get(position);
        if (classifyParicular != null) {
            Intent intent = new Intent(this, GoodDetailsActivity.class);
            Bundle mBundle = new Bundle();
            // Only the goods id is passed to the detail screen, under the key GOOD_OBJECT_TAG.
            mBundle.putString("GOOD_OBJECT_TAG", classifyParicular.getGoods_id());
            intent.putExtras(mBundle);
            jump(this, intent, false);
        }
    }

    /**
     * Sorts cps in place with the comparator for the checked button and redraws the grid; the
     * order holds until the next network result refills the list.
     */
    private class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.classify_particular_radio_sales:
                    Collections.sort(cps, new ParticularClassifySortByClickCount());
                    pcAdapter.notifyDataSetChanged();
                    break;
                case R.id.classify_particular_radio_hot:
                    Collections.sort(cps, new ParticularClassifySortByHot());
                    pcAdapter.notifyDataSetChanged();
                    break;
                case R.id.classify_particular_radio_time:
                    Collections.sort(cps, new ParticularClassifySortByTime());
                    pcAdapter.notifyDataSetChanged();
                    break;
                case R.id.classify_particular_radio_price:
                    Collections.sort(cps, new ParticularClassifySortByPrice());
                    pcAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

}
