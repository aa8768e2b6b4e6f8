/*
 * Runs a search screen backed by a local store of past search terms, shown in two lists: an
 * auto-suggestion list under the input and a full history list. Each text change converts the
 * input through PinYin.getPinYin, queries matching stored terms, and pushes them into the
 * suggestion adapter. The search button saves a new term once and opens ParticularClassifyActivity
 * in search mode. The clear button and onResume both re-read the store so the two lists stay in
 * step with it.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.garmefen.tuyeliangpin.tuyeliangpin.adapter.MyAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.db.DatabaseAdapter;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.PinYin;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SearchActivity extends baseActivity {

	@ViewInject(R.id.search_zzh_et)
	private EditText etSearch;
	@ViewInject(R.id.search_zzh_gv_history_list)
	private ListView gv;
	@ViewInject(R.id.auto_list)
	private ListView mListView;
	/**
	 * Replaced with a fresh list on every text change, so an empty input ends with an empty
	 * suggestion list rather than stale matches.
	 */
	private List<String> suggestions = new ArrayList<String>();
	private MyAdapter adapter;
	private MyAdapter allAdpater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		x.view().inject(this);
		initView();
	}

	private void initView() {

		// Each adapter is built from its own getDBList() call, and each is refreshed separately
		// from then on.
		adapter = new MyAdapter(this, getDBList());
		allAdpater = new MyAdapter(this, getDBList());

		mListView.setAdapter(adapter);
		gv.setAdapter(allAdpater);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// setText fires the TextWatcher, which makes the suggestion list visible again;
				// hiding it must come after setText or the list would stay shown.
				etSearch.setText(adapter.getItem(position));
				mListView.setVisibility(View.GONE);

			}
		});
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				etSearch.setText(allAdpater.getItem(position));

			}
		});
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Starts empty so that clearing the field refreshes the adapter with no rows; the
				// list is still made visible below.
				suggestions = new ArrayList<>();
				if (!TextUtils.isEmpty(etSearch.getText().toString())) {
					// The query key is whatever PinYin.getPinYin returns for the current text, not
					// the raw text itself.
					suggestions = DatabaseAdapter.getIntance(SearchActivity.this)
							.queryInfo(PinYin.getPinYin(etSearch.getText().toString()));
				} 
				adapter.refreshData(suggestions);
				mListView.setVisibility(View.VISIBLE);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Event(value = R.id.search_zzh_tv_search, type = View.OnClickListener.class)
	private void doSearch(View v) {
		// Trimmed first, so input of only spaces counts as empty and gets the toast.
		String search = etSearch.getText().toString().trim();
		if (!"".equals(search)) {
            // Reads every stored term and inserts only on an exact, case-sensitive match miss, so
            // "abc" and "ABC" are stored as two entries but "abc" twice is stored once.
            List<String> list = DatabaseAdapter.getIntance(SearchActivity.this).queryAllInfo();

            if(!list.contains(search)){
                DatabaseAdapter.getIntance(SearchActivity.this).inserInfo(search);
            }else{
                Log.d("search~~tag", "数据库该数据已存在list.contains(search)="+list.contains(search));
            }

			Intent intent = new Intent(this, ParticularClassifyActivity.class);
			intent.putExtra("type", "SEARCH_TYPE");
			intent.putExtra("search", search);
			jump(this, intent, false);
		} else {
			toast("你输入的内容不能为空");
		}

	}

	@Event(value = R.id.my_good_history_back, type = View.OnClickListener.class)
	private void doBack(View v) {
		finish();
	}

	@Event(value = R.id.my_good_history_empty, type = View.OnClickListener.class)
	private void doEmpty(View v) {
		// After deletion both adapters are re-fed from the now-empty store, so neither list keeps
		// old rows.
		DatabaseAdapter.getIntance(SearchActivity.this).deleteAll();
		adapter.refreshData(getDBList());
		allAdpater.refreshData(getDBList());
	}

	private List<String> getDBList() {
		return DatabaseAdapter.getIntance(SearchActivity.this).queryAllInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading on resume makes a term saved by doSearch show up when the user returns from
		// the results screen.
		adapter.refreshData(getDBList());
		allAdpater.refreshData(getDBList());
	}
}
