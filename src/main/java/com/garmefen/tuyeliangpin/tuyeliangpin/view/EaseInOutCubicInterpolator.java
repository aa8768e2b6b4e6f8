/*
 * Maps animation progress from 0 to 1 onto a cubic S-curve that starts slow, speeds up mid-way and
 * slows again at the end.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.view;

import android.animation.TimeInterpolator;

/**
 * 3次方的缓入缓出插值器
 */

public class EaseInOutCubicInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        float output;
        input = input*2;
        if(input < 1){
            output = (0.5f)*(input)*(input)*(input);
            return output;
        }
        // Example: input 0.75 doubles to 1.5, so i = -0.5 and output = 0.5*(-0.125+2) = 0.9375.
        float i = input - 2;
         output = (0.5f)*(i*i*i + 2);
     return output;
    }
}
