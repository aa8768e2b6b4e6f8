/*
 * Builds the personal-center screen: onCreateView inflates the layout, has xUtils inject the views
 * and bind the @Event click handlers, fills a three-entry menu grid and hands it to
 * MineGridViewAdapter, then calls back into the host MainActivity. Each time the fragment resumes,
 * the user name stored in SharedConfig decides whether the login prompt or the account header is
 * shown. Grid taps read a stored user id and either open the target screen or, for entries that
 * need an account, send the user to the login activity when that id is empty.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmefen.tuyeliangpin.tuyeliangpin.DeliveryLocationActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.EsqActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.JudgeLoginActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.MainActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.MyIndentActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.UserInfoActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.MineGridViewAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.MineGridPictrue;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.SharedConfig;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 类描述：    个人中心
 */
public class MineFragment extends BaseFragment {
    /**
     * Menu entries built by initGridView; their order fixes the positions mGridViewOnclik switches
     * on (0 orders, 1 delivery addresses, 2 customer service).
     */
    private ArrayList<MineGridPictrue> datas;
    @ViewInject(R.id.mine_gridview)
    private GridView mGridView;

    private MineGridViewAdapter mMineGridViewAdapter=null;

    /**
     * Fetched again in initShare on every resume rather than once at creation.
     */
    private SharedConfig mSharedConfig;
    private String UserNo;
    @ViewInject(R.id.mien_login_reg_textview)
    private TextView  mLoginTextView;
    @ViewInject(R.id.mine_islogined_linearLayout)
    private LinearLayout mLinearLayout;
    @ViewInject(R.id.mine_login_user_imageview)
    private ImageView mAvatar;
    @ViewInject(R.id.mine_login_user_textview)
    private TextView mUserAccount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Must run before any use of the @ViewInject fields, and it is also what wires the @Event
        // methods below; without it mGridView would still be null at setAdapter.
        x.view().inject(this, view);
        // datas has to be filled before the adapter is built, because the adapter is given this
        // list.
        initGridView();
        mMineGridViewAdapter = new MineGridViewAdapter(getActivity(), datas);
        mGridView.setAdapter(mMineGridViewAdapter);

        ((MainActivity)getActivity()).initFromOtherActivit();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on resume makes the header follow a login or logout done in another activity
        // once the user returns here.
        initShare();    //显示用户名字
    }

    /**
     * 显示用户名
     */
    private void initShare() {
        try {
            // Any exception while reading the config is printed and leaves the header views as
            // they were.
            mSharedConfig = SharedConfig.getInstance(getActivity());
            mSharedConfig.getUserName("UserNo", "");
            String UserNo = mSharedConfig.getUserName("UserNo", "");    //用户名
            // The logged-in header is shown only for a non-empty name; without one the login prompt shows.
            if(!TextUtils.isEmpty(UserNo)){
                mLoginTextView.setVisibility(View.GONE);
                mLinearLayout.setVisibility(View.VISIBLE);
                // Always the default avatar drawable; no user-specific picture is loaded.
                mAvatar.setImageResource(R.drawable.mine_morentouxiang);
                mUserAccount.setText(UserNo);
            }else {
                mLoginTextView.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点击登录注册事件
    @Event(value = R.id.mien_login_reg_textview, type = View.OnClickListener.class)
    private void mLoginOnclik(View v) {
        Intent intent = new Intent(getActivity(), JudgeLoginActivity.class);
        startActivity(intent);
    }

    //跳到个人信息
    @Event(value = R.id.mine_personal_data_unlog_in_relativelayout, type = View.OnClickListener.class)
    private void mUserInfo(View v) {
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        startActivity(intent);
    }

    /**
      * 功能：Gridview点击跳转的页面
      */
    @Event(value=R.id.mine_gridview,type = AdapterView.OnItemClickListener.class)
    private void mGridViewOnclik(AdapterView<?> parent, View v, int position,long id){
        //用户id
        String userId="";
        try {
            // Read fresh on every tap from the "userId" key, not the "UserNo" key the header uses,
            // so the two login checks are made independently; if reading fails, userId stays empty
            // and the tap is treated as logged out.
            userId = SharedConfig.getInstance(context).getStringValue("userId","");
        }catch (Exception e){
            e.printStackTrace();
        }
        // The position indexes datas; for example, tapping the third cell (position 2) opens
        // EsqActivity with no login check.
        switch (position){
            case 0 ://查看订单
                if(userId==null || "".equals(userId)){
                     Intent intent =new Intent(getActivity(), JudgeLoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(context, MyIndentActivity.class);
                    // The extra tells MyIndentActivity which screen opened it.
                    intent.putExtra("FROM_WHERE","FROM_MINE_FRAGMENT");
                    jump(getActivity(), intent, false);
                }
                break;
            case 1://收货地址
                //判断用户是否登录
                if(userId==null || "".equals(userId)){

                    Intent intent =new Intent(getActivity(), JudgeLoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent =new Intent(getActivity(), DeliveryLocationActivity.class);
                    intent.putExtra("from","DeliveryLocationActivity_from_MineFragment");
                    jump(getActivity(),intent,false);
                }
                break;
            case 2://咨询QQ
                super.jump(getActivity(), EsqActivity.class, false);
                break;
            case 3:
                //判断用户是否登录
                if(userId==null || "".equals(userId)){
                    Intent intent =new Intent(getActivity(), JudgeLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case 4:
                //判断用户是否登录
                if(userId==null || "".equals(userId)){
                    Intent intent =new Intent(getActivity(), JudgeLoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }


    /**
      * 功能：我的模块
      */
    private void initGridView(){

        // A new list is built on each call; adding an entry here extends the grid, and its
        // position then needs a matching case in mGridViewOnclik.
        datas=new ArrayList<MineGridPictrue>();
        MineGridPictrue myOrder=new MineGridPictrue("我的订单", R.drawable.quanbudingdan);
        datas.add(myOrder);
        MineGridPictrue diZhi=new MineGridPictrue("收货地址", R.drawable.dizhi);
        datas.add(diZhi);
        MineGridPictrue lianXi=new MineGridPictrue("联系客服", R.drawable.lianxi);
        datas.add(lianXi);
    }



}
