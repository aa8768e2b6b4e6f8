/*
 * Shows three category grids that are all filled from one JSON response. onCreateView injects the
 * views, creates empty backing lists, binds adapters to them, fills them from the cached response
 * and then asks the server for a fresh copy. parseJson reads three groups under "list", copies
 * each group's children into its grid's list and refreshes the adapters, so the lists must exist
 * and the adapters must be bound before any parse. Tapping a cell opens the detail screen with
 * that cell's child entry, and onResume shows the stored current city in a label owned by the host
 * activity.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garmefen.tuyeliangpin.tuyeliangpin.ParticularClassifyActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.ClassifyFragmentAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.ClassifyFragmentAdapter2;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ClassifyNetDaLei;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.ClassifyNetDaLeiChild;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.FragmentClassifyGV1;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.CascadeUtilt;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.Constant;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.SharedConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import widget.WheelView;

public class ClassifyFragment extends BaseFragment implements AdapterView.OnItemClickListener, Constant {

    @ViewInject(R.id.sort_gv_gem)
    private GridView gvGem;
    @ViewInject(R.id.sort_gv_fresh)
    private GridView gvFresh;
    @ViewInject(R.id.sort_gv_specialty)
    private GridView gvSpecialty;
    @ViewInject(R.id.sort_tv_gem)
    TextView tvGem;

    /**
     * Each adapter wraps one of the child lists below by reference. parseJson therefore updates
     * them by clearing and refilling those same lists, never by replacing them.
     */
    private ClassifyFragmentAdapter adapterGem;
    private ClassifyFragmentAdapter adapterFresh;
    private ClassifyFragmentAdapter adapterSpecialty;
    private ClassifyFragmentAdapter2 adapter2;
    private List<Integer> loveList;

    private List<FragmentClassifyGV1> list;
    private FragmentClassifyGV1 fcGV1;

    /**
     * Parsed groups in server order: index 0 feeds the gem grid, 1 the fresh grid and 2 the
     * specialty grid.
     */
    private List<ClassifyNetDaLei> classifyNetDaLeis;
    private List<ClassifyNetDaLeiChild> classifyNetDaLeisGem;
    private List<ClassifyNetDaLeiChild> classifyNetDaLeisFresh;
    private List<ClassifyNetDaLeiChild> classifyNetDaLeisSpecialty;
    private PopupWindow pop;
    private View popView;
    private CascadeUtilt cu;
    private TextView tvCtiy;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private Button mBtnConfirm;
    private String currentCity;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_classify, container, false);
        x.view().inject(this, view);
        // The city label belongs to the activity's layout, not this fragment's view, so it is
        // looked up on the activity, and that layout must already contain choose_city.
        tvCtiy = (TextView) getActivity().findViewById(R.id.choose_city);
        // The order matters: the lists must exist before the adapters wrap them, and the adapters
        // must be bound before initLocalData, whose parse calls notifyDataSetChanged on them.
        initData();
        initAdapter();
        initLocalData();
        // The cached copy is shown at once. If the network reply arrives, it is parsed again and
        // overwrites both the lists and the cache.
        initNetData();
        return view;
    }

    /**
     * Reads the last response that parseJson saved under CLASSIFY_PRODUCT. On a first launch there
     * is nothing cached, so the grids stay empty until the network reply arrives.
     */
    private void initLocalData() {
        try {
            String response = SharedConfig.getInstance(context).getStringValue("CLASSIFY_PRODUCT", "");
            if (response == null || "".equals(response)) {
                return;
            }
            parseJson(response);
            Log.d(TAG, "分类数据获得成功:" + response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from onResume, so the label picks up a city chosen on another screen. An empty stored
     * value leaves the label's current text unchanged.
     */
    public void initView() {
        try {
            Log.d(TAG, SharedConfig.getInstance(context).getStringValue("current_id", ""));
            currentCity = SharedConfig.getInstance(context).getStringValue("current_id", "");
            if (currentCity == null || "".equals(currentCity)) {
                return;
            }
            tvCtiy.setText("" + currentCity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        classifyNetDaLeis = new ArrayList<>();
        classifyNetDaLeisGem = new ArrayList<>();
        classifyNetDaLeisFresh = new ArrayList<>();
        classifyNetDaLeisSpecialty = new ArrayList<>();
    }

    /**
     * On an error the failure is only logged, and whatever the cache produced stays on screen.
     * Empty bodies never reach parseJson, so they cannot clear the grids.
     */
    private void initNetData() {
        OkHttpUtils
                .get()
                .url("http://www.shop.example/newapi/getProductClass.php")
                .addParams("Code", SECRET_KEY)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtil.d("服务器异常");
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            parseJson(response);
                        }
                    }
                });
    }

    /**
     * If parsing fails before the child lists are cleared, the exception is caught and the grids
     * keep showing their previous contents.
     */
    private void parseJson(String response) {
        classifyNetDaLeis.clear();
        try {
            JSONObject jsonStr = new JSONObject(response);
            Gson gson = new Gson();
            // The text is saved as soon as it parses as a JSON object, before the groups are read,
            // and initLocalData later parses exactly this text again.
            SharedConfig.getInstance(context).setStringValue("CLASSIFY_PRODUCT", response);
            JSONObject listObject = jsonStr.getJSONObject("list");
            // All three keys must be present. Otherwise getJSONObject throws, and the method stops
            // before it touches any child list.
            JSONObject objGem = listObject.getJSONObject("dalei0");
            JSONObject objFresh = listObject.getJSONObject("dalei1");
            JSONObject objSpecialty = listObject.getJSONObject("dalei2");
            Log.d(TAG, "" + objGem.toString());
            ClassifyNetDaLei datas = gson.fromJson(objGem.toString(), ClassifyNetDaLei.class);
            classifyNetDaLeis.add(datas);
            ClassifyNetDaLei datas1 = gson.fromJson(objFresh.toString(), ClassifyNetDaLei.class);
            classifyNetDaLeis.add(datas1);
            ClassifyNetDaLei datas2 = gson.fromJson(objSpecialty.toString(), ClassifyNetDaLei.class);
            classifyNetDaLeis.add(datas2);
            Log.d(TAG, "" + classifyNetDaLeis.toString());
            classifyNetDaLeisGem.clear();
            // Clearing and then calling addAll keeps the list instances the adapters hold. For
            // example, a group with 8 children gives 8 cells in its grid.
            classifyNetDaLeisGem.addAll(classifyNetDaLeis.get(0).getChild());
            classifyNetDaLeisFresh.clear();
            classifyNetDaLeisFresh.addAll(classifyNetDaLeis.get(1).getChild());
            classifyNetDaLeisSpecialty.clear();
            classifyNetDaLeisSpecialty.addAll(classifyNetDaLeis.get(2).getChild());
            adapterGem.notifyDataSetChanged();
            adapterFresh.notifyDataSetChanged();
            adapterSpecialty.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        adapterGem = new ClassifyFragmentAdapter(getActivity(), classifyNetDaLeisGem);
        gvGem.setAdapter(adapterGem);
        adapterFresh = new ClassifyFragmentAdapter(getActivity(), classifyNetDaLeisFresh);
        gvFresh.setAdapter(adapterFresh);
        adapterSpecialty = new ClassifyFragmentAdapter(getActivity(), classifyNetDaLeisSpecialty);
        gvSpecialty.setAdapter(adapterSpecialty);
        adapter2 = new ClassifyFragmentAdapter2(getActivity(), getLoveList());

        gvGem.setOnItemClickListener(this);
        gvFresh.setOnItemClickListener(this);
        gvSpecialty.setOnItemClickListener(this);
    }

    /**
     * Builds a fixed list of six drawable ids for the second adapter.
     */
    private List<Integer> getLoveList() {
        int[] data = new int[]{R.drawable.manshao, R.drawable.weidaseafood,
                R.drawable.jingmeiboluogan, R.drawable.gantianhuameihuang, R.drawable.taiguoningmneg, R.drawable.teyachunniunai};
        loveList = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            loveList.add(data[i]);
        }
        return loveList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View gvView, int position, long id) {

        // Dispatches on the id of the tapped grid, and position indexes the child list behind that
        // grid. type is always empty, and the helpers do not read it.
        String type = "";
        switch (parent.getId()) {
            case R.id.sort_gv_gem:
                classifyFragmentJump_DiFangTeChan(position, type);
                break;
            case R.id.sort_gv_fresh:
                classifyFragmentJump_ZhenPinGuan(position, type);
                break;
            case R.id.sort_gv_specialty:
                classifyFragmentJump_ShengXianShiCai(position, type);
                break;
        }
    }


    /**
     * Sends the tapped gem child under cat_id. putExtra accepts it only if ClassifyNetDaLeiChild
     * is Serializable or Parcelable. Passing false keeps this screen in the back stack.
     */
    private void classifyFragmentJump_DiFangTeChan(int position, String type) {
        Intent intent = new Intent(context, ParticularClassifyActivity.class);
        intent.putExtra("cat_id", classifyNetDaLeisGem.get(position));
        jump(getActivity(), intent, false);
    }

    /**
     * Works like the gem handler but reads the specialty list, because onItemClick routes the
     * specialty grid here.
     */
    private void classifyFragmentJump_ShengXianShiCai(int position, String type) {
        Intent intent = new Intent(context, ParticularClassifyActivity.class);
        intent.putExtra("cat_id", classifyNetDaLeisSpecialty.get(position));
        jump(getActivity(), intent, false);
    }

    /**
     * Reads the fresh list, because onItemClick routes the fresh grid here.
     */
    private void classifyFragmentJump_ZhenPinGuan(int position, String type) {
        Intent intent = new Intent(context, ParticularClassifyActivity.class);
        intent.putExtra("cat_id", classifyNetDaLeisFresh.get(position));
        jump(getActivity(), intent, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }
}
