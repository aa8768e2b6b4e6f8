/*
 * Shows the order-submitted screen: a header titled "提交成功" with its side icons hidden, and an
 * ExternalFragment placed in the container. The button bound through xUtils' @Event opens
 * IndentOkActivity.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmefen.tuyeliangpin.tuyeliangpin.fragment.ExternalFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单提交结果：由ExternalFragment显示金额、支付方式和订单号（取自本页的"COMMIT_RESULT"），完成后进入IndentOkActivity
 */
public class IndentCommitWinActivity extends baseActivity {

    @ViewInject(R.id.header_layout_leftview_container)
    private LinearLayout leftLayout;
    @ViewInject(R.id.header_layout_middle_title)
    private TextView tvMiddleTitle;
    @ViewInject(R.id.good_details_iv_share)
    private ImageView ivShare;
    @ViewInject(R.id.good_detils_iv_goodcar)
    private ImageView ivRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent_commit_win);
        x.view().inject(this);
        initHeadView();
        // On recreation, the fragment manager restores the fragment it already holds. Adding only
        // on a fresh start avoids stacking a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.indent_commit_win_container, new ExternalFragment())
                    .commit();
        }
    }

    private void initHeadView() {
        ivShare.setVisibility(View.INVISIBLE);
        ivRight.setVisibility(View.INVISIBLE);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Setfinish();
            }
        });
        tvMiddleTitle.setText("提交成功");
    }

    /**
     * Private, and called by xUtils through the annotation once x.view().inject has run in
     * onCreate.
     */
    @Event(type = View.OnClickListener.class, value = R.id.indent_commit_win_bt)
    private void doClick(View v) {
        jump(this, IndentOkActivity.class, true);
    }
}
