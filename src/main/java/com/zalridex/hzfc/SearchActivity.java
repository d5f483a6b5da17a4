/*
 * Searches customers by text typed into a custom action bar and lists the matches, loading further
 * pages as the user scrolls to the bottom. A search from the keyboard resets pageNo to 1 and calls
 * LoadData, which posts the query through NetWorkRequest. onResponse clears the list for page 1
 * and appends for later pages, then refresh pushes the list into the adapter. The scroll listener,
 * onResponse and onErrorResponse all share pageNo, totalCount and list. The page counter is raised
 * before a request and lowered again when that request fails.
 */
package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.adapter.MyClientFragmentAdapter;
import com.zalridex.hzfc.bean.MyClientBean;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends MyBaseActivity implements
		NetWorkRequest.NetWorkListener {

	@Bind(R.id.search_recyclerView)
	RecyclerView recyclerView;

	@Bind(R.id.hinttext)
	TextView hinttext;

	private TextView close;  //搜索关闭按钮
	private EditText editText; //搜索框
	private NetWorkRequest mnetWork;
	/**
	 * Position of the last visible row, updated on every scroll and read when scrolling stops to
	 * decide whether the bottom was reached.
	 */
	private int lastVisibleItem;
	private LinearLayoutManager linearLayoutManager;
	private String searchTextString;
	private StringRequest stringRequest;
	/**
	 * Every result page received for the current query, in order; the adapter is built over this
	 * list and item clicks index into it.
	 */
	private List<MyClientBean.DataEntity> list = new ArrayList<MyClientBean.DataEntity>();
	private MyClientFragmentAdapter adapter; //数据适配器
	private InputMethodManager manager;  //软键盘管理器
	private int pageNo = 1;            //分页搜索时当前页数
	private int pagesize = 10;        //分页搜索时每页展示的数量
	private int totalPage = 0;       //总页数
	private int totalCount = 0;      //总的数目

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ButterKnife.bind(this);
		setActionBarLayout(R.layout.actionbar_view);
		mnetWork = NetWorkRequest.newNetWorkRequest(this);
		mnetWork.setNetWorkListener(this);
		linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Only a stop at the last row asks for more; for example, with 10 rows loaded,
				// lastVisibleItem 9 matches an item count of 10.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null &&
						(lastVisibleItem + 1) == adapter.getItemCount()) {
					// Ceiling division: totalCount 23 with pagesize 10 gives 23 % 10 = 3 > 0, so 2
					// + 1 = 3 pages, while 20 gives exactly 2.
					totalPage = totalCount % pagesize > 0 ? totalCount / pagesize +
							1 : totalCount / pagesize;
					// The size check waits until the current page has fully arrived, so with
					// pageNo 1 and only 7 rows no second page is requested; pageNo is raised
					// before LoadData because the request reads it.
					if (totalPage > 1 && pageNo < totalPage && list.size() >= pageNo * pagesize) {
						pageNo++;
						LoadData(searchTextString);
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
			}
		});
	}

	/**
	 * Replaces the action bar title with the inflated search layout and wires its edit box and
	 * close button; editText and close are assigned only here, so the watcher and listeners rely
	 * on this having run with a non-null action bar.
	 */
	public void setActionBarLayout(int layoutId) {
		ActionBar actionBar = getSupportActionBar();
		if (null != actionBar) {

			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);

			LayoutInflater inflator = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflator.inflate(layoutId, null);
			ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT,
					ActionBar.LayoutParams.MATCH_PARENT);
			actionBar.setCustomView(v, layout);
			editText = (EditText) v.findViewById(R.id.edittext);
			close = (TextView) v.findViewById(R.id.search_close);
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();
			editText.addTextChangedListener(watcher);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the text fires the watcher, which sets the button INVISIBLE; the
					// next line then sets it GONE.
					editText.setText("");
					close.setVisibility(View.GONE);
				}
			});

			editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Handles both the keyboard's search action and a hardware Enter key; event
					// can be null for soft keyboard actions, hence the null check.
					if (actionId == EditorInfo.IME_ACTION_SEARCH
							|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
						hideKeyboard();
						searchTextString = v.getText().toString();
						System.out.println("-----searchview=" + v.getText().toString());
						if (searchTextString.length() == 0) {
							Toast.makeText(SearchActivity.this, "请输入查询内容", Toast.LENGTH_LONG).show();
						} else {
							// A new query starts again from the first page, which also makes
							// onResponse clear the previous results.
							pageNo = 1;
							LoadData(searchTextString);
						}
						// Returning true consumes the action even when the input was empty.
						return true;
					}
					return false;
				}
			});
		}
	}

	/**
	 * Posts one page of the query as request id 0, using the current pageNo and pagesize; the
	 * request is kept so onDestroy can cancel it.
	 */
	private void LoadData(String querytext) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("search", querytext);
		params.put("pageNo", pageNo + "");
		params.put("pageSize", pagesize + "");
		params.put("type", "1");
		stringRequest = mnetWork.getPostRequest(0, "http://e.realty.example/user/queryAcCustomInfo.action", params);
		mnetWork.add(stringRequest);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResponse(String response, int requestID) {
		System.out.println("-----数据=" + response);
		// The first page replaces earlier results, and later pages are appended to them.
		if (pageNo == 1) {
			list.clear();
		}
		if (response != null) {
			MyClientBean myClientBean = JSONObject.parseObject(response,MyClientBean.class);
			List<MyClientBean.DataEntity> data = myClientBean.getData();
			// totalCount from each response feeds the page count computed in the scroll listener.
			totalCount = myClientBean.getTotalCount();
			if (data == null || data.size() == 0) {
				hinttext.setVisibility(View.VISIBLE);
				hinttext.setText("暂无搜索内容");
				// Refreshing even with no rows lets a cleared first page show as empty.
				refresh();
			} else {
				hinttext.setVisibility(View.GONE);
				list.addAll(data);
				refresh();
			}
		}
	}

	/**
	 * Creates the adapter over list on first use and afterwards only notifies it of changes; the
	 * click listener is set again on each call and opens the customer's details with inputId and
	 * userId as string extras.
	 */
	private void refresh() {
		if (adapter == null) {
			adapter = new MyClientFragmentAdapter(this, list);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		adapter.setonClickListner(new MyClientFragmentAdapter.onItemClickListner() {
			@Override
			public void onItemClickLister(View view, int position) {
				Intent intent = new Intent(SearchActivity.this, CustomerDetailsActivity.class);
				intent.putExtra("inputId", "" + list.get(position).getInputId());
				intent.putExtra("userId", "" + list.get(position).getUserId());

				startActivity(intent);
			}
		});
	}

	@Override
	public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
		// Undoes the increment made before the failed page request, so the next scroll to the
		// bottom asks for the same page again.
		if (pageNo > 1)
			pageNo--;
		if (requeststatus != null) {
			Toast.makeText(SearchActivity.this, "查询失败，请重试", Toast.LENGTH_LONG).show();
		}
	}


	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Shows the close button while there is text, and hides it while keeping its space
			// when the box is empty.
			if(editText.getText().length()>0){
				close.setVisibility(View.VISIBLE);
			}else if(editText.getText().length()==0){
				close.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mnetWork != null) {
			// stringRequest is the last request LoadData built, and it is null if no search was
			// ever made.
			mnetWork.cancelAll(stringRequest);
		}
	}

	private void hideKeyboard() {
		// Hides the keyboard only when the window isn't already set to a hidden soft input state
		// and some view holds focus, because the window token comes from that focused view.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
