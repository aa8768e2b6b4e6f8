/*
 * Base class for the app's activities. It tracks every live instance in a shared static list,
 * configures the Universal Image Loader singleton, and prepares a spinning animation and a wait
 * dialog. It also offers header, toast and navigation helpers, and builds requests to the shop API
 * through OkHttpUtils, handing each response to the caller's StringCallback. Most requests carry a
 * Code parameter that is the MD5 of the stored user id followed by a fixed suffix. onCreate sets
 * context, which the request and header helpers read.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.CommitOrderResult;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.DeliveryLocation;
import com.garmefen.tuyeliangpin.tuyeliangpin.myapp.MyApplication;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.Constant;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.DensityUtil;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.SharedConfig;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.image.ImageUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.MD5;

public class baseActivity extends FragmentActivity implements Constant{

    /**
     * Created lazily by showWaitDialog and cleared by dismissWaitDialog, so an activity has at
     * most one wait dialog open.
     */
    private ProgressDialog mProgressDlg;
	public ImageLoader imageLoader;
	public Resources res;
	public MyApplication myapp;
	public RotateAnimation reverseAnimation;
	/**
	 * Refers to this activity. It is set in onCreate before the image loader is configured,
	 * because the configuration builder needs it.
	 */
	public Context context;



	protected static final String TAG = baseActivity.class.getName();

	/**
	 * Being static, a value set here applies to every wait dialog built afterwards; it is read
	 * only when a dialog is created.
	 */
	protected static  String dlgTitle = "";
	protected static String strWaittingMsg = "";

	/*
	 所有activity管理
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Registration happens before super.onCreate, and onDestroy removes the entry. The list
		// therefore holds every instance of this class that has been created and not yet
		// destroyed, in creation order.
		activityList.add(this);
		myapp = (MyApplication)getApplication();
		context = this;
		initImagerLoader();
		initAnimation();
		// requestWindowFeature below must run before any content is set, so subclasses must call
		// setContentView only after this method returns.
		super.onCreate(savedInstanceState);
		//去标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * universalimageloader 初始化
	 */
	private void initImagerLoader() {

		// Three loader threads run at NORM_PRIORITY - 2 (5 - 2 = 3). The memory cache keeps one
		// size per image, and the disc cache is limited to 50 MiB. LIFO order loads the most
		// recently requested images first, such as rows just scrolled into view.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration
				.Builder(context);
		config.threadPoolSize(3);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.discCacheSize(50 * 1024 * 1024); // 50 MiB
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		imageLoader = ImageLoader.getInstance();
		// The singleton is shared by the whole process and keeps the configuration it received
		// first, so activities created later leave it unchanged.
		imageLoader.init(config.build());
	}

	@Override
	protected void onResume(){
		super.onResume();
	}
	@Override
	protected void onRestart(){
		super.onRestart();
	}
	@Override
	protected void onStart(){
		super.onStart();
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Removing the entry keeps the static list from holding on to activities that have been
		// destroyed.
		activityList.remove(this);
	}


	//关闭所有activity
	public void allFinish(){
		// finish() only schedules destruction, so the removal in onDestroy does not shift indices
		// while this loop runs.
		for(int i = 0; i < activityList.size(); i++){
			activityList.get(i).finish();
		}
	}

	//返回主界面
	public void goHome(){
		// Walks from the newest entry down to index 1 and leaves the oldest tracked activity
		// alive. For example, with [Main, List, Detail] it finishes Detail and then List. Nothing
		// happens if one or no activity is tracked.
		for(int i = activityList.size() -1 ; i >= 1; i--){
			Activity targetActivity = activityList.get(i);
			targetActivity.finish();
		}
	}
	//旋转动画
	public void initAnimation() {

		// Makes one full turn about the view's centre (pivot 0.5, 0.5 relative to itself) every
		// 1200 ms at constant speed, repeating until the animation is cleared.
		reverseAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(1200);
		reverseAnimation.setFillAfter(true);
		reverseAnimation.setRepeatCount(Animation.INFINITE);
		reverseAnimation.setRepeatMode(Animation.RESTART);

	}

	/**
	 * 显示等待对话框
	 */
	public void showWaitDialog() {
		// A call made while a dialog exists does nothing, so dialogs never stack. The dialog
		// cannot be cancelled with back and stays until dismissWaitDialog is called.
		if (mProgressDlg == null) {
			mProgressDlg = new ProgressDialog(this);
			mProgressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置进度条风格，风格为圆形，旋转的
			mProgressDlg.setTitle(dlgTitle);
			mProgressDlg.setMessage(strWaittingMsg);
			mProgressDlg.setIndeterminate(true); // 设置ProgressDialog 的进度条是否不明确
			mProgressDlg.setCancelable(false); // 设置ProgressDialog 是否可以按退回键取消
			mProgressDlg.show();
		}
	}

	/**
	 * 隐藏等待对话框
	 */
	public void dismissWaitDialog() {
		if (mProgressDlg != null) {
			if (mProgressDlg.isShowing()) {
				mProgressDlg.dismiss();
			}
			// Dropping the reference lets the next showWaitDialog build a fresh dialog with the
			// current title and message.
			mProgressDlg = null;
		}
	}

	/**
	 * 跳转
	 *
	 * @param context  上下文
	 * @param isFinish 是否结束当前的activity
	 * @param clz
	 */
	public void jump(Activity context, Class clz, boolean isFinish) {
		Intent intent = new Intent(context, clz);
		startActivity(intent);
		if (isFinish) {
			context.finish();
		}
	}

	/**
	 * 跳转
	 *
	 * @param context  上下文
	 * @param isFinish 是否结束当前的activity
	 */
	public void jump(Activity context, Intent intent, boolean isFinish) {
		startActivity(intent);
		if (isFinish) {
			context.finish();
		}
	}

	/**
	 * 普通吐司
	 *
	 * @param text
	 */
	public void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 输入错误提示
	 *
	 * @param text
	 */
	public void toastError(String text, EditText ev) {
		ev.setError(text);
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示toast信息的同时打印log
	 *
	 * @param text - 需要toast出来的text
	 * @param log  - 需要打印在log里面的log
	 */
	public void toastAndLog(String text, String log) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		Log.d(TAG, log);
	}

	/**
	 * 打印log
	 *
	 * @param log - 需要打印的log
	 */
	public void Log(String log) {
		Log.d(TAG, log);
	}

	/**
	 * 设置HeaderTitle
	 *
	 * @param header      - 标题栏布局
	 * @param headerTitle - 标题
	 */
	public void setHeaderTitle(RelativeLayout header, String headerTitle) {
		TextView tv = (TextView) header.findViewById(R.id.header_layout_middle_title);
		// A null or empty title falls back to the fixed placeholder text.
		if (!TextUtils.isEmpty(headerTitle)) {
			tv.setText(headerTitle);
		} else {
			tv.setText("标题");
		}
	}

	/**
	 * 设置HeaderLeft
	 *
	 * @param imgResId - 最左icon的图片资源id
	 * @param listener - 最左icon点击回调
	 */
	public void setHeaderLeft(RelativeLayout header, int imgResId, View.OnClickListener listener) {
		LinearLayout left = (LinearLayout) header.findViewById(R.id.header_layout_leftview_container);
		left.removeAllViews();
		ImageView leftImageView = new ImageView(this);
		leftImageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.px2dip(context, 150),
				DensityUtil.px2dip(context, 150)));
		leftImageView.setImageBitmap(ImageUtils.getBitmapWithBackground(getResources(), imgResId, Color.WHITE));
		if (listener != null) {
			// The listener goes on the whole container, so a tap anywhere in it counts. A null
			// listener leaves any earlier listener in place, even though the icon was replaced.
			left.setOnClickListener(listener);
		}
		left.addView(leftImageView);
	}

	/**
	 * 设置HeaderRight
	 *
	 * @param imgResId - 最右icon的图片资源id
	 * @param listener - 最右icon点击回调
	 */
	public void setHeaderRight(RelativeLayout header, int imgResId, View.OnClickListener listener) {
		LinearLayout right = (LinearLayout) header.findViewById(R.id.header_layout_rightview_container);
		right.removeAllViews();
		ImageView rightImageView = new ImageView(this);
		rightImageView.setImageBitmap(ImageUtils.getBitmapWithBackground(getResources(), imgResId, Color.WHITE));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		if (listener != null) {
			right.setOnClickListener(listener);
		}
		right.addView(rightImageView, params);
	}

	/**
	 * onKeyDown calls this for the back key, so a subclass can override it to change what back
	 * does.
	 */
	public void Setfinish() {
		finish();
	}

	/**
	 * 设置HeaderRight
	 *
	 * @param imgResId  - 最右icon的图片资源id
	 * @param imgResId1 - 第二右icon的图片资源id
	 * @param listener  - 最右icon点击回调
	 * @param listener1 - 第二右icon点击回调
	 */
	public void setHeaderRight(RelativeLayout header, int imgResId, int imgResId1, View.OnClickListener listener, View.OnClickListener listener1) {
		LinearLayout right = (LinearLayout) header.findViewById(R.id.header_layout_rightview_container);
		right.removeAllViews();
		ImageView rightImageView = new ImageView(this);
		rightImageView.setImageBitmap(ImageUtils.getBitmapWithBackground(getResources(), imgResId, Color.WHITE));

		ImageView rightImageView1 = new ImageView(this);
		rightImageView1.setImageBitmap(ImageUtils.getBitmapWithBackground(getResources(), imgResId1, Color.WHITE));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Unlike the one-icon version, each listener is attached to its own image, so the two
		// icons react separately. The icons are added in the order imgResId, then imgResId1.
		if (listener != null) {
			rightImageView.setOnClickListener(listener);
		}
		if (listener1 != null) {
			rightImageView1.setOnClickListener(listener1);
		}
		right.addView(rightImageView, params);
		right.addView(rightImageView1, params);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is consumed. Repeats from a held key, and all other keys,
		// go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			Setfinish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * @param act "act":"lookover" 浏览
	 *            "act":"fav"用户关注
	 *            "act":"join"加入购物车
	 */
	public void initShopCarData(StringCallback callback, String act) {
		String userId = "";
		try {
			userId = SharedConfig.getInstance(context).getUserId("userId", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An exception from SharedConfig is printed and leaves the id empty. With no stored user
		// id, no request is sent and the callback is never called.
		if (null != userId && !"".equals(userId)) {

			// Both user_id and uid carry the same id, and act selects one of the operations listed
			// above.
			OkHttpUtils.get()
					.url("http://shop.example/newapi/getCat_goods.php")
					.addParams("Code", MD5.md5(userId + "-YOUR_SALT"))
					.addParams("user_id", "" + userId)
					.addParams("uid", "" + userId)
					.addParams("act", act)
					.build()
					.execute(callback);
		}
	}

	/**
	 * @param act         add 添加地址
	 *                    edit 修改地址
	 *                    del 删除地址
	 * @param address_id  act 为del时必需
	 * @param addressData add 或 edit 时必需
	 */
	public void findNetAdress(StringCallback callback, String act, String address_id, DeliveryLocation addressData) {
		String userId = "";
		try {
			userId = SharedConfig.getInstance(context).getUserId("userId", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != userId && !"".equals(userId)) {
			GetBuilder builder = OkHttpUtils.get()
					.url("http://www.shop.example/newapi/address.php")
					.addParams("Code", MD5.md5(userId + "-YOUR_SALT"))
					.addParams("user_id", "" + userId);
			// Optional parts are added only when given: act and address_id when non-empty, and the
			// five address fields when addressData is not null. A call with all three null sends
			// only Code and user_id.
			if (null != act && !"".equals(act)) {
				builder.addParams("act", act);
			}
			if (null != address_id && !"".equals(address_id)) {
				Log.d(TAG,""+address_id);
				builder.addParams("address_id", address_id);
			}
			if (null != addressData) {
				builder.addParams("recipient", addressData.getRecipient());
				builder.addParams("phoneNumber", addressData.getPhoneNumber());
				Log.d("liang", addressData.getZone());
				builder.addParams("zone", addressData.getZone());
				builder.addParams("addressDetail", addressData.getAddressDetail());
				builder.addParams("defaults", addressData.getDefaults());
			}
			builder.build().execute(callback);

		}
	}

	/**
	 * 查找商品详细信息
	 *
	 * @param goodId
	 * @param callback
	 */
	public void findNetGoodaDeatils(String goodId, StringCallback callback) {
		// Unlike the other requests, Code here hashes the fixed suffix alone and no user id is
		// sent, so this call does not depend on a stored user id.
		OkHttpUtils.get()
				.url("http://shop.example/newapi/getOneProduct.php")
				.addParams("Code", MD5.md5("YOUR_SALT"))
				.addParams("goods", goodId)
				.addParams("act", "onepro")
				.build()
				.execute(callback);
	}

	/**
	 * 增加商品到购物车
	 *
	 * @param goodId   商品id
	 * @param num      商品购买数量
	 * @param callback
	 */
	public void addGoods(String goodId, int num, StringCallback callback) {
		String userId = "";
		try {
			userId = SharedConfig.getInstance(context).getUserId("userId", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// There is no user-id check here: the request is sent even when the id is empty, and num
		// is sent as its decimal string.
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

	public void findNetOderData(String status, StringCallback callback) {
		String userId = "";
		try {
			userId = SharedConfig.getInstance(context).getUserId("userId", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != userId && !"".equals(userId)) {
			GetBuilder builder = OkHttpUtils.get()
					.url("http://www.shop.example/newapi/order_info.php")
					.addParams("user_id", userId)
					.addParams("status", status)
					.addParams("Code", MD5.md5(userId + "-YOUR_SALT"));
			builder.build().execute(callback);

		}
	}

	/**
	 * Rounds data to scope decimal places. For example, format(3.14159, 2) scales to 314.159,
	 * Math.round gives 314, and dividing by 100 returns 3.14. The scaled value is narrowed from
	 * long to int, so it must lie within int range (about ±2.1 billion).
	 */
	public static Double format(double data, int scope) {

		double tempDouble = Math.pow(10, scope);
		int tempInt = (int) Math.round(data * tempDouble);
		return tempInt / tempDouble;
	}

	public void payMethod(String act, StringCallback callback, CommitOrderResult result) {
		String userId = "";
		try {
			userId = SharedConfig.getInstance(context).getUserId("userId", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Unlike the other requests this one is a POST. result must not be null because its
		// order_sn is read, and the request is sent even when no user id is stored.
		OkHttpUtils.post().url("http://shop.example/newapi/goods_condition.php")
				.addParams("Code", MD5.md5(userId + "-YOUR_SALT"))
				.addParams("user_id", userId)
				.addParams("act", act)
				.addParams("order_sn", result.getOrder_sn())
				.build()
		.execute(callback);
	}
}
