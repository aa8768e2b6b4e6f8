/*
 * Drives the order-confirmation screen: it shows the cart items passed in by the caller, loads the
 * user's delivery addresses, asks the server for the shipping fee of the chosen address, and posts
 * the order. Data flows from the "shopcarlist" intent extra into shopCarEntitys, through
 * calculateCarriage into postGoodEntities and the fee request, then through calculateTotalNum into
 * the price labels and currentShippingFee. onResume reloads addresses every time, and a picked
 * address from onActivityResult replaces the default one. Submitting depends on two pieces of
 * shared state: isExistAdress, and a non-null currentShippingFee that only a completed fee request
 * sets.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.CommitIndentInventoryAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.CommitIndentPayAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.DistributionTimeAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.CommitIndentPay;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.CommitOrderResult;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.DeliveryLocation;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.PostGoodEntity;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ShippingFeeEntity;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ShopCarEntity;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.ShowGrounpUtil;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.SharedConfig;
import com.garmefen.tuyeliangpin.tuyeliangpin.view.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CommitIndentActivity extends baseActivity {

    @ViewInject(R.id.header_layout_middle_title)
    private TextView tvMiddleTitle;
    @ViewInject(R.id.header_layout_leftview_container)
    private LinearLayout leftLayout;

    @ViewInject(R.id.good_details_iv_share)
    private ImageView ivRightTo;
    @ViewInject(R.id.good_detils_iv_goodcar)
    private ImageView ivRight;
    @ViewInject(R.id.good_details_iv_share)
    private ImageView ivShare;

    //商品详情的ListView
    @ViewInject(R.id.commit_indent_lv_goods)
    private ListView lvInentory;

    //上啦下拉
    @ViewInject(R.id.iv_pull_down_goods)
    private ImageView ivPullDown;
    @ViewInject(R.id.rl_pull_down_goods)
    private RelativeLayout rlPullDownGoods;


    //当前选中的地址
    @ViewInject(R.id.commit_indent_tv_user_name)
    private TextView commitIndentTvUserName;
    @ViewInject(R.id.commit_indent_user_number)
    private TextView commitIndentUserNumber;
    @ViewInject(R.id.commit_indent_tv_location)
    private TextView commitIndentTvLocation;
    @ViewInject(R.id.ll_common_indent_adress)
    private LinearLayout llCommonIndentAdress;


    //添加地址
    @ViewInject(R.id.commit_indent_iv_location)
    private ImageView commitIndetIvLocation;

    //礼品卡
    @ViewInject(R.id.commit_indent_tv_gift)
    private TextView tvGift;

    //支付方式
    @ViewInject(R.id.commit_indent_lv_pay)
    private MyListView lvPay;

    //配送时间
    @ViewInject(R.id.commit_indent_lv_distribution_time)
    private MyListView lvDistributionTime;

    //没有收货地址的显示
    @ViewInject(R.id.commit_indent_tv_no_location)
    private TextView commitIndentTvNoLocation;


    //配送方式
    @ViewInject(R.id.commit_indent_delivery_mode)
    private ImageView ivDeliveryMode;
    @ViewInject(R.id.tv_commit_indent_delivery_mode)
    private TextView tvDeliveryMode;


    //总价
    @ViewInject(R.id.commit_indent_tv_all_pay)
    private TextView tvAllMony;


    @ViewInject(R.id.load_lose)
    private RelativeLayout loadLoseLayout;


    //运费
    @ViewInject(R.id.commit_indent_tv_freight)
    private TextView tvFreight;

    //价格
    @ViewInject(R.id.commit_indent_tv_price)
    private TextView tvPrice;

    //提交订单
    @ViewInject(R.id.commit_indent_tv_btn)
    private TextView tvCommitIndent;

    /**
     * Address list from the server; it is refilled in place on each load, so the same list
     * instance is stored in the app object and handed to the address picker.
     */
    private List<DeliveryLocation> dls;


    //清单条目的Adapter
    private CommitIndentInventoryAdapter ciiAdapter;
    private CommitIndentPayAdapter cipAdapter;
    private List<CommitIndentPay> cips;
    /**
     * Label sent as pay_name; it starts equal to the first entry that init adds to cips and is
     * kept in step with the pay list by InnerPayMethodOnItemClick.
     */
    private String currentPayMethod = "支付宝支付";


    List<ShopCarEntity> shopCarEntitys;

    List<String> distributionTimeStrs;//配送时间

    DistributionTimeAdapter distributionTimeAdapter;


    /**
     * Last parsed fee response; it stays null until a fee request succeeds, and a response that
     * parses to null resets it to null.
     */
    private ShippingFeeEntity shippingFee;

    /**
     * Gate for submitting, set once an address is taken from the server default or from the
     * picker; it is never cleared here.
     */
    private boolean isExistAdress;

    //配送方式展开收起标志位
    private boolean isShow = false;

    /**
     * Address used for the fee request and for address_id on submit; parseJsonAdress only fills it
     * while it is still null, so a picked address survives later reloads.
     */
    private DeliveryLocation currentAdress;
    //商品展开收起标志位
    private boolean isShowAll = false;

    //地址显示标志位
    private boolean isShowAdress = false;


    /**
     * Goods subtotal without shipping, written by calculateTotalNum and sent as goods_price.
     */
    private double allMoney;
    /**
     * Fee string sent on submit; null means no fee is known for the current address, and the
     * submit handler refuses to post in that case.
     */
    private String currentShippingFee;

    /**
     * Goods payload built by calculateCarriage and reused unchanged by the submit request, so both
     * requests send the same list.
     */
    private List<PostGoodEntity> postGoodEntities;

    private DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_indent);
        x.view().inject(this);
        // Options must exist before init, because init hands them to the inventory adapter.
        initImageLoaderOptions();
        init();
        initListener();
    }


    /**
     * Loads the address list; on failure it shows the load_lose layout, which retries through
     * OnclickRefresh when tapped, and on success it hides that layout again and parses the reply.
     */
    private void initNetAdress() {
        findNetAdress(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                loadLoseLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onResponse(String response) {
                if (loadLoseLayout.getVisibility() == View.VISIBLE) {
                    loadLoseLayout.setVisibility(View.GONE);
                }
                parseJsonAdress(response);
            }
        }, null, null, null);
    }


    /**
     * Parses a JSON array of addresses, publishes it to the app object, and picks the first entry
     * whose defaults is "1" if no address is chosen yet. Any parse or UI failure ends in the empty
     * catch, so the screen simply keeps its earlier state.
     */
    public void parseJsonAdress(String response) {
        try {
            Gson gson = new Gson();
            List<DeliveryLocation> datas = gson.fromJson(response, new TypeToken<List<DeliveryLocation>>() {
            }.getType());
            dls.clear();
            dls.addAll(datas);
            //更新到内存中
            myapp.setDeliveryLocations(dls);

            for (int i = 0; i < dls.size(); i++) {

                // The null check makes only the first default entry win; once currentAdress is
                // set, later entries and later reloads skip this branch.
                if ("1".equals(dls.get(i).getDefaults()) && null == currentAdress) {
                    currentAdress = dls.get(i);//拿到当前地址
                    isExistAdress = true;

                    tvCommitIndent.setBackgroundResource(R.color.main_color);
                    commitIndentTvUserName.setText(currentAdress.getRecipient());
                    commitIndentUserNumber.setText(currentAdress.getPhoneNumber());
                    commitIndentTvLocation.setText(currentAdress.getZone() + " " + currentAdress.getAddressDetail());
                    isShowAdress = true;
                }

            }

            // Runs on every successful reload, so returning to the screen always refreshes the fee
            // for the current address, whether it came from the list or from the picker.
            if (null != currentAdress) {
                calculateCarriage(currentAdress.getAddress_id());
            }

            // Sets the address views only after currentAdress is decided, so "no address" shows
            // only when no default exists and none was picked.
            isHiddleAddress();
        } catch (Exception e) {

        }
    }


    /**
     * Asks the server for the shipping fee of one address. The cart is converted to
     * PostGoodEntity, serialized by Gson, and wrapped as {"List":[...]} in the goods_id parameter.
     * The reply is parsed into shippingFee and calculateTotalNum then refreshes the totals and
     * currentShippingFee.
     */
    private void calculateCarriage(String adress_id) {
        // Clearing this first blocks submitting while the request is in flight; if the request
        // fails it stays null, because onError does not recompute the totals.
        currentShippingFee = null;// 新的运费到达之前不能提交
        String userId = "";
        try {
            // A missing or unreadable user id leaves an empty string, and the request is still
            // sent with it.
            userId = SharedConfig.getInstance(context).getStringValue("userId", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        postGoodEntities = ShopEntityToPostGoodEntity();

        Gson gson = new Gson();
        String text = gson.toJson(postGoodEntities);
        try {
            JSONArray array = new JSONArray(text);
            jsonObject.put("List", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .post()
                .url("http://shop.example/newapi/order_creat.php")
                .addParams("act", "get_ship_fee")
                .addParams("user_id", userId)
                .addParams("Code", MD5.md5(userId + "-CODE_SALT_PLACEHOLDER"))
                .addParams("goods_id", jsonObject.toString())
                .addParams("address_id", adress_id)


                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        toast("运费查询失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        // If the body parses to null, shippingFee becomes null and
                        // calculateTotalNum leaves currentShippingFee null, so submitting stays
                        // blocked.
                        shippingFee = gson.fromJson(response, ShippingFeeEntity.class);
                        if (null != shippingFee) {
                            tvFreight.setText(shippingFee.getShipping_fee());
                        }
                        calculateTotalNum();
                    }
                });
    }

    /**
     * 类型转换
     */
    private List<PostGoodEntity> ShopEntityToPostGoodEntity() {
        List<PostGoodEntity> postGoodEntitys = new ArrayList<>();
        for (int i = 0; i < shopCarEntitys.size(); i++) {
            PostGoodEntity postGoodEntity = new PostGoodEntity();
            postGoodEntity.setGoods_id(shopCarEntitys.get(i).getGoods_id());
            postGoodEntity.setGoods_number(shopCarEntitys.get(i).getGoods_number());
            postGoodEntity.setGoods_name(shopCarEntitys.get(i).getGoods_name());
            postGoodEntity.setGoods_price(Float.parseFloat(shopCarEntitys.get(i).getShop_price()));
            postGoodEntitys.add(postGoodEntity);
        }
        return postGoodEntitys;
    }

    private void initListener() {
        lvPay.setOnItemClickListener(new CommitIndentActivity.InnerPayMethodOnItemClick());
        lvDistributionTime.setOnItemClickListener(new CommitIndentActivity.InnerDeliveryMethodOnItemClick());
    }

    /**
     * Image options for the inventory rows: the same placeholder is shown while loading, for an
     * empty URI and on failure, with a one-second delay before loading, caching in memory and on
     * disk, and RGB_565 decoding to halve memory per pixel compared with ARGB_8888.
     */
    private void initImageLoaderOptions() {
        options = new DisplayImageOptions.Builder()
                // 设置图片在下载期间显示的图片
                .showImageOnLoading(R.drawable.loadlose)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.loadlose)
                // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnFail(R.drawable.loadlose)
                // 下载前的延迟时间
                .delayBeforeLoading(1000)
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                .considerExifParams(true)
                // 设置图片以如何的编码方式显示
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                // 设置图片的解码类型
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(20)).displayer(new FadeInBitmapDisplayer(1000))// 是否图片加载好后渐入的动画时间

                .build();

    }


    /**
     * Builds the lists and adapters from the cart the caller passed in. The caller must supply the
     * "shopcarlist" extra, because addAll on a null list throws.
     */
    private void init() {

        dls = new ArrayList<>();
        shopCarEntitys = new ArrayList<>();
        distributionTimeStrs = new ArrayList<>();

        List<ShopCarEntity> dataList = getIntent().getParcelableArrayListExtra("shopcarlist");
        shopCarEntitys.clear();
        shopCarEntitys.addAll(dataList);

        Log.i("-----knowledge--",""+dataList);

        cips = new ArrayList<>();
        ciiAdapter = new CommitIndentInventoryAdapter(this, shopCarEntitys, imageLoader, options);
        cipAdapter = new CommitIndentPayAdapter(this, cips);
        distributionTimeAdapter = new DistributionTimeAdapter(this, distributionTimeStrs);


        // The order here sets list positions 0, 1 and 2, which InnerPayMethodOnItemClick maps back
        // to labels, so both places must change together.
        cips.add(new CommitIndentPay(R.drawable.pay1, "支付宝支付"));
        cips.add(new CommitIndentPay(R.drawable.pay2, "微信支付"));
        cips.add(new CommitIndentPay(R.drawable.pay3, "银联支付"));

        // The chosen text from this list is copied into tvDeliveryMode and sent as out_date.
        distributionTimeStrs.add("一周均可配送");
        distributionTimeStrs.add("周一至周五配送");
        distributionTimeStrs.add("双休节假日配送");

        lvInentory.setAdapter(ciiAdapter);
        lvPay.setAdapter(cipAdapter);
        lvDistributionTime.setAdapter(distributionTimeAdapter);

        ciiAdapter.notifyDataSetChanged();
        cipAdapter.notifyDataSetChanged();
        distributionTimeAdapter.notifyDataSetChanged();
        // Shows the goods subtotal at once; shippingFee is still null here, so the grand total
        // equals the subtotal until a fee arrives.
        calculateTotalNum();

        // Collapses the inventory list to the height of three rows; the expand toggle is only
        // useful above three items, so it is hidden otherwise.
        ShowGrounpUtil.MeasureListViewHeightOnlyTwo(lvInentory, 3);


        if (shopCarEntitys.size() <= 3) {
            rlPullDownGoods.setVisibility(View.GONE);
        }

        ciiAdapter.notifyDataSetChanged();

    }


    /**
     * 计算总价
     */
    private double calculateTotalNum() {
        allMoney = 0;
        double total = 0;
        for (int i = 0; i < shopCarEntitys.size(); i++) {
            total += Integer.parseInt(shopCarEntitys.get(i).getGoods_number()) * Double.parseDouble(shopCarEntitys.get(i).getShop_price());
        }
        allMoney = total;
        tvPrice.setText("" + format(allMoney, 2));
        if (null != shippingFee) {
            // This is the only place currentShippingFee gets a value, which ties submitting to a
            // fee response that parsed successfully.
            currentShippingFee = shippingFee.getShipping_fee();
            total += Double.parseDouble(shippingFee.getShipping_fee());
        }
        tvAllMony.setText("" + format(total, 2));
        return total;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initNetAdress();
        initHeadViews();
        isHiddleAddress();
    }

    /**
     * Shows either the address block with its edit icon or the "no address" text, depending only
     * on whether currentAdress is set.
     */
    private void isHiddleAddress() {
        if (null != currentAdress) {
            commitIndetIvLocation.setVisibility(View.VISIBLE);
            llCommonIndentAdress.setVisibility(View.VISIBLE);
            commitIndentTvNoLocation.setVisibility(View.INVISIBLE);
        } else {
            commitIndetIvLocation.setVisibility(View.INVISIBLE);
            llCommonIndentAdress.setVisibility(View.INVISIBLE);
            commitIndentTvNoLocation.setVisibility(View.VISIBLE);
        }
    }

    private void initHeadViews() {
        ivShare.setVisibility(View.INVISIBLE);
        leftLayout.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.INVISIBLE);
        tvMiddleTitle.setText("提交订单");
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Setfinish();
            }
        });
    }



    @Event(type = View.OnClickListener.class, value = {
            R.id.commit_indent_delivery_mode_rl
    })
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.commit_indent_delivery_mode_rl:
                OnClickDeliveryMode();
                break;
        }
    }


    @Event(type = View.OnClickListener.class, value = R.id.rl_pull_down_goods)
    private void OnclickPullDownGoods(View v) {
        if (isShowAll) {
            isShowAll = false;
            ivPullDown.setImageResource(R.drawable.dingdanxiangqingxiabiao);
            ShowGrounpUtil.MeasureListViewHeightOnlyTwo(lvInentory, 3);
        } else {
            isShowAll = true;
            ivPullDown.setImageResource(R.drawable.xiangshang);
            ShowGrounpUtil.MeasureListViewHeight(lvInentory);
        }
    }


    @Event(type = View.OnClickListener.class, value = R.id.commit_indent_iv_location)
    private void OnclickAddAdress(View v) {
        Intent intent = new Intent(this, DeliveryLocationActivity.class);
        intent.putExtra("adress_list", (Serializable) dls);
        intent.putExtra("from", "DeliveryLocationActivity_from_MyIndent");
        startActivityForResult(intent, 2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    DeliveryLocation deliveryLocation = (DeliveryLocation) data.getSerializableExtra("FROM_ADRESS_ACTIVITY");
                    currentAdress = deliveryLocation;
                    isExistAdress = true;
                    // The fee request clears currentShippingFee, so a fee for the previous address
                    // can't be submitted with the new one.
                    calculateCarriage(deliveryLocation.getAddress_id());
                    commitIndentTvUserName.setText(currentAdress.getRecipient());
                    commitIndentUserNumber.setText(currentAdress.getPhoneNumber());
                    commitIndentTvLocation.setText(currentAdress.getZone() + " " + currentAdress.getAddressDetail());
                    isHiddleAddress();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Opens or closes the delivery-time list; isShow is shared with the item click handler, which
     * closes the list and resets the flag.
     */
    private void OnClickDeliveryMode() {
        if (isShow) {
            lvDistributionTime.setVisibility(View.GONE);
            isShow = false;
        } else {
            lvDistributionTime.setVisibility(View.VISIBLE);
            isShow = true;
        }
    }


    @Event(type = View.OnClickListener.class, value = R.id.commit_indent_tv_btn)
    private void OnclickCommitIndent(View v) {
        if (isExistAdress) {
            if (null == currentShippingFee) {
                toast("运费未算出，请稍后再提交");
                return;
            }
            String userId = "";
            try {
                userId = SharedConfig.getInstance(context).getStringValue("userId", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject jsonObject = new JSONObject();

            Gson gson = new Gson();
            // Reuses the list built by the last calculateCarriage; a non-null currentShippingFee
            // implies that call has run.
            String text = gson.toJson(postGoodEntities);
            try {
                JSONArray array = new JSONArray(text);
                jsonObject.put("List", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // With no stored user id nothing is sent and no message is shown.
            if (null != userId && !"".equals(userId)) {
                OkHttpUtils
                        .post()
                        .url("http://shop.example/newapi/order_insert_into.php")
                        .addParams("user_id", userId)
                        .addParams("Code", MD5.md5(userId + "-CODE_SALT_PLACEHOLDER"))
                        .addParams("act", "sumbit_order")
                        .addParams("address_id", currentAdress.getAddress_id())
                        .addParams("goods_price", "" + format(allMoney, 2))
                        .addParams("out_date", tvDeliveryMode.getText().toString())
                        .addParams("privilege", "无")
                        .addParams("pay_id", "8")
                        .addParams("pay_name", currentPayMethod)
                        .addParams("shipping_fee", currentShippingFee + "")
                        .addParams("shipping_id", "158")
                        .addParams("shipping_name", "示例店铺")
                        .addParams("goods_id", jsonObject.toString())//商品列表
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                toast("服务器异常" + e.getMessage());
                            }

                            @Override
                            public void onResponse(String response) {
                                Log.d(TAG, "响应成功:" + response);
                                // Only a non-empty body that parses to a result opens the success
                                // screen; otherwise the user stays here with no message.
                                if (null != response && !"".equals(response)) {

                                    CommitOrderResult commitOrderResult = gson.fromJson(response, CommitOrderResult.class);
                                    if (null != commitOrderResult) {
                                        Intent intent = new Intent(context, IndentCommitWinActivity.class);
                                        intent.putExtra("COMMIT_RESULT", commitOrderResult);
                                        jump(CommitIndentActivity.this, intent, false);
                                    }


                                }
                            }
                        });
            }


        } else {
            Toast.makeText(context, "请设置默认地址", Toast.LENGTH_LONG).show();
        }
    }

    @Event(type = View.OnClickListener.class, value = R.id.load_lose)
    private void OnclickRefresh(View v) {
        initNetAdress();
    }

    private class InnerDeliveryMethodOnItemClick implements AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            lvDistributionTime.setVisibility(View.GONE);
            tvDeliveryMode.setText("" + distributionTimeStrs.get(position));
            isShow = false;
        }
    }

    private class InnerPayMethodOnItemClick implements AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            cipAdapter.setCurrentPosition(position);
            cipAdapter.notifyDataSetChanged();
            switch (position) {
                case 0:
                    currentPayMethod = "支付宝支付";
                    break;
                case 1:
                    currentPayMethod = "微信支付";
                    break;
                case 2:
                    currentPayMethod = "银联支付";
                    break;
                default:
                    break;
            }
        }
    }

}
