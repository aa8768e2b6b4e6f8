/*
 * Holds process-wide state for the app: a static reference to itself, a Baidu location client with
 * its listener, in-memory delivery-address and shopping-cart lists, the user name and ID, an
 * xUtils database config and a cascade helper. onCreate sets the static reference first, then
 * builds the location client and empty lists, then initializes xUtils and the database config. The
 * cart list is filled later, and asynchronously, by initShopCarData. That method reads the stored
 * user ID, requests the cart and hands the reply to pareseShopCarJson, which swaps in a new list.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.myapp;

import android.app.Application;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.DeliveryLocation;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ShopCarEntity;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.CascadeUtilt;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.Constant;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.SharedConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.common.util.MD5;
import org.xutils.x;

public class MyApplication extends Application implements Constant {

	/**
	 * Null until onCreate runs; getInstance returns this field as is.
	 */
	public static MyApplication mMyApplication;
	public LocationClient mLocationClient;
	public MyLocationListener mLocationListener;
	/**
	 * Holds the previous fix so the listener can compare each new fix with the last one; null
	 * until the first fix arrives.
	 */
	public LatLng lastPoint;
	public List<DeliveryLocation> deliveryLocations;
	private String userName,userID;

	private DbManager.DaoConfig daoConfig;

	public List<ShopCarEntity> shopCarEntities;
	private CascadeUtilt casade;

	public DbManager.DaoConfig getDaoConfig() {
		return daoConfig;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before init so getInstance already returns this object while the rest of startup
		// runs.
		mMyApplication = this;
		init();
		x.Ext.init(this);
		daoConfig = new DbManager.DaoConfig().setDbName("district_zzh").setDbVersion(1).setDbUpgradeListener(new DbManager.DbUpgradeListener() {

			@Override
			public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

			}
		});

		// 初始化级联工具
		this.casade = new CascadeUtilt(this);
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	private void init() {
		// 初始化定位sdk
		initBaiDuMap();
		deliveryLocations = new ArrayList<DeliveryLocation>();
		shopCarEntities = new ArrayList<ShopCarEntity>();
	}

	private void initBaiDuMap() {
		// 1 初始化百度SDK
		SDKInitializer.initialize(getApplicationContext());
		// 2 初始化地址客户端
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll"); // 取得的地址 是 百度坐标系
		option.setScanSpan(1000); // 1s发送一次地址请求
		option.setIsNeedAddress(true); // 需要地址
		// The client is only configured and given a listener here; in this class the sole control
		// call on it is the listener's stop.
		mLocationClient = new LocationClient(getApplicationContext(), option);
		// 3 设置监听,和定位应用绑定
		mLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mLocationListener);

	}

	// 得到MyApplication对象
	public static MyApplication getInstance() {
		return mMyApplication;
	}

	/**
	 * 获取 收货地址
	 */
	public List<DeliveryLocation> getDeliveryLocations() {
		return deliveryLocations;
	}

	/**
	 * 设置 收获地址
	 */
	public void setDeliveryLocations(List<DeliveryLocation> deliveryLocations) {
		this.deliveryLocations = deliveryLocations;
	}

	/**
	 * 移除数据
	 */
	public void removeDeliveryLocation(DeliveryLocation deliveryLocation) {
		deliveryLocations.remove(deliveryLocation);
	}

	/**
	 * 添加收获地址
	 */
	public void addDeliveryLocation(DeliveryLocation deliveryLocation) {
		deliveryLocations.add(deliveryLocation);
	}

	/**
	 * 高级 更新数据
	 */
	public void updateDeliveryLocation(DeliveryLocation deliveryLocation) {
		// Every entry is checked, and several entries with the same address_id are all replaced.
		// An address whose id matches nothing is not added. Example: [A(id 5, default "1"), B(id
		// 7, default "0")] updated with B'(id 7, default "1") gives A default "0", then B replaced
		// by B', leaving B' as the only default.
		for (int i = 0; i < deliveryLocations.size(); i++) {
			// 如果有点击 修改地址 默认按钮...需要把 原来的默认收获地址按钮初始化 0
			if("1".equals(deliveryLocation.getDefaults())){
				if("1".equals(deliveryLocations.get(i).getDefaults())){
					deliveryLocations.get(i).setDefaults("0");
				}
			}
			// 地址一样的用来 更新
			if (deliveryLocation.getAddress_id().equals(deliveryLocations.get(i).getAddress_id())) {
				deliveryLocations.set(i, deliveryLocation);
			}
		}
	}


	/**
	 * 初始化 购物车列表
	 */
	public void initShopCarData() {
		// 请求购物车
		String userId = "";
		try {
			userId = SharedConfig.getInstance(this.getApplicationContext())
					.getStringValue(USER_ID, "");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// With no stored user ID no request is sent, and the current cart list stays as it is.
		if (userId == null || "".equals(userId)) {
		} else {
			// The Code parameter is the MD5 of the user ID, a dash and KEY; for user "42" the
			// hashed input is "42-" followed by KEY.
			String code = userId + "-" + KEY;
			OkHttpUtils
			.get()
			.url(BASE_SHOPCAR_URL)
			.addParams("Code", MD5.md5(code))
			.addParams("user_id", userId+"")
			.addParams("uid", null)
			.build()
			.execute(new StringCallback() {

				@Override
				public void onError(Request request, Exception e) {
					// On failure only a toast is shown, and the previous cart list is kept.
					Toast.makeText(getApplicationContext(), "响应错误", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onResponse(String response) {
					pareseShopCarJson(response);
				}
			});
		}

	}

	/**
	 * 解析 购物车数据
	 */
	public void pareseShopCarJson(String response) {
		JSONObject jsonStr;
		try {
			// Expects a JSON object whose "list" member holds the cart array; a missing key or
			// unparsable text throws JSONException, which is logged and leaves the list unchanged.
			jsonStr = new JSONObject(response);

			Gson gson = new Gson();
			List<ShopCarEntity> datas = gson.fromJson(jsonStr.get("list").toString(), new TypeToken<List<ShopCarEntity>>() {
			}.getType());
			// A null parse result returns early and keeps the old list rather than clearing it.
			if (datas== null) {
				return;
			}
			setShopCarEntities(datas);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 获取 购物车列表
	 */
	public List<ShopCarEntity> getShopCarEntities() {
		return shopCarEntities;
	}

	/**
	 * 设置 购物车appliication 里面List
	 */
	public void setShopCarEntities(List<ShopCarEntity> shopCarEntities) {
		this.shopCarEntities = shopCarEntities;
	}

	public CascadeUtilt getCascde() {
		return this.casade;
	}

	/**
	 * 定位监听
	 */
	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			location.getLatitude();
			location.getLongitude();

			// The coordinates are compared with exact double equality, so only a repeat of the
			// very same fix stops the client.
			if (lastPoint != null && lastPoint.latitude == location.getLatitude()
					&& lastPoint.longitude == location.getLongitude()) {
				// 定位结果一致
				LogUtil.i("两次获取坐标相同");
				// After stopping, no further fixes arrive, and lastPoint keeps the repeated point.
				mLocationClient.stop();

			} else {
				lastPoint = new LatLng(location.getLatitude(),
						location.getLongitude());
			}
		}
	}

}
