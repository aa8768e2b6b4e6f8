/*
 * Supplies banner pages for CBPageAdapter: createView makes one NetworkImageView per holder and
 * UpdateUI loads the page's URL into it through Volley.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.mrjian.banner.CBPageAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.MySingleton;

/***
 * Description: 网络图片加载
 */
public class NetworkImageHolderView implements CBPageAdapter.Holder<String> {
    private ImageView imageView;
    private NetworkImageView networkImageView;

    /**
     * Must run before UpdateUI, which uses the view stored here.
     */
    @Override
    public View createView(Context context) {
        //用代码创建翻页用的图片控件
        networkImageView = new NetworkImageView(context);
        networkImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return networkImageView;
    }

    @Override
    public void UpdateUI(Context context, final int position, String data) {

        // Volley shows this drawable until the image at data has loaded.
        networkImageView.setDefaultImageResId(R.drawable.loadlose);
        networkImageView.setImageUrl(data, MySingleton.newInstance(context).getImageLoader());
    }
}
