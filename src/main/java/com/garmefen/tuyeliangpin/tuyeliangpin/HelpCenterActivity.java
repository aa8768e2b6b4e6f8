/*
 * Shows a help menu with three fixed rows and opens another screen when a row is tapped. onCreate
 * sets the layout and lets xUtils fill the annotated view fields, then sets up the header,
 * registers the row listener and builds the list. Injection has to come first, because each of
 * those later steps uses the injected fields.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.SetAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.SetEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 帮助中心activity
 * 
 */
public class HelpCenterActivity extends baseActivity implements AdapterView.OnItemClickListener{

    @ViewInject(R.id.help_listview)
    private ListView helpListView;
    private SetAdapter setAdapter;
    /**
     * Rows in display order; the position passed to onItemClick indexes this list.
     */
    private List<SetEntity> setEntitys;

    @ViewInject(R.id.header_layout_leftview_container)
    private LinearLayout leftLayout;
    @ViewInject(R.id.header_layout_rightview_container)
    private LinearLayout llRight;
    @ViewInject(R.id.good_details_iv_share)
    private ImageView ivShare;
    @ViewInject(R.id.header_layout_middle_title)
    private TextView tvMiddleTitle;
    @ViewInject(R.id.good_details_iv_share)
    private ImageView ivRightTo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        // Without this call every @ViewInject field stays null and the init methods below would
        // fail.
        x.view().inject(this);

        initHeadView();
        initListener();
        initData();

    }

    private void initListener(){
        helpListView.setOnItemClickListener(this);
    }

    private void initHeadView() {
        // Hides the right-side header controls, so only the back container and the title stay
        // visible.
        ivShare.setVisibility(View.INVISIBLE);
        llRight.setVisibility(View.INVISIBLE);
        ivRightTo.setVisibility(View.INVISIBLE);

        leftLayout.setVisibility(View.VISIBLE);
        // Tapping the back container calls Setfinish on this activity.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpCenterActivity.this.Setfinish();
            }
        });

        tvMiddleTitle.setText("帮助中心");
    }

    private void initData(){
        setEntitys = new ArrayList<>();
        // Each row gets an icon, a title, an empty third string and the same trailing drawable.
        setEntitys.add(new SetEntity(R.drawable.help_car,"配送方式","", R.drawable.clear_left));
        setEntitys.add(new SetEntity(R.drawable.help_pay,"支付方式","", R.drawable.clear_left));
        setEntitys.add(new SetEntity(R.drawable.help_after_sale,"售后服务","", R.drawable.clear_left));
        setAdapter = new SetAdapter(context,setEntitys);
        helpListView.setAdapter(setAdapter);
        setAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order built in initData: 0 is 配送方式, 1 is 支付方式 and 2 is 售后服务.
        // Positions 0 and 1 both open PayMethodActivity, and any other position does nothing.
        switch(position){
            case 0:
                jump(this, PayMethodActivity.class, false);
                break;
            case 1:
                jump(this, PayMethodActivity.class, false);
                break;
            case 2:
                jump(this, AfterSaleServiceActivity.class, false);
                break;
            default:
                break;
        }
    }
}
