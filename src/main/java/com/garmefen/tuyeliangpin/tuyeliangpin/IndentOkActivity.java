/*
 * Order-complete screen that runs a countdown on tvTime, returns to MainActivity after 8000 ms and
 * loads a grid of top products. The delayed runnable and the button run the same two steps:
 * allFinish, then jump to MainActivity. onDestroy cancels the countdown and removes the pending
 * runnable so it cannot fire after the screen is gone. The grid adapter is bound to cps before the
 * request, so the callback only refills cps and notifies the adapter.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.ParticularClassifyAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ClassifyParicular;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.MyCountTimer;
import com.garmefen.tuyeliangpin.tuyeliangpin.view.MyGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单完成Activity 展示推荐商品
 * 
 *
 */
public class IndentOkActivity extends baseActivity {

	@ViewInject(R.id.indent_ok_tv_s)
	private TextView tvTime;

	/**
	 * Started in onCreate and cancelled in onDestroy; it writes to tvTime using the two colors
	 * below.
	 */
	private MyCountTimer timeCount;

	private Handler mHandler;

	/**
	 * Kept as a field so onDestroy can remove the exact instance that was posted.
	 */
	private InnerRunnaler runna;

	@ViewInject(R.id.indent_ok_gv)
	private MyGridView gv;

	private int timingColor;
	private int normalColor;

	private List<ClassifyParicular> cps;

	private ParticularClassifyAdapter pcAdapter;
	/**
	 * imageLoader配置参数信息
	 */
	private DisplayImageOptions options;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent_ok);
        x.view().inject(this);

		initImageLoaderOptions();

		// normalColor reads timing_color and timingColor reads d0d0d0_color; MyCountTimer receives
		// them in that order.
		normalColor = getResources().getColor(R.color.timing_color);
        timingColor = getResources().getColor(R.color.d0d0d0_color);

        timeCount = new MyCountTimer(tvTime,normalColor,timingColor);
        timeCount.start();

        // Created on the main thread, so the posted runnable runs on the main looper.
        mHandler = new Handler();
        runna = new InnerRunnaler();
        mHandler.postDelayed(runna,8000);

		cps = new ArrayList<>();
		// The adapter holds cps itself, so the later clear and addAll show up once
		// notifyDataSetChanged is called.
		pcAdapter = new ParticularClassifyAdapter(this,cps, imageLoader,options);
		gv.setAdapter(pcAdapter);
		init();
	}

	private  void initImageLoaderOptions() {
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

	private void init(){
		// The request sends Code set to the inherited SECRET_KEY and IsTop set to "1".
		GetBuilder builder = OkHttpUtils.get()
				.url("http://shop.example/newapi/getProductList.php")
				.addParams("Code", SECRET_KEY);
		builder.addParams("IsTop", "1");

		RequestCall call = builder.build();
		call.execute(new StringCallback() {
			@Override
			public void onError(Request request, Exception e) {
				Log.d(TAG,"服务器异常");
			}

			@Override
			public void onResponse(String response) {
				Log.d(TAG,response + "");
				Gson gson = new Gson();
				List<ClassifyParicular> datas;
				try {
					// The response should be a JSON array of ClassifyParicular. A non-array body
					// throws JsonSyntaxException and sets datas to null, and an empty body also
					// parses to null.
					datas = gson.fromJson(response.toString(), new TypeToken<List<ClassifyParicular>>() {
					}.getType());
				} catch (JsonSyntaxException e) {// 不是商品列表
					datas = null;
				}
				// On null the previous grid contents are kept and only a toast is shown.
				if(datas != null){
					cps.clear();
					cps.addAll(datas);
				}else{
					toast("当前没有该商品");
				}
				// Runs in both branches, so the grid redraws even when nothing changed.
				pcAdapter.notifyDataSetChanged();
			}
		});
	}

	@Event(type = View.OnClickListener.class , value = R.id.indent_ok_bt)
	private void doClick(View v){
		// Does the same as InnerRunnaler; the still-pending runnable is removed later in
		// onDestroy.
		allFinish();
		jump(this,MainActivity.class,true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without removing the callback, the runnable could still call allFinish and jump up to 8
		// s after the user has left this screen.
		timeCount.cancel();
		mHandler.removeCallbacks(runna);
	}



	private class InnerRunnaler implements Runnable{
		@Override
		public void run() {
			// Runs 8000 ms after onCreate unless onDestroy has removed it first.
			allFinish();
			jump(IndentOkActivity.this,MainActivity.class,true);
		}
	}
}
