/*
 * Shows the user's orders one status at a time. A radio group picks the status, and the picked
 * tab's index in tabIds is sent as the status code when fetching that page's orders. Each load
 * builds a fresh IndentAdapter over the shared indents list and wires its pay, cancel and confirm
 * callbacks. It then fills the list when the reply arrives and drops replies for a status no
 * longer selected. Orders reload in onResume, so returning from the detail or payment screen
 * refreshes the current tab.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.IndentAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.CommitOrderResult;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.MyIndentListEntity;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的订单：按状态分页 0 待付款，1 待收货，2 待发货，3 已完成
 */
public class MyIndentActivity extends baseActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.header_layout_leftview_container)
    private LinearLayout leftLayout;
    @ViewInject(R.id.header_layout_middle_title)
    private TextView tvMiddleTitle;
    @ViewInject(R.id.good_details_iv_share)
    private ImageView ivShare;
    @ViewInject(R.id.good_detils_iv_goodcar)
    private ImageView ivRight;

    @ViewInject(R.id.my_indent_rg)
    private RadioGroup rgStatus;
    @ViewInject(R.id.my_indent_lv)
    private ListView lvIndent;
    @ViewInject(R.id.my_indent_tv_empty)
    private TextView tvEmpty;

    // 各状态对应的标签，下标即订单状态
    private int[] tabIds = {R.id.my_indent_rb_unpaid, R.id.my_indent_rb_receipt,
            R.id.my_indent_rb_shipping, R.id.my_indent_rb_finished};

    /**
     * Index into tabIds, and also the status code sent to the server; starting at 0 means the
     * first tab is selected on open.
     */
    private int currentStatus = 0;
    /**
     * Shared with every adapter built in loadIndents. It is cleared and refilled in place rather
     * than replaced, so the current adapter keeps seeing it.
     */
    private List<MyIndentListEntity> indents = new ArrayList<>();
    private IndentAdapter indentAdapter;
    /**
     * Built once in onCreate and handed to each new adapter.
     */
    private DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_indent);
        x.view().inject(this);
        initHeadView();
        initImageLoaderOptions();

        // With no rows, tvEmpty is shown instead of the list; this covers both an empty reply and
        // one that failed to parse.
        lvIndent.setEmptyView(tvEmpty);
        lvIndent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 订单详情
                Intent intent = new Intent(context, IndentDetailsActivity.class);
                // Passes the whole row entity under ORDER_ID_TAG, not just an id.
                intent.putExtra(ORDER_ID_TAG, indents.get(position));
                jump(MyIndentActivity.this, intent, false);
            }
        });
        // The tab is checked and coloured before the listener is attached, so this first check
        // triggers no load; the first load comes from onResume.
        rgStatus.check(tabIds[currentStatus]);
        updateTabColor();
        rgStatus.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on each return to this screen, so changes made on the detail or
        // payment screens show up here.
        loadIndents();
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
        tvMiddleTitle.setText("我的订单");
    }

    /**
     * Row images use the loadlose drawable while loading, for an empty address and on failure.
     * Loading waits 1000 ms, and images are cached in memory and on disk. They are downsampled by
     * powers of two and decoded as RGB_565, which takes two bytes per pixel instead of four.
     */
    private void initImageLoaderOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loadlose) // resource or drawable
                .showImageForEmptyUri(R.drawable.loadlose) // resource or drawable
                .showImageOnFail(R.drawable.loadlose) // resource or drawable
                .delayBeforeLoading(1000)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(20))
                .displayer(new FadeInBitmapDisplayer(1000)).build();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button id back to its status index. For example, my_indent_rb_shipping
        // sits at index 2, so status "2" is requested. An id not found in tabIds leaves
        // currentStatus as it was.
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == checkedId) {
                currentStatus = i;
            }
        }
        updateTabColor();
        loadIndents();
    }

    private void updateTabColor() {
        for (int i = 0; i < tabIds.length; i++) {
            // Every tab is recoloured, the selected one in main_color and the rest black, so the
            // previous selection loses its highlight.
            RadioButton rb = (RadioButton) findViewById(tabIds[i]);
            rb.setTextColor(i == currentStatus ? getResources().getColor(R.color.main_color) : Color.BLACK);
        }
    }

    /**
     * 加载当前状态的订单；每次都换一个新的适配器，避免复用别的状态的按钮
     */
    private void loadIndents() {
        // Cleared before the request so rows of the old status disappear at once instead of
        // lingering until the reply comes.
        indents.clear();
        indentAdapter = new IndentAdapter(context, indents, imageLoader, options);
        indentAdapter.setCurrentStayus(currentStatus);
        initAdapterListener();
        lvIndent.setAdapter(indentAdapter);

        // Captures the status this request is for, because a reply can arrive after the user has
        // switched tabs. For example, tapping status 1 and then status 3 makes the late reply for
        // 1 fail the check below and be discarded.
        final int status = currentStatus;
        findNetOderData("" + status, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Errors are reported only for the tab still on screen.
                if (status == currentStatus) {
                    toast("服务器异常");
                }
            }

            @Override
            public void onResponse(String response) {
                // 已切到别的状态则丢弃
                if (status != currentStatus) {
                    return;
                }
                // A reply that Gson cannot parse as a list leaves datas null, and the list then
                // ends up empty instead of keeping old rows.
                List<MyIndentListEntity> datas = null;
                try {
                    datas = new Gson().fromJson(response, new TypeToken<List<MyIndentListEntity>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Replaces rather than appends, so the page shows exactly the rows of this reply.
                indents.clear();
                if (datas != null) {
                    indents.addAll(datas);
                }
                // Any later tab change would have failed the status check above, so indentAdapter
                // here is the one set up for this status.
                indentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Called from loadIndents for each new adapter, because the listeners live on the adapter
     * instance and would otherwise be lost.
     */
    private void initAdapterListener() {
        // 付款：进入订单提交结果页
        indentAdapter.setmOnClickPayment(new IndentAdapter.OnClickPayment() {
            @Override
            public void payMethod(CommitOrderResult orderResult) {
                // The row's order result is passed on under COMMIT_RESULT_TAG for the commit
                // result screen.
                Intent intent = new Intent(context, IndentCommitWinActivity.class);
                intent.putExtra(COMMIT_RESULT_TAG, orderResult);
                jump(MyIndentActivity.this, intent, false);
            }
        });
        // 取消订单：适配器发请求并移除该行
        indentAdapter.setmOnclickcCancel(new IndentAdapter.OnclickcCancel() {
            @Override
            public void cancelIndent(MyIndentListEntity indentListEntity) {
                // Only shows the message; this screen sends no request and does not reload the
                // list here.
                toast("订单已取消");
            }
        });
        // 确认收货：适配器发请求并移除该行
        indentAdapter.setmOnClickFinish(new IndentAdapter.OnClickFinish() {
            @Override
            public void finishIndent(MyIndentListEntity indentListEntity) {
                toast("已确认收货");
            }
        });
    }
}
