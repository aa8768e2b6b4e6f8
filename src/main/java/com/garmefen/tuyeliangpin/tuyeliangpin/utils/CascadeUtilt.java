/*
 * Fetches a province, city and district tree from the server once, at construction, and flattens
 * it into a province array plus name-keyed maps that callers read through public fields. Loading
 * is asynchronous: until the response is parsed, mProvinceDatas is null and the maps are empty. A
 * successful parse also makes the first district of the first city of the first province the
 * current selection and sets the ready flags on MainActivity and LocationEdtionActivity. A failed
 * request only logs.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.utils;

import android.content.Context;
import android.util.Log;

import com.garmefen.tuyeliangpin.tuyeliangpin.LocationEdtionActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市区三级联动数据：从服务器取得地区树，加载完后通知 MainActivity 和 LocationEdtionActivity
 */
public class CascadeUtilt implements Constant {

    private static final String TAG = CascadeUtilt.class.getName();

    /** 所有省 */
    public String[] mProvinceDatas;
    /** key - 省 value - 市 */
    public Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /** key - 市 value - 区 */
    public Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    /** key - 区 value - 邮编 */
    public Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

    /** 当前省的名称 */
    public String mCurrentProviceName = "";
    /** 当前市的名称 */
    public String mCurrentCityName = "";
    /** 当前区的名称 */
    public String mCurrentDistrictName = "";
    /** 当前区的邮政编码 */
    public String mCurrentZipCode = "";

    public CascadeUtilt(Context context) {
        // Returns before any data arrives; the public fields are filled in later by the network
        // callback.
        initProvinceDatas();
    }

    private void initProvinceDatas() {
        // LOCATION_EDITION_URL comes from the Constant interface this class implements.
        OkHttpUtils.get()
                .url(LOCATION_EDITION_URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.d(TAG, "地区数据加载失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        // The flags are set only after parseJson returns. A JSONException skips
                        // them and leaves in the maps whatever entries were added before the
                        // error.
                        try {
                            parseJson(response);
                            MainActivity.isDistrictData = true;
                            LocationEdtionActivity.isLocationData = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * {"list":[{"name":"省","city":[{"name":"市","district":[{"name":"区","zipcode":"邮编"}]}]}]}
     */
    private void parseJson(String response) throws JSONException {
        // getJSONArray and getString throw when list, city, district or name is missing. A missing
        // zipcode instead becomes an empty string through optString.
        JSONArray provinces = new JSONObject(response).getJSONArray("list");
        String[] provinceDatas = new String[provinces.length()];
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject province = provinces.getJSONObject(i);
            String provinceName = province.getString("name");
            provinceDatas[i] = provinceName;
            JSONArray cities = province.getJSONArray("city");
            String[] cityNames = new String[cities.length()];
            for (int j = 0; j < cities.length(); j++) {
                JSONObject city = cities.getJSONObject(j);
                String cityName = city.getString("name");
                cityNames[j] = cityName;
                JSONArray districts = city.getJSONArray("district");
                String[] districtNames = new String[districts.length()];
                for (int k = 0; k < districts.length(); k++) {
                    JSONObject district = districts.getJSONObject(k);
                    districtNames[k] = district.getString("name");
                    // Keyed by district name alone, so equal names in different cities share one
                    // entry and the later zipcode replaces the earlier one.
                    mZipcodeDatasMap.put(districtNames[k], district.optString("zipcode"));
                    if (i == 0 && j == 0 && k == 0) {
                        mCurrentDistrictName = districtNames[k];
                        mCurrentZipCode = district.optString("zipcode");
                    }
                }
                // Cities are also keyed by name alone; a repeated city name overwrites its
                // district array.
                mDistrictDatasMap.put(cityName, districtNames);
                if (i == 0 && j == 0) {
                    mCurrentCityName = cityName;
                }
            }
            mCitisDatasMap.put(provinceName, cityNames);
            if (i == 0) {
                mCurrentProviceName = provinceName;
            }
        }
        // Assigned only after every map is filled, so a non-null array means the whole tree has
        // loaded.
        mProvinceDatas = provinceDatas;
    }
}
