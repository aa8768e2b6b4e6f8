/*
 * Shared base for the app's fragments. onCreate caches the host activity as context, its
 * resources, the application singleton, an inflater and an empty cart list, and sets up the image
 * loader singleton, so subclasses can use these fields only after onCreate has run. Subclasses
 * assign view in onCreateView, and getRawRootView returns it. The class also offers a cart
 * request, a short toast, and helpers that start an activity from this fragment and can finish a
 * given activity.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ShopCarEntity;
import com.garmefen.tuyeliangpin.tuyeliangpin.myapp.MyApplication;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.Constant;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.SharedConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.MD5;

public abstract class BaseFragment extends Fragment implements Constant {
    public static final String TAG = BaseFragment.class.getName();
    public View view;
    public LayoutInflater mInflater;
    public Context context;
    public Resources res;
    public ImageLoader imageLoader;
    public MyApplication myApp;
    public List<ShopCarEntity> shopCarEntitys;

    public View getRawRootView() {
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null here because onCreate runs while the fragment is attached, and
        // the next two lines read context, so it must be set first.
        context = getActivity();
        initImagerLoader();
        res = context.getResources();
        myApp = MyApplication.getInstance();
        mInflater = LayoutInflater.from(getActivity());
        shopCarEntitys = new ArrayList<>();
    }

    /**
     * Sends the request only when a non-empty id is stored under "userId". If the id is missing or
     * reading the preference throws, the method returns quietly and the callback is never called,
     * so callers must not wait on it.
     */
    public void initShopCarData(StringCallback callback) {
        String userId = "";
        try {
            userId = SharedConfig.getInstance(context).getStringValue("userId", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userId == null || "".equals(userId)) {
            return;
        }
        // "Code" is the MD5 of the user id plus the salt
        OkHttpUtils.get().url("http://shop.example/newapi/getCat_goods.php")
                .addParams("Code", MD5.md5(userId + "-SALT_PLACEHOLDER"))
                .addParams("user_id", "" + userId)
                .addParams("uid", null)
                .addParams("act", "get")
                .build().execute(callback);
    }

    /**
     * Configures the image loader singleton with three worker threads below normal priority, a 50
     * MiB disk cache and one cached size per image in memory. Tasks run last-in-first-out, so the
     * most recently requested images load first.
     */
    private void initImagerLoader() {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                context);
        config.threadPoolSize(3);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.discCacheSize(50 * 1024 * 1024); // 50 Mb
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config.build());
    }

    @SuppressWarnings("rawtypes")
    public void jump(Activity context, Class clz,
                        boolean isFinish) {
        Intent intent = new Intent(context, clz);
        startActivity(intent);
        if (isFinish)
            context.finish();
    }

    public void toast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();

    }

    public void jump(Activity context, Intent intent,
                        boolean isFinish) {
        startActivity(intent);
        if (isFinish)
            context.finish();
    }

    /**
     * Finishes the host activity. The instanceof check also skips the call while context is still
     * null before onCreate.
     */
    public void Setfinish() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

    }

}
