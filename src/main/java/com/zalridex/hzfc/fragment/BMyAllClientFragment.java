/*
 * Shows a paged list of entries fetched from the server with type "1", using pull-to-refresh to
 * reload from page 1 and a scroll to the bottom to append the next page. The swipe gesture, the
 * initial post in initView and refreshData each send message 0 to the handler, and reaching the
 * last item sends message 1. Both messages lead to LoadData, whose request answers through
 * onResponse or onErrorResponse; these append to the shared list, redraw, and clear mIsRefreshing.
 * While that flag is true, touches on the list and item clicks are ignored. Tapping an entry opens
 * CustomerDetailsActivity for a result, and the state or trace count it returns is written into
 * the entry at the remembered position.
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

public class BMyAllClientFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, NetWorkRequest.NetWorkListener, FragmentCallBacks {

    @Bind(R.id.clientfragment_recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.clientfragment_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Refreshed on every scroll callback. When scrolling stops it is compared with the adapter's
     * item count to tell whether the bottom row is showing.
     */
    private int lastVisibleItem;
    private MyClientFragmentAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private NetWorkRequest mNetwork;
    private StringRequest mRequest;
    /**
     * pageNo is the 1-based page most recently requested, and pagesize is sent as pageSize.
     * totalPage is recomputed from totalCount, the server's total, whenever the bottom is reached.
     */
    private int pageNo = 1;
    private int pagesize = 10;
    private int totalPage = 0;
    private int totalCount = 0;
    /**
     * Reset to 0 by message 0, so the toast can appear once again after each refresh.
     */
    private int loadTimes=0;   //滑到底部的次数，用来只提示一次已经没有更多数据
    /**
     * True from the moment a load is dispatched until refresh() or onErrorResponse runs.
     */
    private boolean mIsRefreshing;
    /**
     * Cleared on a reload and extended by each page. The adapter is given this list when it is
     * first created, and afterwards the list only changes in place followed by
     * notifyDataSetChanged.
     */
    private List<MyClientBean.DataEntity> list = new ArrayList<>();

    /**
     * Tags the details request so onActivityResult can recognise its answer.
     */
    private static final int CUSTOM_REQUEST_CODE = 0x0111;
    /**
     * Index of the tapped entry, kept until the details screen returns so the right entry is
     * updated.
     */
    private int mPosition;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myclient, container, false);
        ButterKnife.bind(this, view);
        // The network helper and its listener must exist before initView, because the runnable
        // posted there ends up calling LoadData.
        mNetwork=NetWorkRequest.newNetWorkRequest(getActivity());
        mNetwork.setNetWorkListener(this);
        initView();
        return view;
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.color3, R.color.color1, R.color.color2, R.color.color4);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Consuming every touch while a page is loading stops scrolling, and with it any further
        // bottom-reached load or stray click, until the current request finishes.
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
                    // Ceiling division of the total by the page size. For example, totalCount 23
                    // gives 23 % 10 = 3 > 0, so 2 + 1 = 3 pages, while totalCount 20 gives exactly
                    // 2 and totalCount 0 gives 0.
                    totalPage = (totalCount % pagesize > 0) ? ((totalCount / pagesize) + 1) : (totalCount / pagesize);
                    // With pageNo 2 and totalPage 3 the next page is fetched. With totalCount 10,
                    // totalPage is 1 and the else branch runs.
                    if (totalPage > 1 && pageNo < totalPage) {
                        progressBar.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessage(1);
                    } else {
                        // Counts every stop at the bottom with nothing left to load, but shows the
                        // toast only on the first one.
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
        // Posted to the view's message queue so the spinner is switched on and the first load
        // starts after the layout is attached, rather than during onCreateView.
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
     * Handler bound to the looper of the thread that creates the fragment. Message 0 restarts from
     * page 1 and message 1 advances by one page, so both kinds of load go through the same queue.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Resetting the page and the toast counter first means a reload always starts
                    // over, even after earlier pages were appended.
                    pageNo = 1;
                    loadTimes=0;
                    mIsRefreshing=true;
                    // Cancelling the outstanding request keeps an older page from being appended
                    // to the list that is about to be cleared.
                    if(mRequest!=null){
                        mNetwork.cancelAll(mRequest);
                    }
                    // Clearing and notifying before the request leaves the list empty while the
                    // spinner shows.
                    list.clear();
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                    LoadData();
                    break;
                case 1:
                    // The page is advanced before the request. onErrorResponse moves it back if
                    // the request fails.
                    pageNo = pageNo + 1;
                    mIsRefreshing=true;
                    LoadData();
                    break;
            }
        }
    };

    /**
     * Posts pageNo, pageSize and type as form parameters under request id 0. The request is kept
     * in mRequest so a reload or onDestroy can cancel it, and the answer arrives through
     * onResponse or onErrorResponse.
     */
    private void LoadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pagesize + "");
        params.put("type","1");   //类型：1 全部
        mRequest = mNetwork.getPostRequest(0, "http://clients.example/user/queryAcCustomInfo.action", params);
        mNetwork.add(mRequest);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is why onResponse and onErrorResponse check them for
        // null before use.
        ButterKnife.unbind(this);
    }


    /**
     * Swipe gesture entry, equivalent to a full reload.
     */
    @Override
    public void onRefresh() {
        handler.sendEmptyMessage(0);
    }

    /**
     * Hides both loading indicators first, then parses the JSON with fastjson into MyClientBean.
     * It stores the new totalCount for the paging check and appends the page's entries. A null or
     * empty response leaves the list untouched and skips refresh().
     */
    @Override
    public void onResponse(String response, int requestID) {
        if(swipeRefreshLayout!=null){
            swipeRefreshLayout.setRefreshing(false);
        }
        if(progressBar!=null){
            progressBar.setVisibility(View.GONE);
        }
        if(response!=null&&!"".equals(response)){
            MyClientBean myClientBean= JSONObject.parseObject(response,MyClientBean.class);
            totalCount = myClientBean.getTotalCount();
            List<MyClientBean.DataEntity> data=myClientBean.getData();
            if(data!=null){
                list.addAll(data);
            }
            refresh(list);
        }
    }

    /**
     * Creates the adapter on the first call and only notifies it on later calls, then clears the
     * busy flag. The click listener is registered again on every call.
     */
    private void refresh(List<MyClientBean.DataEntity> datalist) {
        if(adapter==null){
            adapter=new MyClientFragmentAdapter(getActivity(),datalist);
            recyclerView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
        mIsRefreshing=false;
        adapter.setonClickListner(new MyClientFragmentAdapter.onItemClickListner() {
            @Override
            public void onItemClickLister(View view, int position) {
                // Clicks that arrive while a load is running are dropped, because the list may be
                // cleared or extended at that moment.
                if(!mIsRefreshing){
                    mPosition=position;
                    Intent intent=new Intent(getActivity(), CustomerDetailsActivity.class);
                    intent.putExtra("inputId",""+list.get(position).getInputId());
                    intent.putExtra("userId",""+list.get(position).getUserId());
                    startActivityForResult(intent,CUSTOM_REQUEST_CODE);
                }
            }
        });

    }

    /**
     * Clears both indicators and the busy flag, then steps the page back. For example, a failed
     * request for page 3 leaves pageNo at 2, so the next stop at the bottom asks for page 3 again,
     * while page 1 stays 1. The error code is shown only when a status object is supplied.
     */
    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        if(swipeRefreshLayout!=null){
            swipeRefreshLayout.setRefreshing(false);
        }
        if(progressBar!=null){
            progressBar.setVisibility(View.GONE);
        }
        if(pageNo>1){
            pageNo = pageNo - 1;
        }
        mIsRefreshing=false;
        if(requeststatus!=null){
            Toast.makeText(getActivity(),"数据请求失败"+requeststatus.getErrorCode(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Acts only on RESULT_OK for CUSTOM_REQUEST_CODE. A non-empty "newstata" replaces the entry's
     * state and sets its distance days to "0", and a non-zero "times" replaces its trace time. A
     * single notifyDataSetChanged then redraws the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity=getActivity();
        switch (resultCode){
            case Activity.RESULT_OK:
                switch (requestCode){
                    case CUSTOM_REQUEST_CODE:
                        String newstata=data.getStringExtra("newstata");
                        int times=data.getIntExtra("times",0);
                        if(StringUtil.isNotEmpty(newstata)){
                            list.get(mPosition).setCurrentState(newstata);
                            list.get(mPosition).setDistanceDays("0");
                        }
                        if(times!=0){
                            list.get(mPosition).setTraceTime(""+times);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
            // RESULT_FIRST_USER and every other result code leave the list unchanged.
            case Activity.RESULT_FIRST_USER:
                break;
        }

    }

    /**
     * Cancels the last request so its callbacks are not delivered after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mNetwork!=null){
            mNetwork.cancelAll(mRequest);
        }
    }

    /**
     * FragmentCallBacks entry that lets a host trigger the same full reload as a swipe.
     */
    @Override
    public void refreshData() {
        handler.sendEmptyMessage(0);
    }

    /**
     * Lets a FragmentCallBacks holder reach this fragment as a Fragment.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }



}
