/*
 * Shows a paged list of customers fetched by POST, with pull-to-refresh, loading of the next page
 * when the list is scrolled to its end, and an optional web page above the list. Each load goes
 * through the handler: message 0 resets to page 1 and clears the list, and message 1 moves to the
 * next page. Both then call LoadData, which sends pageNo, pageSize and linkFlag. onResponse parses
 * the reply in setData, appends the rows to the shared list, and refresh creates or notifies the
 * adapter. onErrorResponse rolls back the page counter.
 */
package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.adapter.MyClientInsideAdapter;
import com.zalridex.hzfc.bean.QueryCustomTIBean;
import com.zalridex.hzfc.customviews.RecyclerViewHeader;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyClientInsideActivity extends MyBaseActivity implements NetWorkRequest.NetWorkListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Opens this screen with no extras.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MyClientInsideActivity.class);
		context.startActivity(intent);
	}
	@Bind(R.id.header)
	RecyclerViewHeader viewheader;
	@Bind(R.id.clientinside_recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.clientinside_swipe)
	SwipeRefreshLayout swipeRefreshLayout;
	@Bind(R.id.webView)
	WebView webView;
	@Bind(R.id.progressBar)
	ProgressBar progressBar;

	private MyClientInsideAdapter adapter;
	private NetWorkRequest mNetWork;
	private StringRequest mPostRequest;
	private LinearLayoutManager linearLayoutManager = null;
	/**
	 * Updated on every scroll and read when scrolling stops, to tell whether the last row is
	 * showing.
	 */
	private int lastVisibleItem;//现在显示的item
	private int pageNo = 1;//当前第几页
	private int pagesize = 10;//一页条数
	private int totalPage = 0;//总页数
	private int totalCount = 0;//总条数
	/**
	 * Sent with every request. It starts at 1 and becomes 0 after a link address has been loaded
	 * or a later page is requested. A pull-to-refresh does not reset it.
	 */
	private int linkFlag = 1;//加载顶部网页标记
	/**
	 * The adapter is built over this same list, so the code changes the list in place and then
	 * notifies the adapter.
	 */
	private List<QueryCustomTIBean.DataEntity> list = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_client_inside);
		// Must follow setContentView, because the bound views are looked up in that layout.
		ButterKnife.bind(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		initView();
	}

	private void initView() {
		mNetWork = NetWorkRequest.newNetWorkRequest(this);
		mNetWork.setNetWorkListener(this);
		//RecyclerView线性布局管理器
		linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		//下啦刷新设置
		swipeRefreshLayout.setColorSchemeResources(R.color.color3, R.color.color1, R.color.color2, R.color.color4);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
						.getDisplayMetrics()));
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				//newState 0完全停止滚动  1手指触摸滚动 2 惯性滚动
				if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null && lastVisibleItem + 1 == adapter.getItemCount() && !swipeRefreshLayout.isRefreshing()) {
					// Rounds the page count up: totalCount 25 gives 25/10 + 1 = 3, and totalCount
					// 20 gives 2.
					totalPage = totalCount % pagesize > 0 ? totalCount / pagesize + 1 : totalCount / pagesize;
					if (totalPage>1&&pageNo<totalPage) {
						// Showing the spinner also blocks repeat triggers, because the condition
						// above requires that no refresh is running.
						swipeRefreshLayout.setRefreshing(true);
						handler.sendEmptyMessage(1);
					}else {
						Toast.makeText(MyClientInsideActivity.this,"没有客户了",Toast.LENGTH_SHORT).show();						
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
			}
		});
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		//		网络请求数据
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				try {
					swipeRefreshLayout.setRefreshing(true);
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the last request still in flight, so its reply does not reach a destroyed
		// activity.
		if (mNetWork!=null)
			mNetWork.cancelAll(mPostRequest);
	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 reloads from page 1 and message 1 loads the next page.
			switch (msg.what) {
			case 0:
				pageNo = 1;
				list.clear();
				// Notifies right after clearing so the list shows no stale rows while the reload
				// is pending.
				if (adapter != null)
					adapter.notifyDataSetChanged();
				LoadData();
				break;
			case 1:
				// Advanced before the request is sent; onErrorResponse undoes this if the request
				// fails.
				pageNo++;
				linkFlag = 0;
				LoadData();
				break;
			}
		}
	};
	private void LoadData() {
//		参数
		Map<String, String> params = new HashMap<>();
		params.put("pageNo", "" + pageNo);
		params.put("pageSize", "" + pagesize);
		params.put("linkFlag", "" + linkFlag);
//		网络请求
		mPostRequest = mNetWork.getPostRequest(0, "http://e.example/user/queryCustomTI.action", params);
		mNetWork.add(mPostRequest);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id){
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResponse(String response, int requestID) {
		// Hides the spinner whether or not the reply can be parsed.
		swipeRefreshLayout.setRefreshing(false);
		if (response != null) {
			System.out.println("请求成功--数据" + response);
			setData(response);
		}
	}
	private class MyWebViewClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);//填充满了就消失不显示	
			// At 100 the page has finished loading and the bar is hidden; below 100 it is shown
			// with the current value.
			if (newProgress == 100) {
				// 网页加载完毕，隐藏进度条
				progressBar.setVisibility(View.GONE);
			} else {
				// 网页正在加载,显示进度条
				if (progressBar.getVisibility() == View.GONE)
					progressBar.setVisibility(View.VISIBLE);
				// 加载值赋给进度条
				progressBar.setProgress(newProgress);
			}
		}
	}
	private void setData(String response) {
		// totalCount is replaced on each reply, so the page count follows the latest value from
		// the server.
		QueryCustomTIBean queryCustomTIBean = JSONObject.parseObject(response,QueryCustomTIBean.class);
		if (queryCustomTIBean != null) {
			totalCount = queryCustomTIBean.getTotalCount();
			String linkAddr = queryCustomTIBean.getLinkAddr();
			// A non-empty link address is loaded in the web view with JavaScript enabled. linkFlag
			// then becomes 0 so later requests send 0.
			if (linkAddr!=null&&!"".equals(linkAddr)) {
				webView.loadUrl(linkAddr);
				webView.getSettings().setJavaScriptEnabled(true);
				linkFlag = 0 ;
				webView.setWebChromeClient(new MyWebViewClient());
			}
			List<QueryCustomTIBean.DataEntity> data = queryCustomTIBean.getData();
			if (data!=null) {
				// Appends the page. For a reload the list was already emptied in message 0.
				list.addAll(data);
				refresh();
			}
		}
	}

	private void refresh() {
//		创建Adapte
			if (adapter == null) {
				adapter = new MyClientInsideAdapter(this,list);
				//设置给recyclerView
				recyclerView.setAdapter(adapter);
				//与recyclerView 绑定
				viewheader.attachTo(recyclerView, true);
			} else {
				adapter.notifyDataSetChanged();
			}
		//	设置item点击事件
		adapter.setOnItemClickListener(new MyClientInsideAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(QueryCustomTIBean.DataEntity object, View view, int position) {
				CustomerDetailsActivity.startActivity(MyClientInsideActivity.this,"",object.getUserId());
			}
		});
	}

	@Override
	public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requestStatus, int requestID) {
		swipeRefreshLayout.setRefreshing(false);
		// Rolls back the advance from message 1: a failed load of page 2 returns pageNo to 1, so
		// the next scroll asks for page 2 again.
		if (pageNo > 1)
			pageNo--;
		if (requestStatus != null) {
			System.out.println("请求失败码" + requestStatus.getErrorCode());
			Toast.makeText(MyClientInsideActivity.this, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRefresh() {
		// A pull gesture reloads from page 1 through message 0.
		handler.sendEmptyMessage(0);
	}

}
