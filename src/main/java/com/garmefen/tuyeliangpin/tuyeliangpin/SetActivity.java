/*
 * Shows a settings screen with a titled header, a two-row list (clear cache with its current size,
 * and help center) and a logout button. onCreate injects the views first, then configures the
 * header, attaches the list listener and builds the rows. The user id read during header setup is
 * kept in a field and decides both the logout button's background and whether logout acts.
 * Clearing the cache rebuilds the same row list the adapter holds, so the shown size updates in
 * place. Logout removes the stored login keys, closes open screens through allFinish and restarts
 * MainActivity.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.SetAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.SetEntity;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.Constant;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.DataCleanManager;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.DialogUtils;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.SharedConfig;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SetActivity extends baseActivity implements Constant, AdapterView.OnItemClickListener {
    @ViewInject(R.id.good_details_iv_share)//分享
    private ImageView ivShare;
    @ViewInject(R.id.header_layout_leftview_container)//后退
    private LinearLayout leftLayout;
    @ViewInject(R.id.header_layout_middle_title)//标题
    private TextView tvMiddleTitle;
    @ViewInject(R.id.header_layout_rightview_container)
    private LinearLayout llRight;
    @ViewInject(R.id.good_details_iv_share)
    private ImageView ivRightTo;
    @ViewInject(R.id.set_login_out)
    private TextView mLoginOut;
    @ViewInject(R.id.set_listview)
    private ListView setListView;
    @ViewInject(R.id.set_login_out)
    private TextView tvSetLoginOut;
    private List<SetEntity> setEntitys;
    private SetAdapter setAdapter;
    /**
     * Stays empty when no id is stored or the read throws; an empty value means no logged-in user
     * for the whole life of this screen.
     */
    String userId = "";
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        x.view().inject(this);
        initHeadView();
        initListener();
        initData();
    }

    private void initListener() {
        setListView.setOnItemClickListener(this);
    }

    private void initHeadView() {
        ivShare.setVisibility(View.INVISIBLE);
        llRight.setVisibility(View.INVISIBLE);
        ivRightTo.setVisibility(View.INVISIBLE);
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Setfinish();
            }
        });
        tvMiddleTitle.setText("设置");

        try {
            // Any exception is only printed, leaving userId empty, so the screen then behaves as
            // logged out.
            userId = SharedConfig.getInstance(context).getUserId("userId","");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The background colour shows the login state: main colour when an id exists, grey
        // drawable otherwise.
        if(!TextUtils.isEmpty(userId)){
            tvSetLoginOut.setBackgroundResource(R.color.main_color);
        }else{
            tvSetLoginOut.setBackgroundResource(R.drawable.huise);
        }
    }

    private void initData() {
        setEntitys = new ArrayList<>();
        // Shown as the cache row's size if getTotalCacheSize throws.
        String   totalCacheSize="0KB";
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Row order fixes the positions onItemClick switches on: 0 clears the cache, 1 opens the
        // help center.
        setEntitys.add(new SetEntity(R.drawable.set_clear_cache,"清除缓存",""+totalCacheSize, R.drawable.clear_left));
        setEntitys.add(new SetEntity(R.drawable.set_help,"帮助中心","", R.drawable.clear_left));
        setAdapter = new SetAdapter(context, setEntitys);
        setListView.setAdapter(setAdapter);
        setAdapter.notifyDataSetChanged();
    }
    private void clearCache() {
        DataCleanManager.clearAllCache(this);
        // The list is cleared and refilled rather than replaced, because setAdapter holds this
        // same list instance; the rows must be re-added in the same order as in initData.
        setEntitys.clear();
        String   totalCacheSize="0KB";
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setEntitys.add(new SetEntity(R.drawable.set_clear_cache,"清除缓存",""+totalCacheSize, R.drawable.clear_left));
        setEntitys.add(new SetEntity(R.drawable.set_help,"帮助中心","", R.drawable.clear_left));
        // The refreshed size, e.g. dropping from some KB value to "0KB", appears after this
        // notify.
        setAdapter.notifyDataSetChanged();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions other than 0 and 1 fall through with no action.
        switch (position){
            case 0:
                DialogUtils.showLoadingDialog(context,"正在清除缓存", true);
                Handler handler = new Handler();
                // clearCache runs synchronously on the UI thread right after the dialog is shown;
                // the dialog is then closed on a fixed 5000 ms timer, regardless of how long
                // clearing took.
                clearCache();
                handler.postDelayed(
                        new Runnable() {
                            public void run() {
                                DialogUtils.closeLoadingDialog();
                            }
                        },
                5000);
                break;
            case 1:
                jump( this,HelpCenterActivity.class,false);
                break;
        }
    }
    @Event(value = R.id.set_login_out,type = View.OnClickListener.class)
    private void mLoginOutOnclik(View view){
        // userId was read once in initHeadView, so this check reflects the login state at the time
        // the screen opened.
        if(!TextUtils.isEmpty(userId)){
            // Edits the "sharedconfig" preferences file directly and removes both login keys;
            // commit writes synchronously before the screens are closed.
            SharedPreferences sp = context.getSharedPreferences("sharedconfig", MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.remove("userId");
            edit.remove("UserNo");
            edit.commit();
            // allFinish runs before MainActivity starts, which then receives flagId 2; this screen
            // finishes itself last.
            allFinish();
            Intent intent=new Intent(SetActivity.this, MainActivity.class);
            intent.putExtra("flagId", 2);
            startActivity(intent);
            finish();
        }else{
            toast("没有账号登录");
        }

    }



}
