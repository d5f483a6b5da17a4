/*
 * Shows the comments and average scores for the project whose id arrives as the "projectId" extra.
 * A pull on the SwipeRefreshLayout, or the first load posted at startup, sends message 0 to the
 * handler, which resets paging and calls LoadData; scrolling the list to its last row sends
 * message 1 to fetch the next page. LoadData posts the paging parameters through NetWorkRequest,
 * and onResponse appends the page to the shared list, updates the adapter and, when totals come
 * back, fills the six score labels and rating bars. The mIsRefreshing flag is set by the handler
 * and cleared in refresh or onErrorResponse.
 */
package com.zalridex.hzfc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.adapter.TvrHouseCommentAdapter;
import com.zalridex.hzfc.bean.AllCommentInfo;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllCommentActivity extends MyBaseActivity  implements NetWorkRequest.NetWorkListener,SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Request code for MyCommentActivity; onActivityResult checks only the result code, not this
	 * value.
	 */
	public static final int REQUSET =1;
	private ActionBar actionBar;
	private Button bt_all_comment;
	@Bind(R.id.tv_price)
	TextView tv_price;
	@Bind(R.id.tv_spot)
	TextView tv_spot;
	@Bind(R.id.tv_mating)
	TextView tv_mating;
	@Bind(R.id.traffic)
	TextView traffic;
	@Bind(R.id.tv_enviroment)
	TextView tv_enviroment;
	@Bind(R.id.tv_total_points)
	TextView tv_total_points;
	@Bind(R.id.ratingBar)
	RatingBar ratingBar;
	@Bind(R.id.ratingBar1)
	RatingBar ratingBar1;
	@Bind(R.id.ratingBar2)
	RatingBar ratingBar2;
	@Bind(R.id.ratingBar3)
	RatingBar ratingBar3;
	@Bind(R.id.ratingBar4)
	RatingBar ratingBar4;
	@Bind(R.id.ratingBar5)
	RatingBar ratingBar5;
	@Bind(R.id.lv_all_comment)
	ListView lv_all_comment;
	@Bind(R.id.clientfragment_swipe)
	SwipeRefreshLayout clientfragment_swipe;
	private TvrHouseCommentAdapter tvrHouseCommentAdapter;
	private int lastVisibleItem;
	private LinearLayoutManager linearLayoutManager;
	/**
	 * Paging state: pageNo is 1-based, and totalCount comes from every response and decides
	 * whether another page exists.
	 */
	private int pageNo = 1;
	private int pagesize = 10;
	private int totalPage = 0;
	private int totalCount = 0;
	/**
	 * Reset to 0 on every refresh, so the "no more comments" toast appears only once per refresh.
	 */
	private int loadTimes = 0; //刷新次数
	private ProgressDialog mProgressDialog;
	public List<AllCommentInfo.Data> data;
	public AllCommentInfo.TotalData totalData;
	private AllCommentInfo allCommentInfo;
	private String projectId;
	/**
	 * Every loaded page is appended here, and the same list is handed to the adapter.
	 */
	private List<AllCommentInfo.Data> list = new ArrayList<>();
	private boolean mIsRefreshing;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_comment);
		ButterKnife.bind(this);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		bt_all_comment = (Button) findViewById(R.id.bt_all_comment);
		bt_all_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AllCommentActivity.this, MyCommentActivity.class);
				Bundle bundle0 = new Bundle();
				bundle0.putString("projectId",projectId);
				intent.putExtras(bundle0);
				startActivityForResult(intent, REQUSET);
			}
		});
		initData();
		// This is read after initData, but initData only posts the first load, which runs after
		// onCreate returns, so projectId is set before LoadData uses it. The starting intent must carry
		// extras: getExtras() returns null otherwise and this line throws.
		projectId = getIntent().getExtras().getString("projectId");
	}
	private void initData() {
		linearLayoutManager = new LinearLayoutManager(this);
		clientfragment_swipe.setColorSchemeResources(R.color.color3, R.color.color1,  R.color.color2,  R.color.color4);
		clientfragment_swipe.setOnRefreshListener(this);
		// Returning true consumes the touch, so the list can neither be clicked nor scrolled
		// toward another page while a load is in flight.
		lv_all_comment.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 禁止点击,禁止加载更多
				if (mIsRefreshing) {
					return true;
				}
				return false;
			}
		});
		lv_all_comment.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					// 当不滚动时
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						// Only a stop at the very last row counts as a request for more.
						if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
							// Ceiling division, e.g. totalCount 23 with pagesize 10 gives 2 + 1 =
							// 3 pages, while totalCount 20 gives exactly 2.
							totalPage = totalCount % pagesize > 0 ? totalCount / pagesize + 1 : totalCount / pagesize;
							if (totalPage > 1 && pageNo < totalPage) {
								// 需要加载更多;
								handler.sendEmptyMessage(1);
							} else {
								// With pageNo 3 of 3, the first stop at the bottom raises
								// loadTimes to 1 and shows the toast; later stops raise it further
								// and stay silent.
								loadTimes++;
								if (loadTimes == 1) //显示加载提示
									Toast.makeText(AllCommentActivity.this,"没有评论了", Toast.LENGTH_SHORT).show();
							}
						}
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition() ;
			}
		});
		// Posting defers the spinner and the first load until the view is attached, so
		// setRefreshing(true) is shown.
		clientfragment_swipe.post(new Runnable() {
			@Override
			public void run() {

				try {
					clientfragment_swipe.setRefreshing(true);
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	public void onRefresh() {
		handler.sendEmptyMessage(0);
	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				// Clearing the list before loading means a refresh replaces all pages with page 1
				// instead of appending duplicates.
				case 0: // 刷新数据
					if(mRequest != null)
						mNetwork.cancelAll(mRequest);
					pageNo = 1;
					loadTimes = 0;
					mIsRefreshing = true;
					list.clear();
					if(tvrHouseCommentAdapter != null)
						tvrHouseCommentAdapter.notifyDataSetChanged();
					LoadData();
					break;
				// pageNo is advanced before the request, so LoadData asks for the next page.
				case 1: // 翻页
					pageNo++;
					mIsRefreshing = true;
					LoadData();
					break;
				default:
					break;
			}
		}
	};
	private NetWorkRequest mNetwork;
	private StringRequest mRequest;
	private void LoadData() {
		mNetwork = NetWorkRequest.newNetWorkRequest(this);
		mNetwork.setNetWorkListener(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("targetId", projectId);
		params.put("type","1");
		// totalFlag is "1" only for the first page, so later page requests send "0".
		if(pageNo > 1){
			params.put("totalFlag", "0");
		}else{
			params.put("totalFlag", "1");
		}
		params.put("pageNo", "" + pageNo);
		params.put("pageSize", "" + pagesize);
		// Request id 0; onResponse does not look at the id.
		mRequest = mNetwork.getPostRequest(0, "http://server.example/project/getCommentProject.action", params, this);
		mNetwork.add(mRequest);
	}
	@Override
	public void onResponse(String response,int requestID) {
		// Stops the spinner before parsing, so an empty response also ends the refresh animation.
		dialogDismiss();
		if(clientfragment_swipe != null)
			clientfragment_swipe.setRefreshing(false);
		if(response!=null&& !"".equals(response)){
			allCommentInfo = JSONObject.parseObject(response, AllCommentInfo.class);
			System.out.println("allCommentInfo------------->"+allCommentInfo.toString());
			data = allCommentInfo.getData();
			totalCount = allCommentInfo.getTotalCount();
			// A page with null data adds nothing, but refresh still runs and clears mIsRefreshing.
			if(null != data)
				list.addAll(data);
			refresh(list);
			// Each score getter must return text that Float.parseFloat accepts; it throws on null
			// or non-numeric strings.
			if(allCommentInfo.getTotalData() != null) {
				tv_price.setText(allCommentInfo.getTotalData().getScorePrice()+"分");
				ratingBar1.setRating(Float.parseFloat(allCommentInfo.getTotalData().getScorePrice()));
				tv_spot.setText(allCommentInfo.getTotalData().getScoreLocal()+"分");
				ratingBar2.setRating(Float.parseFloat(allCommentInfo.getTotalData().getScoreLocal()));
				tv_mating.setText(allCommentInfo.getTotalData().getScoreMating()+"分");
				ratingBar3.setRating(Float.parseFloat(allCommentInfo.getTotalData().getScoreMating()));
				traffic.setText(allCommentInfo.getTotalData().getScoreTraffic()+"分");
				ratingBar4.setRating(Float.parseFloat(allCommentInfo.getTotalData().getScoreTraffic()));
				tv_enviroment.setText(allCommentInfo.getTotalData().getScoreEnv()+"分");
				ratingBar5.setRating(Float.parseFloat(allCommentInfo.getTotalData().getScoreEnv()));
				tv_total_points.setText(allCommentInfo.getTotalData().getScoreTotal()+"分");
				ratingBar.setRating(Float.parseFloat(allCommentInfo.getTotalData().getScoreTotal()));
			}
		}
	}
	/**
	 * On the first call it creates the adapter with the list it is given, which is always the list
	 * field. After that it only notifies the adapter, never handing it a new list.
	 */
	private void refresh(List<AllCommentInfo.Data> datalist) {
		if(tvrHouseCommentAdapter == null){
			tvrHouseCommentAdapter = new TvrHouseCommentAdapter(this,datalist);
			lv_all_comment.setAdapter(tvrHouseCommentAdapter);
		}else{
			tvrHouseCommentAdapter.notifyDataSetChanged();
		}
		mIsRefreshing = false;
	}
	@Override
	public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus,int requestID) {

		dialogDismiss();
		if(clientfragment_swipe != null)
			clientfragment_swipe.setRefreshing(false);
		if(pageNo > 1)
			pageNo--;
		mIsRefreshing = false;
		if(requeststatus != null)
			Toast.makeText(this, "请求数据失败，请重试"+requeststatus.getErrorCode(), Toast.LENGTH_SHORT).show();
	}
	private void dialogDismiss(){
		if(mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child result of RESULT_OK, such as after posting a comment, reloads from page 1.
		switch (resultCode) {
			case Activity.RESULT_OK:
				onRefresh();
				break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the pending comment request so its callbacks do not reach a destroyed activity.
		if(mRequest != null)
			mNetwork.cancelAll(mRequest);
	}
}
