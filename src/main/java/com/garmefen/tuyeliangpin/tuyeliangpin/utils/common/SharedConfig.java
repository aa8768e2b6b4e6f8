/*
 * Wraps one private SharedPreferences file behind a per-application singleton and offers string
 * get and set calls. The user id and user name methods are plain aliases that take the key from
 * the caller.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置（SharedPreferences "sharedconfig"）
 */
public class SharedConfig {

    private static SharedConfig mInstance;

    private Context mContext;
    private SharedPreferences mSharedPreferences;

    private SharedConfig(Context context) {
        mContext = context;
        // MODE_PRIVATE restricts the file to this app.
        mSharedPreferences = context.getSharedPreferences("sharedconfig", Context.MODE_PRIVATE);
    }

    /**
     * One instance per application; a new Application (as each test host starts) gets a new one.
     */
    public static synchronized SharedConfig getInstance(Context context) {
        // As in MySingleton, the instance is rebuilt whenever the application context differs by
        // identity, and the given context stands in when there is no application context.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new SharedConfig(appContext);
        }
        return mInstance;
    }

    public String getStringValue(String key, String defValue) {
        return mSharedPreferences.getString(key, defValue);
    }

    public void setStringValue(String key, String value) {
        // commit writes to disk synchronously on the calling thread before returning.
        mSharedPreferences.edit().putString(key, value).commit();
    }

    public String getUserId(String key, String defValue) {
        return getStringValue(key, defValue);
    }

    public void setUserId(String key, String userId) {
        setStringValue(key, userId);
    }

    public String getUserName(String key, String defValue) {
        return getStringValue(key, defValue);
    }

    public void setUserName(String key, String userName) {
        setStringValue(key, userName);
    }
}
