/*
 * Shows a screen titled 支付方式 on the after-sale service layout, setting up only its header: the
 * right-side controls are hidden and the left container closes the screen.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PayMethodActivity extends baseActivity {
    @ViewInject(R.id.good_details_iv_share)
    private ImageView ivShare;
    @ViewInject(R.id.header_layout_rightview_container)
    private LinearLayout llRight;
    @ViewInject(R.id.good_details_iv_share)
    private ImageView ivRightTo;
    @ViewInject(R.id.header_layout_leftview_container)
    private LinearLayout leftLayout;
    @ViewInject(R.id.header_layout_middle_title)
    private TextView tvMiddleTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale_service);
        x.view().inject(this);
        initHeadView();
    }

    /**
     * ivShare and ivRightTo are injected from the same view id, so both hide calls act on one
     * ImageView.
     */
    private void initHeadView() {
        ivShare.setVisibility(View.INVISIBLE);
        llRight.setVisibility(View.INVISIBLE);
        ivRightTo.setVisibility(View.INVISIBLE);
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setfinish comes from baseActivity; the header's left container is the only close
                // control set up here.
                Setfinish();
            }
        });
        tvMiddleTitle.setText("支付方式");

    }
}
