/*
 * Shows a paged list of clients fetched by POST with type 3, ten per page. Pull-down reloads the
 * list, and scrolling to the last row appends the next page. Every load goes through the handler:
 * message 0 resets to page 1 and clears the list, message 1 moves to the next page, and both call
 * LoadData, whose outcome arrives in onResponse or onErrorResponse. The adapter shows the same
 * list object that responses append to, so after the first response creates it, it only needs
 * notifying. Tapping a row opens client details for a result, and the returned values are written
 * back into that row.
 */
package com.zalridex.hzfc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.CustomerDetailsActivity;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.adapter.MyClientFragmentAdapter;
import com.zalridex.hzfc.bean.MyClientBean;
import com.zalridex.hzfc.inter.FragmentCallBacks;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BMyAlreadyVisitClientFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, NetWorkRequest.NetWorkListener, FragmentCallBacks {
    @Bind(R.id.clientfragment_recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.clientfragment_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    private NetWorkRequest mNetwork;
    private StringRequest mRequest;
    /**
     * Set when a load is sent and cleared by its response or error. While it is set, the list
     * swallows touches and row taps are ignored.
     */
    private boolean mIsRefreshing;
    private LinearLayoutManager linearLayoutManager;
    private MyClientFragmentAdapter adapter;
    /**
     * pageNo starts at 1. totalPage is recomputed from the totalCount of the latest response each
     * time the list stops at its last row.
     */
    private int pageNo = 1, pagesize = 10, totalPage = 0, totalCount = 0;
    /**
     * Counts stops at the bottom with no page left, so the toast appears only on the first one. A
     * reload resets it to 0.
     */
    private int loadTimes = 0;
    /**
     * Last visible adapter position, refreshed on every scroll and compared with the item count to
     * detect the bottom.
     */
    private int lastVisibleItem;
    /**
     * The adapter receives this list by reference, so clearing or appending here changes what it
     * shows once notified.
     */
    private List<MyClientBean.DataEntity> list = new ArrayList<>();
    /**
     * Row last tapped. onActivityResult writes the returned values into the list at this index.
     */
    private int mPosition;
    private static final int CUSTOM_REQUEST_CODE = 0x111;

    // 0: reload from the first page, 1: load the next page
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    pageNo = 1;
                    loadTimes = 0;
                    mIsRefreshing = true;
                    // Cancels a request still in flight so that its response cannot append old
                    // rows after the list is cleared.
                    if (mRequest != null) mRequest.cancel();
                    // Clearing and notifying before the new request keeps the adapter from showing
                    // rows that are gone.
                    list.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                    LoadData();
                    break;
                case 1:
                    // pageNo is advanced before the request and rolled back on error, so a failed
                    // page is requested again on the next scroll.
                    pageNo++;
                    mIsRefreshing = true;
                    LoadData();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myclient, container, false);
        // Views must be bound before initView, which uses them.
        ButterKnife.bind(this, view);
        mNetwork = NetWorkRequest.newNetWorkRequest(getActivity());
        // Responses and errors for every request queued through mNetwork come back to this
        // fragment.
        mNetwork.setNetWorkListener(this);
        initView();
        return view;
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.color3,
                R.color.color1, R.color.color2, R.color.color4);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Returning true while a load runs consumes the touch, so the list can't be scrolled or
        // tapped until the flag is cleared.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the last row visible, once the first
                // response has built the adapter.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // Ceiling division. For example, totalCount 25 gives 25/10 = 2, plus 1 for the
                    // remainder 5, so 3 pages. totalCount 20 gives exactly 2.
                    totalPage = totalCount % pagesize > 0
                            ? totalCount / pagesize + 1 : totalCount / pagesize;
                    // Passes only while a page remains after pageNo. With 0 or 1 pages in total,
                    // the else branch runs instead.
                    if (totalPage > 1 && pageNo < totalPage) {
                        // Stays visible until onResponse or onErrorResponse hides it.
                        progressBar.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessage(1);
                    } else {
                        loadTimes += 1;
                        if (loadTimes == 1)
                            Toast.makeText(getActivity(), "没有客户了", Toast.LENGTH_SHORT)
                                    .show();

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // Posting delays the first load until the layout has run, so the refresh spinner can show
        // while message 0 fetches page 1.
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

    /**
     * Builds a POST for the current pageNo with page size 10 and type 3. It keeps the request in
     * mRequest so a reload can cancel it, then queues it.
     */
    private void LoadData() {
        System.out.println("--fragment--loaddata");
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pagesize + "");
        params.put("type", "3");
        mRequest = mNetwork.getPostRequest(0, "http://api.example/user/queryAcCustomInfo.action", params);
        mNetwork.add(mRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onResponse(String response, int requestID) {
        // Both indicators are cleared whichever message started the load.
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        System.out.println(response);
        // For a null or empty body, the list, totalCount and mIsRefreshing are left as they were.
        if (response != null && !"".equals(response)) {
            MyClientBean myClientBean = JSONObject.parseObject(response, MyClientBean.class);
            // Feeds the page count computed in the scroll listener.
            totalCount = myClientBean.getTotalCount();
            List<MyClientBean.DataEntity> data = myClientBean.getData();
            if (data != null) {
                // Rows are appended. After a reload cleared the list it holds page 1, and after
                // message 1 it holds every page loaded so far.
                list.addAll(data);
            }
            refresh(list);
        }
    }

    private void refresh(List<MyClientBean.DataEntity> datalist) {
        // The adapter is created once with the shared list. Later calls only notify it, because
        // the list object is never replaced.
        if (adapter == null) {
            adapter = new MyClientFragmentAdapter(getActivity(), datalist);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Clearing the flag here turns touches and row taps back on.
        mIsRefreshing = false;
        // The listener is set again on every response. It reads the shared list at click time, so
        // the latest rows are used.
        adapter.setonClickListner(new MyClientFragmentAdapter.onItemClickListner() {
            @Override
            public void onItemClickLister(View view, int position) {
                if (!mIsRefreshing) {//列表下拉刷新时无响应操作
                    mPosition = position;
                    Intent intent = new Intent(getActivity(),
                            CustomerDetailsActivity.class);
                    // Both ids are passed as strings by joining them to an empty string.
                    intent.putExtra("inputId", "" + list.get(position).getInputId());
                    intent.putExtra("userId", "" + list.get(position).getUserId());
                    startActivityForResult(intent, CUSTOM_REQUEST_CODE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity mActivity = getActivity();
        // Only an OK result changes anything. The row at mPosition is updated in place, and the
        // whole list is redrawn.
        if (mActivity.RESULT_OK == resultCode) {

            switch (requestCode) {
                case CUSTOM_REQUEST_CODE:
                    String newstata = data.getStringExtra("newstata");
                    //跟进时间
                    int times = data.getIntExtra("times", 0);
                    //若是走访客户则状态修改成最新
                    if (StringUtil.isNotEmpty(newstata)) {
                        list.get(mPosition).setCurrentState(newstata);
                        //初始化第一次打电话时间
                        list.get(mPosition).setDistanceDays("0");
                    }
                    //跟进一次则更改客户时间
                    if (times != 0)
                        list.get(mPosition).setTraceTime(times + "");
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        mIsRefreshing = false;
        // Undoes the increment from message 1, so the same page is requested on the next stop at
        // the bottom. A failed reload leaves pageNo at 1.
        if (pageNo > 1) pageNo--;
        // The error toast with the status's error code appears only when a status is supplied.
        if (requeststatus != null)
            Toast.makeText(getActivity(), "数据请求失败" + requeststatus.getErrorCode(),
                    Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the last queued request to cancelAll when the fragment is destroyed.
        if (mNetwork != null)
            mNetwork.cancelAll(mRequest);
    }

    @Override
    public void refreshData() {
        // Reloads from page 1 by the same path as a pull-down, for callers that hold this fragment
        // as a FragmentCallBacks.
        handler.sendEmptyMessage(0);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
