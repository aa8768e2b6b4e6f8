/*
 * Lists the user's delivery addresses and switches between the list and an empty-state image. init
 * builds an empty list shared with DeliveryLocationAdapter, so later code refreshes the screen by
 * refilling that same list and calling notifyDataSetChanged. Each onResume reloads the addresses:
 * a list passed in the "adress_list" extra is used as it is, and otherwise the addresses are
 * fetched through findNetAdress and parsed by parseJsonAdress. Tapping the right header text opens
 * LocationEdtionActivity, and a RESULT_OK result fetches the list again.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.DeliveryLocationAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.DeliveryLocation;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.Constant;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DeliveryLocationActivity extends baseActivity implements Constant {


    @ViewInject(R.id.header_layout_leftview_container)
    private LinearLayout leftLayout;

    @ViewInject(R.id.header_layout_middle_title)
    private TextView tvMiddleTitle;

    @ViewInject(R.id.iv_right)
    private TextView tvRight;

    @ViewInject(R.id.delivery_location_iv_no_location)
    private ImageView ivNoLocation;

    @ViewInject(R.id.delivery_location_lv)
    private ListView lv;

    private List<DeliveryLocation> dls;

    private DeliveryLocationAdapter adapter;

    /**
     * Index into dls of the default address. Parsing does not reset it, so it keeps its old value
     * when no entry is marked default.
     */
    private int currentAdress = -1;//-1:未设置默认地址，0到n:地址列表索引


    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_location);
        x.view().inject(this);

        initHeader();

        init();


    }

    @Override
    protected void onResume() {
        super.onResume();
        initAdress();
    }

    private void initAdress() {
        // Read again on every resume, so a list passed by the caller replaces whatever was loaded
        // before.
        List<DeliveryLocation> dataList = (List<DeliveryLocation>) getIntent().getSerializableExtra("adress_list");
        if (dataList != null) {
            dls.clear();
            dls.addAll(dataList);
            adapter.notifyDataSetChanged();
            // The empty-state check uses the passed list's size, so an empty extra shows the
            // no-location image instead of starting a fetch.
            isHiddleLayout(dls.size() > 0);
        } else {
            initNetAdress();
        }
    }

    private void initNetAdress() {
        findNetAdress(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                toast("服务器异常");
            }

            @Override
            public void onResponse(String response) {
                // A null or empty body changes nothing, so the previous list and visibility stay
                // on screen.
                if (response == null || "".equals(response)) {
                } else {
                    parseJsonAdress(response);
                }
            }
        }, null, null, null);
    }


    public void parseJsonAdress(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                Gson gson = new Gson();
                Log.e("tag", "parseJsonAdress=gson-->" + gson.toJson(response));
                // fromJson runs before dls.clear(), so a malformed body throws while the old
                // entries are still in place, and the catch below leaves the screen unchanged.
                List<DeliveryLocation> datas = gson.fromJson(response, new TypeToken<List<DeliveryLocation>>() {
                }.getType());
                dls.clear();
                dls.addAll(datas);

                Log.d(TAG, dls + "");

                // Scans every entry, so if several are marked "1" the last one wins; for example,
                // markers "0","1","1" give index 2.
                for (int i = 0; i < dls.size(); i++) {
                    if ("1".equals(dls.get(i).getDefaults())) {
                        currentAdress = i;
                    }
                }
                // 判断刷新之后是否存在数据
                if (dls.size() > 0) {

                    isHiddleLayout(true);

                } else {

                    isHiddleLayout(false);

                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }


    private void initHeader() {
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Setfinish();
            }
        });
        tvMiddleTitle.setText("收货地址");
        tvRight.setText("添加");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeliveryLocationActivity.this, LocationEdtionActivity.class);
                // Request code 0; onActivityResult checks only the result code.
                startActivityForResult(intent, 0);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled edit, keeps the current list.
        switch (resultCode) {
            case RESULT_OK:
                initNetAdress();
                break;

            default:
                break;
        }

    }

    private void init() {

        // The comparison below puts the literal on the left, so a missing extra gives mode 1
        // instead of an exception.
        String from = getIntent().getStringExtra("from");
        dls = new ArrayList<DeliveryLocation>();
        adapter = new DeliveryLocationAdapter(this, dls);
        lv.setAdapter(adapter);
        // The list is still empty here, so the no-location image shows until data arrives.
        isHiddleLayout(dls.size() > 0);
        if (("DeliveryLocationActivity_from_MineFragment").equals(from)) {
            adapter.setFrom(0);
        } else
            adapter.setFrom(1);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden view's space in the layout.
     */
    private void isHiddleLayout(boolean flag) {

        if (flag) {
            lv.setVisibility(View.VISIBLE);
            ivNoLocation.setVisibility(View.INVISIBLE);
        } else {
            lv.setVisibility(View.INVISIBLE);
            ivNoLocation.setVisibility(View.VISIBLE);

        }
    }


}
