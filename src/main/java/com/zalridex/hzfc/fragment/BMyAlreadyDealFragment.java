/*
 * Works like BMyAllClientFragment but asks the server for type "4" entries in pages of 10.
 * Swiping, the initial post and refreshData send message 0 for a reload from page 1, and stopping
 * at the last row sends message 1 for the next page. LoadData posts the request, and onResponse or
 * onErrorResponse update the shared list, the total count and the busy flag. A tapped entry opens
 * CustomerDetailsActivity for a result, which updates that entry in place.
 */
package com.zalridex.hzfc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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

/**
 * 已成交
 */
public class BMyAlreadyDealFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, NetWorkRequest.NetWorkListener, FragmentCallBacks {

    @Bind(R.id.clientfragment_recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.clientfragment_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Last visible row index, refreshed while scrolling and compared with the item count once
     * scrolling stops.
     */
    private int lastVisibleItem;
    private MyClientFragmentAdapter adapter;
    /**
     * Set when a load is dispatched and cleared in refresh() or onErrorResponse. It gates touches
     * on the list and item clicks.
     */
    private boolean mIsRefreshing;
    private LinearLayoutManager linearLayoutManager;
    private NetWorkRequest mNetwork;
    private StringRequest mRequest;
    /**
     * Current 1-based page. totalPage is derived from totalCount and pagesize when the bottom is
     * reached.
     */
    private int pageNo = 1;
    private int pagesize = 10;
    private int totalPage = 0;
    private int totalCount = 0;
    /**
     * Reset by every reload, so the toast is shown again once per refresh.
     */
    private int loadTimes=0;   //滑到底部的次数，用来只提示一次已经没有更多数据
    /**
     * Request code that matches the details screen's result in onActivityResult.
     */
    private static final int CUSTOM_REQUEST_CODE = 0x0111;
    /**
     * Position of the last tapped entry, read when the details screen returns.
     */
    private int mPosition;
    /**
     * Backs the adapter. It is cleared on reload and appended to on each page.
     */
    private List<MyClientBean.DataEntity> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myclient, container, false);
        ButterKnife.bind(this, view);
        // The helper is created and wired before initView, because the runnable that initView
        // posts leads to LoadData.
        mNetwork = NetWorkRequest.newNetWorkRequest(getActivity());
        mNetwork.setNetWorkListener(this);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNetwork != null) {
            // Cancels the pending request so its callback does not arrive after destruction.
            mNetwork.cancelAll(mRequest);
        }
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.color3, R.color.color1, R.color.color2, R.color.color4);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Returning true while loading consumes touches, so no scroll can trigger another page
        // load before the current one finishes.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截触摸时间
                if (mIsRefreshing) {
                    return true;//消费事件
                }

                return false;
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //屏幕停止滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null && (lastVisibleItem + 1) == adapter.getItemCount()) {
                    // Rounds up. totalCount 10 gives exactly 1 page, while 11 gives 1 + 1 = 2.
                    totalPage = (totalCount % pagesize > 0) ? ((totalCount / pagesize) + 1) : (totalCount / pagesize);
                    // With a single page the condition fails and the else branch shows the "no
                    // more" toast on the first bottom stop only.
                    if (totalPage > 1 && pageNo < totalPage) {
                        progressBar.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessage(1);
                    } else {
                        loadTimes++;
                        if (loadTimes==1){
                            Toast.makeText(getActivity(),"没有客户了",Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取显示的子项的下标
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // Runs after the view is attached, turning the spinner on and queuing the first load.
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
     * Serialises both kinds of load on the fragment's looper thread. Message 0 is a full reload
     * and message 1 fetches the next page.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Cancelling before the reset keeps a late page from an earlier request out of
                    // the cleared list.
                    if (mRequest != null) {
                        mNetwork.cancelAll(mRequest);
                    }
                    pageNo = 1;
                    loadTimes=0;
                    mIsRefreshing = true;
                    list.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    LoadData();
                    break;
                case 1:
                    // The increment happens before the request, and onErrorResponse undoes it on
                    // failure.
                    pageNo = pageNo + 1;
                    mIsRefreshing=true;
                    LoadData();
                    break;
            }
        }
    };

    /**
     * Builds pageNo, pageSize and type parameters and posts them as request id 0. The request is
     * kept for later cancellation.
     */
    private void LoadData() {
        System.out.println("--fragment--loaddata");
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pagesize + "");
        params.put("type", "4");//类型：4 已成交
        mRequest = mNetwork.getPostRequest(0, "http://clients.example/user/queryAcCustomInfo.action", params);
        mNetwork.add(mRequest);

    }

    @Override
    public void onRefresh() {
        handler.sendEmptyMessage(0);
    }


    /**
     * Stops both indicators and then, for a non-empty response, parses it into MyClientBean. It
     * records totalCount and appends the returned entries before redrawing. An empty response
     * changes nothing else.
     */
    @Override
    public void onResponse(String response, int requestID) {
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        System.out.println(response);
        if (response != null && !"".equals(response)) {
            MyClientBean myClientBean = JSONObject.parseObject(response, MyClientBean.class);
            totalCount = myClientBean.getTotalCount();
            List<MyClientBean.DataEntity> data = myClientBean.getData();
            if (data != null) {
                list.addAll(data);
            }
            refresh(list);
        }
    }

    /**
     * Creates the adapter on the first page and otherwise notifies it, clears the busy flag, and
     * sets the item click listener again each time.
     */
    private void refresh(List<MyClientBean.DataEntity> datalist) {
        if (adapter == null) {
            adapter = new MyClientFragmentAdapter(getActivity(), datalist);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        mIsRefreshing = false;
        adapter.setonClickListner(new MyClientFragmentAdapter.onItemClickListner() {
            @Override
            public void onItemClickLister(View view, int position) {
                // Taps during a load are ignored while the list may be changing.
                if (!mIsRefreshing) {
                    mPosition = position;
                    Intent intent = new Intent(getActivity(), CustomerDetailsActivity.class);
                    intent.putExtra("inputId", "" + list.get(position).getInputId());
                    intent.putExtra("userId", "" + list.get(position).getUserId());
                    startActivityForResult(intent, CUSTOM_REQUEST_CODE);
                }
            }
        });
    }

    /**
     * Handles only RESULT_OK for the details request code. A non-empty "newstata" sets the entry's
     * state and resets its distance days to "0", a non-zero "times" sets its trace time, and the
     * list is then redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = getActivity();
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case CUSTOM_REQUEST_CODE:
                        String newstata = data.getStringExtra("newstata");

                        int times = data.getIntExtra("times", 0);
                        if (StringUtil.isNotEmpty(newstata)) {
                            list.get(mPosition).setCurrentState(newstata);
                            list.get(mPosition).setDistanceDays("0");
                        }
                        if (times != 0) {
                            list.get(mPosition).setTraceTime("" + times);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
            // Results other than RESULT_OK leave the entries as they were.
            case Activity.RESULT_FIRST_USER:
                break;
        }

    }


    /**
     * Stops the indicators and clears the busy flag, then steps the page back so a retry asks for
     * the same page. For example, a failure on page 2 returns pageNo to 1, while page 1 stays 1.
     */
    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        mIsRefreshing = false;
        if (pageNo > 1) {
            pageNo--;
        }
        if (requeststatus != null) {
            Toast.makeText(getActivity(), "数据请求失败" + requeststatus.getErrorCode(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lets a FragmentCallBacks holder request the same full reload as a swipe.
     */
    @Override
    public void refreshData() {
        handler.sendEmptyMessage(0);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
