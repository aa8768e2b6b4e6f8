/*
 * Drives a countdown on a TextView: each tick disables it and shows the whole seconds left in the
 * timing color, and finishing re-enables it and shows the end string resource in the normal color.
 * The constructors differ only in duration, end string and colors. The shorter ones run TIME_COUNT
 * ms in 1000 ms steps, and unless colors are passed, both colors start as the view's current text
 * color.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.utils.common;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.garmefen.tuyeliangpin.tuyeliangpin.R;

public class MyCountTimer extends CountDownTimer {

    public MyCountTimer(long millisInFuture, long countDownInterval, TextView button, int endStrRid) {  //参数依次为总时长,和计时的时间间隔
        super(millisInFuture, countDownInterval);
        btn = button;
        this.endStrRid = endStrRid;
        normalColor = timingColor = button.getCurrentTextColor();
    }
    private int endStrRid;
    /**
     * 默认总时长（毫秒）
     */
    public static final int TIME_COUNT = 9000;
    /**
     * 正常颜色
     */
    private int normalColor;
    /**
     * 正在计时的时候的颜色
     */
    private int timingColor;

    private TextView btn;


    public MyCountTimer(TextView button,int endStrRid) {
        super(TIME_COUNT, 1000);
        btn = button;
        this.endStrRid=endStrRid;
        normalColor = timingColor = button.getCurrentTextColor();
    }

    public MyCountTimer(TextView button) {
        super(TIME_COUNT, 1000);
        btn = button;
        this.endStrRid= R.string.txt_getMsgCode_validate;
        normalColor = timingColor = button.getCurrentTextColor();
    }


    public MyCountTimer(TextView tv_varify, int normalColor, int timingColor) {
        // Reuses the default end string and 9000 ms duration, then overrides both colors.
        this(tv_varify);
        this.normalColor = normalColor;
        this.timingColor = timingColor;
    }


    // 计时完毕的方法
    @Override
    public void onFinish() {
        btn.setTextColor(normalColor);
        btn.setText(endStrRid);
        btn.setEnabled(true);
    }

    // 计时过程显示
    @Override
    public void onTick(long millisUntilFinished) {
        btn.setTextColor(timingColor);
        btn.setEnabled(false);
        // Integer division truncates, so 8999 ms left shows 8.
        btn.setText(millisUntilFinished / 1000+"");
    }

}
