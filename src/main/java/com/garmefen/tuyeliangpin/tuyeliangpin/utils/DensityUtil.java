/*
 * Converts a pixel length to dp using the display density.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 100px at density 3 is 33.33 and gives 33,
        // while 101px gives 34.
        return (int) (pxValue / scale + 0.5f);
    }
}
