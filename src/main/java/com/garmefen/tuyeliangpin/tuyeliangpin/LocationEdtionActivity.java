/*
 * Creates or edits a delivery address. An address passed under "LOCATION_EDITION_FROM" fills the
 * fields and shows the delete button; without one a new address is entered. A popup with three
 * linked wheels (province, city, district) takes its data from the app's CascadeUtilt and is
 * filled through handler message 0 only when isLocationData is true. Confirm writes the chosen
 * zone and saves the city to SharedConfig. Save validates the fields, builds a fresh
 * DeliveryLocation and sends it to findNetAdress as "edit". On any reply it updates the app's
 * local list and returns RESULT_OK. Delete sends "delete" the same way.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.DeliveryLocation;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.CascadeUtilt;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.CommonUtils;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.Constant;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.SharedConfig;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import widget.OnWheelChangedListener;
import widget.WheelView;
import widget.adapters.ArrayWheelAdapter;

public class LocationEdtionActivity extends baseActivity implements Constant,
		View.OnClickListener, OnWheelChangedListener {
	@ViewInject(R.id.editor_location_et_consignee)
	private EditText etConsignee;// 收货人
	@ViewInject(R.id.editor_location_et_phonenumber)
	private EditText etPhoneNumber;// 电话号码
	@ViewInject(R.id.editor_location_tv_zone)
	private TextView tvZone;// 地区
	@ViewInject(R.id.editor_location_et_addressdetail)
	private EditText etAddressDetail;// 地址详细
	@ViewInject(R.id.editor_location_iv_default)
	private ImageView ivDefault;// 是否默认
	@ViewInject(R.id.iv_save)
	private ImageView ivSave;	//保存选定的地址
	@ViewInject(R.id.editor_location_iv_zone)
	private ImageView ivZone;// 地址下标

	@ViewInject(R.id.header_layout_leftview_container)
	private LinearLayout leftLayout;// 返回
	@ViewInject(R.id.header_layout_middle_title)
	private TextView tvMiddleTitle; // 头部标题
	@ViewInject(R.id.iv_right)
	private TextView tvRight;
	/**
	 * Set from the passed address in initHeader and flipped by OnclickDefault; init writes "1"
	 * only when it is true.
	 */
	private boolean isShowDedualt = false;

	private View popView; // 城市选择器
	private PopupWindow pop;// 城市选择器
	private Handler handler;
	/**
	 * Null when adding a new address; init replaces it with a new object built from the fields.
	 */
	private DeliveryLocation mAdress;// 新建收货地址

	private WheelView mViewProvince;// 省
	private WheelView mViewCity;// 市
	private WheelView mViewDistrict;// 区
	private Button mBtnConfirm;
	private CascadeUtilt cu;
	private DisplayImageOptions options;// 缓存
	/**
	 * Carries the edited address id into the object built by init; it stays null for a new
	 * address, which tells onResponse to add rather than update.
	 */
	private String currentAdressId;
	/**
	 * Read here but never set in this class; isPop and setUpData do nothing with the wheels until
	 * it is true.
	 */
	public static boolean isLocationData = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_edtion);
		x.view().inject(this);
		mAdress = (DeliveryLocation) getIntent().getSerializableExtra(
				"LOCATION_EDITION_FROM");
		initHeader();
		// Must exist before setPop, because setPop leads to setUpData, which posts message 0 to
		// this handler.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				Log.e("tag", "msg.what-->" + msg.what);
				// Loads the provinces first, then cascades: updateCities fills the cities for the
				// current province and calls updateAreas itself.
				if (msg.what == 0) {
					mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(
							LocationEdtionActivity.this, cu.mProvinceDatas));
					mViewProvince.setVisibleItems(7);
					mViewCity.setVisibleItems(7);
					mViewDistrict.setVisibleItems(7);
					updateCities();
					updateAreas();
				}
				return false;
			}
		});
		setPop();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化头部
	 */
	private void initHeader() {
		leftLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvRight.setText("删除");
		tvMiddleTitle.setText("编辑收货地址");
		// Editing an existing address: fill every field and show the delete action.
		if (mAdress != null) {
			currentAdressId = mAdress.getAddress_id();
			tvRight.setVisibility(View.VISIBLE);
			etConsignee.setText(mAdress.getRecipient() + "");
			tvZone.setText(mAdress.getZone() + "");
			etPhoneNumber.setText(mAdress.getPhoneNumber() + "");
			etAddressDetail.setText(mAdress.getAddressDetail() + "");
			if ("1".equals(mAdress.getDefaults())) {// 默认地址
				isShowDedualt = true;
				ivDefault.setImageResource(R.drawable.pay_yes);
			} else {
				isShowDedualt = false;
				ivDefault.setImageResource(R.drawable.pay_no);
			}
		} else {
			// INVISIBLE hides delete for a new address but keeps its space in the header.
			tvRight.setVisibility(View.INVISIBLE);
		}
		tvRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 删除网络地址
				deleteAdress();
			}
		});
	}

	/**
	 * 删除网络地址
	 */
	private void deleteAdress() {
		// Reached only through the delete button, which is shown only when mAdress is non-null.
		// Any reply counts as success, and the local list is not changed here.
		findNetAdress(new StringCallback() {

			@Override
			public void onError(Request request, Exception e) {
				toast(" 服务器响应异常");
			}

			@Override
			public void onResponse(String response) {
				setResult(RESULT_OK);
				finish();
			}

		}, "delete", mAdress.getAddress_id(), null);

	}

	/**
	 * 初始化一些数据
	 */
	private void init() {
		// A new object replaces the passed one; only the id is carried over through
		// currentAdressId.
		mAdress = new DeliveryLocation();
		mAdress.setAddress_id(currentAdressId);
		mAdress.setRecipient("" + etConsignee.getText().toString());
		mAdress.setAddressDetail("" + etAddressDetail.getText().toString());
		mAdress.setPhoneNumber("" + etPhoneNumber.getText().toString());
		mAdress.setZone(tvZone.getText().toString());
		// When not default, defaults is left unset on the new object instead of being set to
		// another value.
		if (isShowDedualt) {// 是否默认
			mAdress.setDefaults("1");
		}

		findNetAdress(new StringCallback() {

			@Override
			public void onError(Request request, Exception e) {
				toast("服务器异常");
			}

			// Any server reply counts as success: a null id adds the address to the app's list,
			// otherwise the existing entry is updated.
			@Override
			public void onResponse(String response) {
				// 本地存储数据
				if (mAdress.getAddress_id() == null) {
					// 新增地址
					myapp.addDeliveryLocation(mAdress);
				} else {
					myapp.updateDeliveryLocation(mAdress);
				}
				setResult(RESULT_OK);
				finish();
			}

		}, "edit", mAdress.getAddress_id(), mAdress);

	}

	/**
	 * 弹出地址下标
	 */
	private void isPop() {
		// Each opening re-posts the wheel data, and the popup toggles: it is dismissed if already
		// showing.
		if (!isLocationData) {
			toast("请稍后,加载地址数据中...");
		} else {
			setUpData();
			if (pop.isShowing()) {
				pop.dismiss();
			} else {
				pop.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
			}
		}
	}

	/*****************************************************************************************************
	 * 地址下标
	 ********************************************************************************************************/
	/**
	 * 设置收货地址
	 */
	private void setPop() {
		// 获取地址内容
		cu = myapp.getCascde();

		// Inflated once in onCreate and reused for every opening.
		popView = LayoutInflater.from(this).inflate(R.layout.cascade_local,
				null);
		pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popView.setFocusable(true);
		// A non-null background together with outside touch lets a tap outside the popup dismiss
		// it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setAnimationStyle(R.style.mypopwindow_anim_style);
		initWheelView();

	}

	/**
	 * The views must be found before listeners are attached and data is loaded.
	 */
	private void initWheelView() {

		setUpViews();
		setUpListener();
		setUpData();
	}

	private void setUpViews() {
		mViewProvince = (WheelView) popView.findViewById(R.id.id_province);
		mViewCity = (WheelView) popView.findViewById(R.id.id_city);
		mBtnConfirm = (Button) popView.findViewById(R.id.btn_confirm);
		mViewDistrict = (WheelView) popView.findViewById(R.id.id_district);
	}

	private void setUpListener() {
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
		// 添加change事件
		mViewDistrict.addChangingListener(this);
		// 添加onclick事件
		mBtnConfirm.setOnClickListener(this);
	}

	private void setUpData() {
		if (isLocationData) {
			Log.e("tag", "isLocationData-->Thread");
			// The message is queued, so the wheels fill after the current call returns, not during
			// it.
			Message.obtain(handler, 0).sendToTarget();
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change refreshes cities and, through them, areas; a city change refreshes
		// areas; a district change only updates the current district and zip code.
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			// newValue indexes the district array of the city currently selected.
			cu.mCurrentDistrictName = cu.mDistrictDatasMap.get(cu.mCurrentCityName)[newValue];
			cu.mCurrentZipCode = cu.mZipcodeDatasMap.get(cu.mCurrentDistrictName);
		}
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		// Example: city wheel at index 2 makes mCurrentCityName the third city of the current
		// province; if that city has no districts, the current district becomes "" and the wheel
		// shows a single blank entry.
		int pCurrent = mViewCity.getCurrentItem();
		cu.mCurrentCityName = cu.mCitisDatasMap.get(cu.mCurrentProviceName)[pCurrent];
		String[] areas = cu.mDistrictDatasMap.get(cu.mCurrentCityName);
		cu.mCurrentDistrictName = areas == null ? "" : areas[0];
		cu.mCurrentZipCode = cu.mZipcodeDatasMap.get(cu.mCurrentDistrictName);

		if (areas == null) {
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mViewDistrict.setCurrentItem(0);
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		// The city wheel is reset to index 0, so updateAreas then uses the first city of the
		// chosen province; a province with no cities shows one blank entry.
		int pCurrent = mViewProvince.getCurrentItem();
		cu.mCurrentProviceName = cu.mProvinceDatas[pCurrent];
		String[] cities = cu.mCitisDatasMap.get(cu.mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			if (!"".equals(cu.mCurrentProviceName+" "+cu.mCurrentCityName+" "+cu.mCurrentDistrictName+" ")) { // 不为空时才改变
				// textview值
				tvZone.setText(cu.mCurrentProviceName+" "+cu.mCurrentCityName+" "+cu.mCurrentDistrictName+" ");
				// 将当前城市存储进去
				try {
					// The current city name is stored under "current_id"; a failure is only logged
					// and the zone text is already set.
					SharedConfig.getInstance(context).setStringValue("current_id", cu.mCurrentCityName);
					Log.d(TAG, "LocationEditor" + SharedConfig
							.getInstance(context).getStringValue("current_id",
									""));

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Confirm is only reachable while the popup is showing, so this call closes it.
				isPop();
			}
			break;
		}
	}

	/*****************************************************************************************************
	 * 按键触发事件 内部按键点击事件
	 ********************************************************************************************************/
	@Event(value = R.id.iv_save, type = View.OnClickListener.class)
	private void OnclickAddAdress(View v) {
		// 判断输入内容是否正确
		if ("".equals(etConsignee.getText().toString())) {
			// Checks run in order (name, zone, phone empty, phone format, detail), and the first
			// failure stops the save.
			toastError("收货人姓名不能为空", etConsignee);
			return;
		} else if ("".equals(tvZone.getText().toString())) {
			toast("请选择地址");
			return;
		}
		String number = etPhoneNumber.getText().toString();
		// The format check runs first, but the empty check is tested before it so an empty field
		// gets its own message.
		boolean isPhoneNumber = CommonUtils.isMobileNO(number);
		if ("".equals(number)) {
			toastError("请输入电话号码,不能为空", etPhoneNumber);
			return;
		} else if (!isPhoneNumber) {
			toastError("请输入正确的手机号码", etPhoneNumber);
			return;
		} else if ("".equals(etAddressDetail.getText().toString())) {
			toastError("请填写详细地址", etAddressDetail);
			return;
		}
		// 上传数据
		init();
	}

	@Event(value = R.id.editor_location_iv_zone, type = View.OnClickListener.class)
	private void OnclickSelectorAdress(View v) {
		isPop();
	}

	@Event(value = R.id.editor_location_iv_default, type = View.OnClickListener.class)
	private void OnclickDefault(View v) // 默认
	{
		// Only the flag and icon change here; nothing is sent until save.
		if (isShowDedualt) {
			isShowDedualt = false;
			ivDefault.setImageResource(R.drawable.pay_no);
		} else {
			isShowDedualt = true;
			ivDefault.setImageResource(R.drawable.pay_yes);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open popup and consumes the event; otherwise the default back handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pop.isShowing()) {
				pop.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
