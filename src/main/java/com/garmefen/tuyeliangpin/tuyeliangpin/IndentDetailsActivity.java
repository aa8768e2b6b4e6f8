/*
 * Shows one order's details by combining two sources. The order passed in the intent supplies the
 * item list, freight, total and a locally computed goods price. A network request supplies the
 * address, consignee, phone, shipping name and payment name. onCreate only injects views and reads
 * the order; onResume repeats the header setup, the request and the list setup each time the
 * screen resumes. The request callbacks show or hide the load-failure layout, whose refresh view
 * reruns the request. A toggle row switches the list between a three-row height and full height,
 * and isShowAll tracks which one is showing.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.IndentListItemAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.MyIndentListEntity;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.OrderDetatils;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.ShowGrounpUtil;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.SharedConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 
 *订单详情Activity
 *
 */
public class IndentDetailsActivity extends baseActivity {


	@ViewInject(R.id.header_layout_middle_title)
	private TextView tvMiddleTitle;
	@ViewInject(R.id.good_details_iv_share)
	private ImageView ivShare;
	@ViewInject(R.id.header_layout_leftview_container)
	private LinearLayout leftLayout;
	@ViewInject(R.id.good_detils_iv_goodcar)
	private ImageView ivRight;

	private OrderDetatils orderDetatils;
	@ViewInject(R.id.commit_indent_lv_goods)
	private ListView lvInentory;
	private MyIndentListEntity order;

	@ViewInject(R.id.commit_indent_tv_location)
	private TextView commitIndentTvLocation;
	@ViewInject(R.id.commit_indent_tv_user_name)
	private TextView commitIndentTvUserName;

	@ViewInject(R.id.commit_indent_user_number)
	private TextView commitIndentUserNumber;

	@ViewInject(R.id.indent_details_tv_freight)
    private TextView tvFreight;

	@ViewInject(R.id.indent_details_tv_distribution)
    private TextView tvDeliveryMode;

	@ViewInject(R.id.indent_details_tv_pay_mode)
    private TextView indetDetailsTvPayMode;
	@ViewInject(R.id.indent_details_tv_price)
    private TextView tvPrice;
	@ViewInject(R.id.indent_details_tv_all_pay)
    private TextView allMoney;

	@ViewInject(R.id.rl_pull_down_goods)
	private RelativeLayout rlPullDownGoods;

	/**
	 * Sum of the item subtotals, recomputed from zero on each initListViewData call.
	 */
	private double price;

	/**
	 * False means the item list is limited to three rows.
	 */
	private boolean isShowAll = false;

	//加载失败布局
	@ViewInject(R.id.load_lose)
    private RelativeLayout loadLoseLayout;
	/**
	 * 配送信息
	 */
	@ViewInject(R.id.indent_details_delivery_info)
    private TextView tvIndentDetailsDeliveryInfo;

	/**
	 * imageLoader配置参数信息
	 */
	private DisplayImageOptions options;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent_details);
        x.view().inject(this);
		initImageLoaderOptions();

		Intent intent = getIntent();
		// The order arrives under the extra key "order_id". If the extra is missing, order stays
		// null and onResume loads nothing.
		order = (MyIndentListEntity) intent.getSerializableExtra("order_id");
	}

	private void initImageLoaderOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loadlose) // resource or drawable
				.showImageForEmptyUri(R.drawable.loadlose) // resource or drawable
				.showImageOnFail(R.drawable.loadlose) // resource or drawable
				.delayBeforeLoading(1000)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(20))
				.displayer(new FadeInBitmapDisplayer(1000)).build();
	}

	//商品详情之ListView适配器
	IndentListItemAdapter goosAdapter;
	private void initListViewData(){
		// The adapter is given the order's own item list together with imageLoader and the options
		// built above.
		goosAdapter = new IndentListItemAdapter(context,order.getItem() , imageLoader, options);
		lvInentory.setAdapter(goosAdapter);
		// Caps the list height at three rows. With three items or fewer there is nothing more to
		// reveal, so the expand row is hidden.
		ShowGrounpUtil.MeasureListViewHeightOnlyTwo(lvInentory,3);
		if(order.getItem().size() <= 3){
			rlPullDownGoods.setVisibility(View.GONE);
		}
		// Freight and total are shown exactly as the order strings give them; they are not
		// computed here.
		tvFreight.setText(order.getFreight());
		allMoney.setText(order.getTotalPrive());

		price = 0.00;
		// Each item's price string has its first character dropped before it is parsed. For
		// example, "￥12.50" with quality "2" adds 25.00. A quality that is not an integer throws a
		// NumberFormatException here.
		for(int i = 0 ; i < order.getItem().size() ; i++){
			price += Double.parseDouble(order.getItem().get(i).getPrice().substring(1))*Integer
					.parseInt(order.getItem().get(i).getQuality());
		}
		tvPrice.setText("￥ " + format(price, 2)) ;

	}

private void initNetOrder(){
	// userId stays empty if SharedConfig throws, and a null or empty id skips the request
	// entirely, so no failure layout appears either.
	String userId = "";
	try {
		userId = SharedConfig.getInstance(context).getStringValue("userId","");
	} catch (Exception e) {
		e.printStackTrace();
	}

	if(userId != null && !"".equals(userId)){
		OkHttpUtils
				.get()
				.url("http://www.shop.example/newapi/order_info_one.php")
				.addParams("Code", MD5.md5(userId+"-YOUR_SALT"))
				.addParams("act", "order_info")
				.addParams("user_id",userId)
				.addParams("order_id",order.getOrder_id())
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Request request, Exception e) {
						// The failure layout contains the load_failure view, whose click calls
						// OnclickRefresh and retries this request.
						loadLoseLayout.setVisibility(View.VISIBLE);
						Log.d(TAG, "加载失败");
					}

					@Override
					public void onResponse(String response) {
						// Clears a failure layout left over from an earlier failed attempt.
						if(loadLoseLayout.getVisibility() == View.VISIBLE){
							loadLoseLayout.setVisibility(View.GONE);
						}
						Log.i(TAG, "成功响应：" + response);
						parseJsonIndentDetails(response);
					}

				});
	}
}

	/**
	 * 解析订单信息详情 -- 加載成功之后执行
	 * @param response
     */
private void parseJsonIndentDetails(String response){
	try {
		// Expects a JSON object whose "info" string Gson parses into OrderDetatils. Invalid JSON
		// or a missing "info" key is caught here and leaves the views unchanged.
		JSONObject obj = new JSONObject(response);
			Gson gson = new Gson();
			orderDetatils = gson.fromJson(obj.getString("info"),OrderDetatils.class);
			Log.d(TAG, orderDetatils + "");
			if(orderDetatils != null){
				commitIndentTvLocation.setText(orderDetatils.getAddress());
				commitIndentTvUserName.setText(orderDetatils.getConsignee());
				commitIndentUserNumber.setText(orderDetatils.getPhone());
				// The delivery-mode text is fixed and does not depend on the response.
				tvDeliveryMode.setText("一周均配送");
				tvIndentDetailsDeliveryInfo.setText(orderDetatils.getShipping_name());
				String payMethod = orderDetatils.getPay_name();
				// pay_name must match exactly; any other value, including null, is shown as 支付宝支付.
				if("银联支付".equals(payMethod)){
					indetDetailsTvPayMode.setText("银联支付");
				}else if("微信支付".equals(payMethod)){
					indetDetailsTvPayMode.setText("微信支付");
				}else{
					indetDetailsTvPayMode.setText("支付宝支付");
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * xUtils binds this method to clicks on the load_failure view during injection.
	 */
	@Event(type = View.OnClickListener.class, value = R.id.load_failure)
	private void OnclickRefresh(View v){
		initNetOrder();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initHeadViews();

		// With no order there is no request and the list stays empty.
		if(order != null){
			initNetOrder();
			initListViewData();
		}
	}

	/*
	 * 初始化标题栏
	 */
	private void initHeadViews() {
		ivShare.setVisibility(View.INVISIBLE);
		leftLayout.setVisibility(View.VISIBLE);
		ivRight.setVisibility(View.INVISIBLE);
		tvMiddleTitle.setText("订单详情");
		leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndentDetailsActivity.this.Setfinish();
            }
        });
	}

	/**
	 * Bound by xUtils to clicks on the expand row, which initListViewData hides when there are
	 * three items or fewer.
	 */
	@Event(type = View.OnClickListener.class , value = R.id.rl_pull_down_goods)
	private void OnclickPullDownGoods(View v){
			// When the list is expanded, this collapses it back to three rows; otherwise it
			// expands the list to the full measured height.
			if(isShowAll){
				isShowAll = false;
				ShowGrounpUtil.MeasureListViewHeightOnlyTwo(lvInentory,3);
			}else{
				isShowAll = true;
				ShowGrounpUtil.MeasureListViewHeight(lvInentory);
			}
		}
}
