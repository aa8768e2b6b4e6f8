/*
 * Shows the account on the profile screen. After the common header setup, the account text is read
 * from SharedConfig under USER_NO and put in a single TextView.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.SharedConfig;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人资料：显示当前登录的账号
 */
public class UserInfoActivity extends baseActivity {

    @ViewInject(R.id.header_layout_leftview_container)
    private LinearLayout leftLayout;
    @ViewInject(R.id.header_layout_middle_title)
    private TextView tvMiddleTitle;
    @ViewInject(R.id.good_details_iv_share)
    private ImageView ivShare;
    @ViewInject(R.id.good_detils_iv_goodcar)
    private ImageView ivRight;
    @ViewInject(R.id.user_info_tv_account)
    private TextView tvAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Injection must follow setContentView, since the annotated fields are found in the
        // inflated layout; initHeadView and initAccount both rely on them.
        x.view().inject(this);
        initHeadView();
        initAccount();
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
        tvMiddleTitle.setText("个人资料");
    }

    private void initAccount() {
        // Starts empty, so if nothing is stored or the read throws, the field shows blank text and
        // the screen still opens.
        String userNo = "";
        try {
            userNo = SharedConfig.getInstance(context).getUserName(USER_NO, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvAccount.setText(userNo);
    }
}
