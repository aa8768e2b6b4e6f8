/*
 * Holds shared constants: an earth radius, keys for requests, intents and stored preferences,
 * server endpoint URLs, and a key with its MD5 digest. MyApplication implements this interface, so
 * it can use these names unqualified. All fields are implicitly public, static and final.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.utils;

import org.xutils.common.util.MD5;

public interface Constant {
	/**
	 * In metres; this is the WGS-84 equatorial radius.
	 */
	double EARTH_RADIUS = 6378137.0; // 赤道半径
	String QIZI_HTML_URL = "http://www.portal.example";

	String HTML_URL = "html_url";

	// 接口 的 一些特定字段
	String VAERIFY_CODE = "code";
	String SHOPCARLIST = "shopcarlist";
	/**
	 * Several keys here share one value: PWD and REGISTER_PWD are both "pwd", TYPE and
	 * HOME_CLASS_SEAFOOD_URL_TYPE are both "type", CATID and HOME_CLASS_SEAFOOD_URL_TYPE_SEAFOOD
	 * are both "cat_id", and USER_NO and LOGIN_RETURN_USERNO are both "UserNo", so either name
	 * reads or writes the same entry.
	 */
	String ACCOUNT_TYPE_PHONE = "1";
	String TYPE = "type";
	String ACCOUNT = "account";
	String PWD = "pwd";
	String CURRENT_CITY = "current_id";
	String ACCOUNT_TYPE = "account_type";
	String CATID = "cat_id";
	String ACT = "act";
	String SEARCH = "search";
	String ADD_USER = "add_user";
	String USER_NO = "UserNo";
	String AJAX_CHECK_CODE = "ajax_check_code";
	String COMMIT_RESULT_TAG = "COMMIT_RESULT";
	/**
	 * MyApplication.initShopCarData reads the stored user ID from SharedConfig under this key,
	 * with "" as the default.
	 */
	String USER_ID = "userId";
	String ORDER_ID_TAG = "order_id";
	String CHECK_VERIFY_CODE = "check_verify_code";
	String GOOD_OBJECT_TAG = "GOOD_OBJECT_TAG";
	String SEARCH_TYPE = "SEARCH_TYPE";
	String HOME_Middle_LABEL = "HOME_Middle_LABEL";
	String FROM_ADRESS_ACTIVITY = "FROM_ADRESS_ACTIVITY";
	String FROM_COMIIT_COMPLETE = "FROM_COMIIT_COMPLETE";
	String FROM_MINE_FRAGMENT = "FROM_MINE_FRAGMENT";
	String FROM_MY_INDENT_TO_LOCATION = "DeliveryLocationActivity_from_MyIndent";
	String FROM_MINE_FRAMENT_TO_LOCATION = "DeliveryLocationActivity_from_MineFragment";
	String CLASSIFY_PRODUCT = "CLASSIFY_PRODUCT";
	String DelivaeryLocation_From = "from";
	String LOCATION_EDITION_FROM = "LOCATION_EDITION_FROM";
	String FROM_WHERE = "FROM_WHERE";
	String REGISTER_PWD = "pwd";
	String HOME_CLASS_URL = "home_class_seafood";
	String HOME_CLASS_SEAFOOD_URL_TYPE = "type";


	String HOME_CLASS_SEAFOOD_URL_TYPE_FRESH = "IsTop";
	String HOME_CLASS_SEAFOOD_URL_TYPE_ISHOT = "IsHot";

	String HOME_CLASS_SEAFOOD_URL_TYPE_SEAFOOD = "cat_id";
	String JUDGE_CHECK_USER_EXIST = "check_user_exist";
	String LOGIN_RETURN_USERID = "UserID";
	String LOGIN_RETURN_USERNO = "UserNo";
	String LOGIN_RETURN_RESULT = "Result";
	String LOGIN_RETURN_USERPASSWORD = "UserPwd";
	String LOGIN_RETURN_SUCCESS_RESULT = "1";
	String ADRESS_LIST = "adress_list";
	String RETURN_CODE = "Code";



	// URL 地址
	String LOGIN_URL = "http://www.shop.example/newapi/login.php";
	String REGISTER_URL = "http://www.shop.example/newapi/new_regesit.php";
	/**
	 * Ends with a slash, so a path appended to it needs no leading one.
	 */
	String IMAGER_URL_BASE = "http://shop.example/weixin/";
	String HOME_TOPAB_LABEL = "http://shop.example/newapi/getAdList.php";
	String HOME_BOTTOM_INDEXAD_URL = "http://shop.example/newapi/get_indexAd.php";
	/**
	 * This and HOME_CLASS_SEAFOOD_URL point at the same endpoint, just as HOME_TOPAB_LABEL and
	 * ABLIST_URL do, while HOME_Bottom_LABEL is HOME_BOTTOM_INDEXAD_URL with a fixed name query
	 * added.
	 */
	String HOME_BOTTOM_GRIDVIEW_LABEL = "http://shop.example/newapi/getProductList.php";
	String HOME_CLASS_SEAFOOD_URL = "http://shop.example/newapi/getProductList.php";
	String HOME_Bottom_LABEL = "http://shop.example/newapi/get_indexAd.php?name=index_app2";
	String ABLIST_URL = "http://shop.example/newapi/getAdList.php";
	String BIG_ClASS_URL = "http://www.shop.example/newapi/getProductClass.php"; // 分类url
	/**
	 * initShopCarData calls this with the Code, user_id and uid parameters.
	 */
	String BASE_SHOPCAR_URL = "http://shop.example/newapi/getCat_goods.php"; // 购物车信息url
	String GOOD_DETATILS_BASE_URL = "http://shop.example/mobile/goods.php"; // 商品详情url
	String BASE_GOODS_DETAILS_URL = "http://shop.example/newapi/getOneProduct.php";// 商品详情url
	String ADD_GOODSCAR_URL = "http://shop.example/newapi/join_cart.php"; // 添加商品到购物车url
	String MY_INDENT_BASE_URL = "http://shop.example/newapi/goods_condition.php";// 我的订单
	String BASE_ADRESS_URL = "http://www.shop.example/newapi/address.php";// 地址url
	String CALCULATE_CARRIAGE_URL = "http://shop.example/newapi/order_creat.php";// 计算运费传的url
	String ORDER_INFO_ONE_URL = "http://www.shop.example/newapi/order_info_one.php";// 订单详情
	String COMMIT_INDENT_URL = "http://shop.example/newapi/order_insert_into.php";// 提交
	String ORDER_DATA_BASE_URL = "http://www.shop.example/newapi/order_info.php";// 核对
	String UNION_PAY_URL = "http://www.shop.example/newapi/pay.php";// 支付
	String LOCATION_EDITION_URL = "http://shop.example/newapi/region.php";// 获取地区 的
	String MIYAO = "YOUR_KEY";
	// 加密
	String KEY = "YOUR_KEY";
	/**
	 * A method call is not a compile-time constant, so this value is not inlined into callers; the
	 * MD5 runs once, when the interface is initialized on first read of this field.
	 */
	public static  String SECRET_KEY = MD5.md5(KEY);
	
}
