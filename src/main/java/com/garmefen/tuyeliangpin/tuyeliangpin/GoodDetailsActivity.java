/*
 * Shows one product, identified by the "GOOD_OBJECT_TAG" extra, through three independent network
 * paths. A details request is parsed into GoodDetails and rendered by init, a web page for the
 * same id loads in the embedded WebView, and cart count requests supply the "num" value shown in
 * the ivTips badge. The buttons change orderNum and post it with addGoods, and both a tap on the
 * add button and a successful add schedule a badge refresh 1.5 seconds later. dispatchTouchEvent
 * watches every touch for a long rightward swipe that closes the screen, and the
 * ScrollViewContainer callbacks switch the header between its two states.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mrjian.banner.CBViewHolderCreator;
import com.mrjian.banner.ConvenientBanner;
import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.NetworkImageHolderView;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.GoodDetails;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ShopCarEntity;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.Constant;
import com.garmefen.tuyeliangpin.tuyeliangpin.view.ScrollViewContainer;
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
 * 商品详情界面
 */
public class GoodDetailsActivity extends baseActivity implements ScrollViewContainer.CallBackByCurrentViewIndexTopListner, ScrollViewContainer.CallBackByCurrentViewIndexBottomListner, Constant {

    /**
     * 轮播图
     */
    @ViewInject(R.id.convenientBanner)
    private ConvenientBanner convenientBanner;

    /**
     * Banner image urls, rebuilt on each init in the order of getProimg; the list is empty when
     * getProimg is null.
     */
    private List<String> networkImages;

    /**
     * Starts as an empty object and is replaced by the parsed response, which Gson returns as null
     * for an empty body; init checks for that case.
     */
    private GoodDetails goodDetails;

    @ViewInject(R.id.vertical_viewpager)
    ScrollViewContainer scrollViewContainer;

    @ViewInject(R.id.header_layout_leftview_container)
    private LinearLayout headerLayoutLeftViewContainer;

    @ViewInject(R.id.header_layout_middle_title)
    private TextView headerLayouytMiddleTitle;

    @ViewInject(R.id.header_layout_rightview_container)
    private LinearLayout headerLayoutRightViewContainer;


    /**
     * Looked up in initWebView rather than injected; onKeyDown relies on it, and onCreate sets it
     * before any key can arrive.
     */
    private WebView webview;

    // 根据id获取商品的商品详情
    private String goodId;

    @ViewInject(R.id.tv_good_details_market_Price)
    private TextView tvGoodDetailsMarketPrice;

    @ViewInject(R.id.tv_good_details_shop_price)
    private TextView tvGoodDetailsShopPrice;

    @ViewInject(R.id.tv_good_details_info)
    private TextView tvGoodDetailsInfo;


    @ViewInject(R.id.good_details_goodnum)
    private TextView tvGoodNum;

    /**
     * 购物车中数量的提示布局
     */
    @ViewInject(R.id.iv_contact_tips)
    private TextView ivTips;

    @ViewInject(R.id.iv_contact_tips_two)
    private TextView ivTipsTwo;

    //购物车中的商品总数量
    private int goodsNum = 0;

    /**
     * Quantity sent to addGoods. It starts at 1, and the minus button clamps it at 1.
     */
    private int orderNum = 1;
    //地址
    @ViewInject(R.id.good_details_address)
    private TextView goodDetailsAddress;

    //折扣
    @ViewInject(R.id.tv_IsDiscount)
    private TextView tvIsDiscount;


    /**
     * Loaded once in onCreate and restarted on the badge each time a refreshed count arrives.
     */
    private Animation mAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_details);
        x.view().inject(this);

        findViewById(R.id.good_details_iv_share).setVisibility(View.INVISIBLE);
        findViewById(R.id.shoucang).setVisibility(View.INVISIBLE);


        // A missing extra leaves goodId null, and string concatenation then puts the text null
        // into the page url.
        goodId = getIntent().getStringExtra("GOOD_OBJECT_TAG");


        Log.d(TAG, "完成收取" + goodId);
        //初始化数据对象
        goodDetails = new GoodDetails();

        mAnimation = AnimationUtils.loadAnimation(GoodDetailsActivity.this, R.anim.goods_detatils_goodscar_trans);

        // Callbacks are registered before any request starts, so the header follows the container
        // from the first scroll.
        initListener();

        // Asynchronous: the labels and banner stay empty until the response reaches init.
        initFindNetGoodsDetails();

        String url = "http://shop.example/mobile/goods.php?id=" + goodId + "&from_app=1";

        initWebView(url);

        // Runs while goodsNum is still 0, so the badge starts hidden and appears only once a
        // nonzero count comes back.
        initShopNum();

    }

    private void initShopNum() {

        if (0 == goodsNum) {
            ivTips.setVisibility(View.INVISIBLE);
        } else {
            ivTips.setText("" + goodsNum);
            ivTips.setVisibility(View.VISIBLE);
        }
        // The "num" argument selects the count query, and the response is read as an object with
        // an integer "num" field.
        initShopCarData(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "服务器响应异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                if (response == null || "".equals(response)) {
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        goodsNum = jsonObject.getInt("num");
                        // A zero count leaves the badge as it was instead of hiding it.
                        if (0 != goodsNum) {
                            ivTips.setText(goodsNum + "");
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

    private void isHiddleShopCarNum(boolean isShow) {
        // The text is taken from goodsNum on every call, so callers only need to update the field
        // first.
        ivTips.setText(goodsNum + "");
        if (isShow) {
            ivTips.setVisibility(View.VISIBLE);
        } else {
            ivTips.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Counts the entries in the "list" array, so two units of one product count as one. The parsed
     * list is stored on myapp through setShopCarEntities before the count is read back from it.
     */
    public void pareseShopCarJson(String response) {
        try {
            JSONObject jsonStr = new JSONObject(response);
            Gson gson = new Gson();
            List<ShopCarEntity> datas = gson.fromJson(jsonStr.get("list").toString(), new TypeToken<List<ShopCarEntity>>() {
            }.getType());
            myapp.setShopCarEntities(datas);
            goodsNum = myapp.getShopCarEntities().size();
            ivTips.setVisibility(View.VISIBLE);
            ivTips.startAnimation(mAnimation);
            if (0 != goodsNum) {
                isHiddleShopCarNum(true);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * 滑动监听
     */
    private float xDown;

    private float xMove;

    private float yDown;

    private float yMove;

    /**
     * Distances are in raw screen pixels, and the speed limit is in pixels per second because
     * getScrollVelocity computes over 1000 ms.
     */
    private static final int XDISTANCE_MIN = 450;
    private static final int YDISTANCE_MIN = 100;
    private static final int YSPEED_MIN = 1000;

    private VelocityTracker mVelocityTracker;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Every event is fed to the tracker before the switch, so the speed read on ACTION_MOVE
        // already includes that move.
        createVelocityTracker(event);

        switch (event.getAction()) {
            //当手指按下的时候
            case MotionEvent.ACTION_DOWN:

                // Raw coordinates are relative to the screen, so scrolling children do not shift
                // the reference point.
                xDown = event.getRawX();

                yDown = event.getRawY();

                break;
            //当手指移动的时候
            case MotionEvent.ACTION_MOVE:

                xMove = event.getRawX();
                yMove = event.getRawY();
                //滑动的距离
                int distanceX = (int) (xMove - xDown);
                int distanceY = (int) (yMove - yDown);
                //获取瞬时速度
                int ySpeed = getScrollVelocity();
                //当横向滑动距离足够、纵向偏移和纵向速度都较小时，返回到上一个activity
                if (distanceX > XDISTANCE_MIN && distanceY < YDISTANCE_MIN && distanceY > -YDISTANCE_MIN && ySpeed < YSPEED_MIN) {

                    // Example: a press at x=100, y=300 and a move to x=600, y=350 give distanceX
                    // 500 and distanceY 50, so with a vertical speed under 1000 the screen closes.
                    // Leftward swipes give a negative distanceX and never match.
                    finish();
                }
                break;
            case MotionEvent.ACTION_UP:

                // Releases the tracker on ACTION_UP; createVelocityTracker obtains a new one on
                // the next event.
                recycleVelocityTracker();

                break;
            default:
                break;
        }
        // The event is still dispatched normally, so views receive the swipe even when it closes
        // the screen.
        return super.dispatchTouchEvent(event);
    }


    /**
     * 创建VelocityTracker
     *
     * @param event
     */
    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * 回收VelocityTracker
     */
    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    /**
     * 得到当前的速度
     *
     * @return
     */
    private int getScrollVelocity() {
        // The value 1000 sets the units to pixels per second. Only the vertical component is used
        // and its sign is dropped, so upward and downward motion count the same.
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getYVelocity();
        return Math.abs(velocity);
    }

    /**
     * 获取商品详情的方法
     */
    private void initFindNetGoodsDetails() {
        // The whole body is parsed as one GoodDetails object and rendered straight away by init.
        findNetGoodaDeatils(goodId, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                toast("响应失败");
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                goodDetails = gson.fromJson(response, GoodDetails.class);
                Log.d(TAG, goodDetails + "");
                // 初始化
                init();
            }
        });
    }

    private void init() {

        // Skips all rendering when the response parsed to null, leaving the views as inflated.
        if (goodDetails != null) {
            // 设置轮播图
            convenientBanner
                    .setPageIndicator(new int[]{R.drawable.common_dot, R.drawable.focus_dot})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                    .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
            //设置轮播图数据
            networkImages = new ArrayList<>();
            // Only the img_url of each proimg entry is used.
            if (null != goodDetails.getProimg()) {
                for (int i = 0; i < goodDetails.getProimg().size(); i++) {
                    networkImages.add(goodDetails.getProimg().get(i).getImg_url());
                }
            }

            //加载网络图片

            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, networkImages);
            // Concatenating with an empty string shows a null field as the text null instead of
            // throwing.
            tvGoodDetailsInfo.setText(goodDetails.getGoods_name() + "");
            tvGoodDetailsMarketPrice.setText(goodDetails.getMarket_price() + "");
            tvGoodDetailsShopPrice.setText(goodDetails.getShop_price() + "");

            // The shop price is compared without its first character. Example: shop "#120" against
            // market "120" matches and hides the discount label, while "#100" against "120" shows
            // it.
            if (!(goodDetails.getShop_price().substring(1)).equals(goodDetails.getMarket_price())) {

                tvIsDiscount.setVisibility(View.VISIBLE);
            } else {

                tvIsDiscount.setVisibility(View.INVISIBLE);

            }

            // Strike-through is added to the paint's existing flags.
            tvGoodDetailsMarketPrice.getPaint().setFlags(tvGoodDetailsMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The address is prefixed with one space.
            goodDetailsAddress.setText(" " + goodDetails.getAddress());

        }


    }


    /**
     * 加载网络WebView
     *
     * @param url
     */
    private void initWebView(String url) {
        webview = (WebView) findViewById(R.id.wv_good_details_webview);
        if (url == null) {
            Log.d(TAG, "为空");
        } else {
            webview.loadUrl(url);
            // 使用WebViewClient打开网页
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true after loading the link in this same view keeps navigation
                    // inside the WebView, so the back key can step through it.
                    view.loadUrl(url);
                    return true;
                }
            });
            //开启JavaScript脚本
            webview.getSettings().setJavaScriptEnabled(true);

        }
    }

    /**
     * One handler serves all the listed ids and picks the action by view id.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.header_iv_back, R.id.good_detils_iv_goodcar, R.id.good_details_plus_sign_rl, R.id.good_details_minus_rl, R.id.good_details_good_car_text, R.id.btn_go_pay})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.header_iv_back:
                finish();

                break;
            case R.id.good_detils_iv_goodcar:
                // Returns to MainActivity with FLAG_ACTIVITY_BROUGHT_TO_FRONT, and both the
                // extra's key and its value are set to ParticularClassifyActivity.
                Intent intent = new Intent(GoodDetailsActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.putExtra("ParticularClassifyActivity", "ParticularClassifyActivity");
                jump(this, intent, false);
                break;
            case R.id.good_details_plus_sign_rl:

                // No upper limit is applied here; the addGoods response reports the stock case
                // with code "3".
                orderNum++;
                tvGoodNum.setText(orderNum + "");

                break;
            case R.id.good_details_minus_rl:
                orderNum--;
                // Clamped so repeated taps cannot go below one.
                if (orderNum < 1) {
                    orderNum = 1;
                }
                tvGoodNum.setText(orderNum + "");
                break;
            case R.id.good_details_good_car_text:
                // The badge refresh is scheduled on the tap itself and again when the add returns
                // code "1", so the count is fetched twice after a successful add.
                startTranAnimator();
                addClickShopCar();
                break;

        }
    }

    private void addClickShopCar() {
        // Posts the current orderNum; the counter is not reset after adding.
        addGoods(goodId, orderNum, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Codes 0 to 4 each map to one outcome. Any other code, a parse error or a
                    // request error shows nothing to the user.
                    String result = object.getString("code");
                    if ("0".equals(result)) {
                        toast("该商品不存在");
                        return;
                    }
                    if ("1".equals(result)) {
                        startTranAnimator();
                        // On success the badge refresh is scheduled and myapp reloads its own cart
                        // data.
                        myapp.initShopCarData();
                        return;
                    }
                    if ("2".equals(result)) {
                        toast("该商品已下架!");
                        return;
                    }
                    if ("3".equals(result)) {
                        toast("库存不足!");
                        return;
                    }
                    if ("4".equals(result)) {
                        toast("失败，请重试!");
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        });
    }

    //延时刷新购物车中的商品数量
    private void startTranAnimator() {

        // The Handler binds to the looper of the thread that calls this method, and the count
        // request starts after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //重新给商品数量进行赋值
                initShopCarData(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(context, "服务器响应异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response == null || "".equals(response)) {
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Unlike initShopNum, the text and animation update even for zero,
                                // but the badge is made visible only for a nonzero count.
                                goodsNum = jsonObject.getInt("num");
                                ivTips.setText(goodsNum + "");
                                ivTips.startAnimation(mAnimation);
                                if (0 != goodsNum) {
                                    isHiddleShopCarNum(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, "num");
            }
        }, 1500);


    }


    /**
     * 开始轮播图
     */
    @Override
    protected void onResume() {
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(10000);
    }

    /**
     * 停止轮播图
     */
    @Override
    protected void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }

    private void initListener() {
        // This activity handles both callbacks, so the header follows the container in either
        // direction.
        scrollViewContainer.setCallBackByCurrentViewIndexBottomListner(this);
        scrollViewContainer.setCallBackByCurrentViewIndexTopListner(this);
    }

    @Override
    public void callBackByBottom() {

        // Called through the bottom listener: it hides both header side containers and swaps the
        // title, and callBackByTop undoes each change.
        headerLayoutLeftViewContainer.setVisibility(View.INVISIBLE);
        headerLayouytMiddleTitle.setText("产品详情");
        headerLayoutRightViewContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void callBackByTop() {

        headerLayoutLeftViewContainer.setVisibility(View.VISIBLE);
        headerLayouytMiddleTitle.setText("商品详情");
        headerLayoutRightViewContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back first steps through the WebView's history. Only when there is no history does
            // it finish, and the default key handling still runs afterwards.
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            } else {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);

    }


}
