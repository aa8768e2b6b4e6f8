/*
 * Customer service screen: it titles the page, hides both right-side header icons, and turns a tap
 * on the phone number view into a dialer launch.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EsqActivity extends baseActivity {

    @ViewInject(R.id.header_layout_leftview_container)
    private LinearLayout leftLayout;

    @ViewInject(R.id.header_layout_middle_title)
    private TextView tvMiddleTitle;

    @ViewInject(R.id.good_details_iv_share)
    private ImageView ivRightTo;

    @ViewInject(R.id.good_detils_iv_goodcar)
    private ImageView ivRight;

    @ViewInject(R.id.iv_contact_tips)
    private TextView ivTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity);
        x.view().inject(this);
        initHeadLayout();
    }

    private void initHeadLayout() {
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Setfinish();
            }
        });
        tvMiddleTitle.setText("客服中心");
        // INVISIBLE keeps both icons' space in the header while hiding them.
        ivRight.setVisibility(View.INVISIBLE);
        ivRightTo.setVisibility(View.INVISIBLE);
    }

    /**
     * Bound through the Event annotation rather than a listener set in code; only clicks on
     * tv_contact_phone_num reach it.
     */
    @Event(type = View.OnClickListener.class, value = R.id.tv_contact_phone_num)
    private void callPhoneOnclick(View v) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:4000000000");
        intent.setData(data);
        startActivity(intent);
    }
}
