/*
 * Runs the main screen: four fragment pages in a swipeable pager, kept in step with a radio-button
 * tab bar, plus a bottom popup with three linked wheels for choosing province, city and district.
 * onCreate injects the views, creates the message handler, builds the popup, fills the pager and
 * then reads the launching intent's extras. A tab click moves the pager and redraws the header,
 * and a swipe checks the matching radio button. The wheels read from and write to the cascade
 * object taken from the application, and they are filled only when the static isDistrictData flag
 * is true. Confirming a choice shows the city in the header and saves it to SharedConfig.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmefen.tuyeliangpin.tuyeliangpin.fragment.BaseFragment;
import com.garmefen.tuyeliangpin.tuyeliangpin.fragment.ClassifyFragment;
import com.garmefen.tuyeliangpin.tuyeliangpin.fragment.HomeFragment;
import com.garmefen.tuyeliangpin.tuyeliangpin.fragment.MineFragment;
import com.garmefen.tuyeliangpin.tuyeliangpin.fragment.ShopCarFragment;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.CascadeUtilt;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.SharedConfig;
import com.garmefen.tuyeliangpin.tuyeliangpin.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import widget.OnWheelChangedListener;
import widget.WheelView;
import widget.adapters.ArrayWheelAdapter;

/**
 * 
 * @ClassName MainActivity
 * @Description 主页面
 */
public class MainActivity extends baseActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener,
		OnWheelChangedListener {

	/**
	 * Filled by x.view().inject in onCreate, so these fields are null until after setContentView
	 * and inject have run.
	 */
	@ViewInject(R.id.customViewPager)
	CustomViewPager viewPager;
	@ViewInject(R.id.main_radioGroup)
	RadioGroup rg;
	@ViewInject(R.id.header_layout_rightview_container)
	private LinearLayout llRight;
	@ViewInject(R.id.header_layout_leftview_container)
	private LinearLayout leftLayout;
	@ViewInject(R.id.header_layout_middle_title)
	private TextView tvMiddleTitle;
	@ViewInject(R.id.good_details_iv_share)
	private ImageView ivShare;
	@ViewInject(R.id.good_details_iv_share)
	private ImageView ivRightTo;
	@ViewInject(R.id.ll_top_layout)
	private LinearLayout llCtiy;
	@ViewInject(R.id.header_main1)
	private LinearLayout title1;
	@ViewInject(R.id.header_main2)
	private RelativeLayout title2;
	@ViewInject(R.id.header_search_ll)
	private LinearLayout searchLl;
	@ViewInject(R.id.choose_city)
	private TextView tvCtiy;

	/**
	 * The adapter serves the prebuilt fragments kept in baseFragments, by pager position.
	 */
	private InnerPageAdapter adapter;
	private List<BaseFragment> baseFragments;

	/************** 地址选择 **********************************/
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private Button mBtnConfirm;
	private CascadeUtilt cu;
	private PopupWindow pop;
	private View popView;
	/**
	 * Shared static gate: while it is false, isPop only shows a wait toast and setUpData posts
	 * nothing, so the wheels stay empty.
	 */
	public static boolean isDistrictData = false;
	/**
	 * Created in onCreate on the UI thread, so messages sent to it fill the wheels on that thread.
	 */
	private Handler handler;

	/**
	 * Defaults to -1 when the intent has no "flagId" extra; only 1 changes the starting page.
	 */
	private int flagId;
	private String mPhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		x.view().inject(this);
		initHeader(0);
		// The handler must exist before setPop runs, because setPop reaches setUpData, which may
		// post a message to it at once.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				Log.e("tag", "msg.what-->" + msg.what);
				// Message 0 loads the province list, shows 7 rows per wheel and fills the city and
				// district wheels from the current province.
				if (msg.what == 0) {
					mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(
							MainActivity.this, cu.mProvinceDatas));
					mViewProvince.setVisibleItems(7);
					mViewCity.setVisibleItems(7);
					mViewDistrict.setVisibleItems(7);
					updateCities();
					updateAreas();
				}
				return false;
			}
		});

		// 初始化选择地址的弹出窗口
		setPop();
		// initData must run before initFromOtherActivit and the jump check, because setCurrentItem
		// needs the pager adapter to be set.
		initData();
		initFromOtherActivit();
		String jump = getIntent().getStringExtra("ParticularClassifyActivity");
		// Opening page 2 fires onPageSelected, which checks the shop-car radio button, and that
		// leads to initHeader(2).
		if ("ParticularClassifyActivity".equals(jump)) {
			viewPager.setCurrentItem(2);
		}
	}

	/**
	 * ************************************************
	 * 
	 * @Description：初始化 头部
	 * @param currentFragment
	 * ************************************************
	 */
	private void initHeader(int currentFragment) {
		// Pages 0 and 1 use the title1 header with city and search; pages 2 and 3 use title2,
		// which the second switch then fills per page.
		switch (currentFragment) {
		case 0:
		case 1:
			title1.setVisibility(View.VISIBLE);
			title2.setVisibility(View.INVISIBLE);
			llCtiy.setOnClickListener(this);
			searchLl.setOnClickListener(this);
			break;
		case 2:
		case 3:
			title1.setVisibility(View.INVISIBLE);
			title2.setVisibility(View.VISIBLE);
		}
		switch (currentFragment) {
		case 2:
			ivShare.setVisibility(View.INVISIBLE);
			leftLayout.setVisibility(View.INVISIBLE);
			llRight.setVisibility(View.INVISIBLE);
			ivRightTo.setVisibility(View.INVISIBLE);
			tvMiddleTitle.setText("购物车");
			break;
		case 3:
			leftLayout.setVisibility(View.INVISIBLE);
			llRight.setVisibility(View.VISIBLE);
			// Each visit to page 3 registers the settings icon again, and its click opens
			// SetActivity.
			setHeaderTitle(title2,"我的土嘢");
			setHeaderRight(title2, R.drawable.shezhi,
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// 跳转设置
							Intent intent = new Intent(context,
									SetActivity.class);
							jump(MainActivity.this, intent, false);
						}
					});
			break;

		}
	}

	public CustomViewPager getViewPager() {
		return viewPager;
	}

	// 读取其他页面传入的参数
	public void initFromOtherActivit() {
		flagId = this.getIntent().getIntExtra("flagId", -1);
		mPhone = getIntent().getStringExtra("mPhone");
		Log.d(TAG, flagId + "");

		// flagId 1 opens the mine page and checks its tab, so the header follows through
		// onCheckedChanged.
		if (flagId == 1) {
			viewPager.setCurrentItem(3);
			rg.check(R.id.mainTabs_radio_mine);
		}
	}

	private void initData() {
		baseFragments = new ArrayList<BaseFragment>();
		baseFragments.add(new HomeFragment());
		baseFragments.add(new ClassifyFragment());
		baseFragments.add(new ShopCarFragment());
		baseFragments.add(new MineFragment());
		adapter = new InnerPageAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		rg.setOnCheckedChangeListener(this);
	}

	private class InnerPageAdapter extends FragmentPagerAdapter {
		public InnerPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the same prebuilt instance each time, so the list order must match the tab
			// order 0 to 3.
			return baseFragments.get(position);
		}

		@Override
		public int getCount() {
			// Fixed at 4, so it must stay equal to the size of baseFragments and the number of tab
			// cases.
			return 4;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// This and onPageSelected call each other: a swipe checks a radio button, which calls
		// setCurrentItem on the page already shown. The loop ends because neither widget reports a
		// change when set to its current value.
		switch (checkedId) {
		case R.id.mainTabs_radio_home:
			viewPager.setCurrentItem(0);
			initHeader(0);
			break;
		case R.id.mainTabs_radio_classify:
			viewPager.setCurrentItem(1);
			initHeader(1);
			break;
		case R.id.mainTabs_radio_shop_car:
			viewPager.setCurrentItem(2);
			initHeader(2);
			break;
		case R.id.mainTabs_radio_mine:
			viewPager.setCurrentItem(3);
			initHeader(3);
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only mirrors the page into the tab bar; the header is redrawn through the
		// onCheckedChanged callback that rg.check fires.
		switch (position) {
		case 0:
			rg.check(R.id.mainTabs_radio_home);
			break;
		case 1:
			rg.check(R.id.mainTabs_radio_classify);
			break;
		case 2:
			rg.check(R.id.mainTabs_radio_shop_car);
			break;
		case 3:
			rg.check(R.id.mainTabs_radio_mine);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** 区域选择 **/

	private void isPop() {
		// When the data is ready, each call toggles the popup and also queues a rebuild of the
		// wheels.
		if (!isDistrictData) {
			toast("请稍后," + "加载地址数据中...");
		} else {
			setUpData();
			if (pop.isShowing()) {
				pop.dismiss();
			} else {
				pop.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
			}
		}
	}

	// 首次加载数据
	private void setPop() {
		// The null check makes the popup and wheel setup run only once, even if setPop is called
		// again.
		if (cu == null) {
			cu = myapp.getCascde();
			// 获得菜单的布局 填充弹窗
			popView = LayoutInflater.from(this).inflate(
					R.layout.cascade_local, null);
			pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			popView.setFocusable(true);
			// A background drawable together with outside-touchable lets a tap outside the popup
			// dismiss it on older platform versions.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setOutsideTouchable(true);
			pop.setAnimationStyle(R.style.mypopwindow_anim_style);
			// 设置城市数据
			initWheelView();
		}
	}

	private void initWheelView() {
		setUpViews();
		setUpListener();
		setUpData();
	}

	/**
	 * Initializes wheel views
	 */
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
		Log.e("tag", "setUpData");
		if (isDistrictData) {
			Log.e("tag", "isDistrictData-->Thread");
			// Wheel filling is sent through the handler as message 0 and does not run inline.
			Message.obtain(handler, 0).sendToTarget();
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change cascades to city and district through updateCities. A city change
		// rebuilds only the districts, and a district change only records the district name and
		// its zip code.
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			// The district is read by wheel index. For example, newValue 2 gives the third entry
			// in the current city's district array.
			cu.mCurrentDistrictName = cu.mDistrictDatasMap
					.get(cu.mCurrentCityName)[newValue];
			cu.mCurrentZipCode = cu.mZipcodeDatasMap
					.get(cu.mCurrentDistrictName);
		}
	}

	/**
	 * Updates the district wheel
	 */
	private void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem();
		// Depends on mCurrentProviceName having been set already by updateCities; the city wheel
		// index picks the entry in that province's city array.
		cu.mCurrentCityName = cu.mCitisDatasMap.get(cu.mCurrentProviceName)[pCurrent];
		String[] areas = cu.mDistrictDatasMap.get(cu.mCurrentCityName);

		// A city without districts gets one empty entry, so areas[0] and wheel item 0 always
		// exist.
		if (areas == null) {
			areas = new String[] { "" };
		}
		cu.mCurrentDistrictName = areas[0];
		// The zip code is looked up by district name, so it follows whichever district is first.
		cu.mCurrentZipCode = cu.mZipcodeDatasMap.get(cu.mCurrentDistrictName);
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mViewDistrict.setCurrentItem(0);
	}

	/**
	 * Updates the city wheel
	 */
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		// The province index picks the name that updateAreas then uses to look up the cities.
		cu.mCurrentProviceName = cu.mProvinceDatas[pCurrent];

		String[] cities = cu.mCitisDatasMap.get(cu.mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity
				.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// Resetting the city to item 0 means each province change selects that province's first
		// city and first district.
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// One handler serves the confirm button, the city selector in the header and the search
		// bar, told apart by view id.
		switch (v.getId()) {
		case R.id.btn_confirm:
			showSelectedResult();
			tvCtiy.setText(cu.mCurrentCityName);
			
			
			//地址缓存至本地
			try {
				// Stores the city name under the key "current_id"; a failure while saving is only
				// printed and does not stop the popup toggle.
				SharedConfig.getInstance(context).setStringValue("current_id", cu.mCurrentCityName);
				Log.d(TAG, "HomeFragment" + SharedConfig.getInstance(context).getStringValue("current_id", ""));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			// The popup is open at this point, so this call closes it.
			isPop();
			break;
		case R.id.ll_top_layout:
			isPop();
			break;
		case R.id.header_search_ll:
			jump(this, SearchActivity.class, false);
			break;
		}
	}

	/*
	 * 物理键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = false;
		// Back first closes an open popup and consumes the key, and only otherwise does it fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && pop.isShowing()) {
			isBack = true;
			pop.dismiss();
		} else
			isBack = super.onKeyDown(keyCode, event);
		return isBack;
	}

	/**
	 * 获得选中的城市
	 */
	private void showSelectedResult() {
		// 选择地点的 回调
		Toast.makeText(
				this,
				"当前选中:" +
						cu.mCurrentProviceName + ","
						+ cu.mCurrentCityName + ","
						+ cu.mCurrentDistrictName + ","
						+ cu.mCurrentZipCode, Toast.LENGTH_SHORT).show();
	}
}
