/*
 * Reuses the payment-method screen as it is and, after the parent's onCreate has run, changes only
 * the header title text.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 帮助中心之售后服务：与支付方式同一页面，标题不同
 */
public class AfterSaleServiceActivity extends PayMethodActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.header_layout_middle_title)).setText("售后服务");
    }
}
