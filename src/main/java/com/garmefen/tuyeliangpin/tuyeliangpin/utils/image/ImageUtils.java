/*
 * Draws a drawable resource over a solid background color into a new ARGB_8888 bitmap of the same
 * size.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.utils.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class ImageUtils {

    /**
     * 把图片资源画在指定颜色的底色上
     *
     * @param resId 图片资源id
     * @param color 底色
     */
    public static Bitmap getBitmapWithBackground(Resources res, int resId, int color) {
        Bitmap src = BitmapFactory.decodeResource(res, resId);
        // decodeResource returns null for resources it cannot decode as a bitmap, such as vector
        // drawables, and that null is passed on to the caller.
        if (src == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(src, 0, 0, null);
        return result;
    }
}
