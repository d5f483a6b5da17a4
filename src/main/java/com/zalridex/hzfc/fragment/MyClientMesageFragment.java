package com.zalridex.hzfc.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.BMyMessageActivity;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.adapter.MyMessageAdapter;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.UnReadMsgBean;
import com.zalridex.hzfc.db.DemoDBManager;
import com.zalridex.hzfc.db.UserDao;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户动态 (consultant) / 楼盘动态 (customer): messages of type 1. New ones are fetched, kept in the local table and
 * acknowledged; the list shows the kept ones, newest first. Swiping a row away deletes it.
 * MySystemMesageFragment is the same for the system messages (type 2).
 */
public class MyClientMesageFragment extends MyBaseFragment implements BMyMessageActivity.dataIner,
        NetWorkRequest.NetWorkListener, SwipeRefreshLayout.OnRefreshListener {

    private static final int GET_MSG = 0;
    private static final int RECEIVE_MSG = 1;

    /**
     * msgType of the messages and MyMessageAdapter's fragmenttype: "1" client / house dynamics, "2" system.
     */
    private final String msgType;
    private final String tableName;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView noMsgTv;
    private NetWorkRequest netWorkRequest;
    private StringRequest getRequest;
    private StringRequest receiveRequest;
    private UserDao userDao;
    private int myUserId;
    private MyMessageAdapter adapter;
    private final List<UnReadMsgBean.DataEntity> list = new ArrayList<>();

    public MyClientMesageFragment() {
        this("1", DemoDBManager.TABLE_MYMSG_USER);
    }

    MyClientMesageFragment(String msgType, String tableName) {
        this.msgType = msgType;
        this.tableName = tableName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_message, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.message_swipe);
        recyclerView = (RecyclerView) view.findViewById(R.id.message_recyclerView);
        noMsgTv = (TextView) view.findViewById(R.id.tv_no_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout.setColorSchemeResources(R.color.color3, R.color.color1, R.color.color2, R.color.color4);
        swipeRefreshLayout.setOnRefreshListener(this);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                if (userDao.deleteOneNewMsg(myUserId, list.get(position).getMessageId(), tableName)) {
                    list.remove(position);
                    adapter.notifyItemRemoved(position);
                    noMsgTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    adapter.notifyItemChanged(position);
                }
            }
        }).attachToRecyclerView(recyclerView);
        netWorkRequest = NetWorkRequest.newNetWorkRequest(getActivity());
        netWorkRequest.setNetWorkListener(this);
        userDao = new UserDao(getActivity());
        myUserId = new MFBPreference(getActivity()).getObject("logininfo", LoginInfo.class).getUserInfo().getUserId();
        showList(false);
        changDataList();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (netWorkRequest != null) {
            netWorkRequest.cancelAll(getRequest, receiveRequest);
        }
    }

    /**
     * Fetches the new messages again.
     */
    @Override
    public void changDataList() {
        if (netWorkRequest == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        params.put("userId", myUserId + "");
        params.put("msgType", msgType);
        getRequest = netWorkRequest.getPostRequest(GET_MSG, "http://e.estate.example/user/getUnreadMessage.action", params);
        netWorkRequest.add(getRequest);
    }

    @Override
    public void onRefresh() {
        changDataList();
    }

    /**
     * The kept messages, newest first; withNew: the newest came with this fetch, so its row leads on
     * (MyMessageAdapter's unread mode).
     */
    private void showList(boolean withNew) {
        list.clear();
        list.addAll(userDao.selectMymsgList(myUserId, tableName));
        adapter = new MyMessageAdapter(getActivity(), list, msgType, withNew);
        recyclerView.setAdapter(adapter);
        noMsgTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResponse(String response, int requestID) {
        if (requestID != GET_MSG || getActivity() == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        List<UnReadMsgBean.DataEntity> data = JSONObject.parseObject(response, UnReadMsgBean.class).getData();
        List<String> ids = new ArrayList<>();
        if (data != null) {
            for (UnReadMsgBean.DataEntity entity : data) {
                if (userDao.queryNewMsg(myUserId, entity.getMessageId(), tableName)) {
                    userDao.saveOneNewMsg(myUserId, entity, tableName);
                }
                ids.add(entity.getMessageId());
            }
        }
        if (!ids.isEmpty()) {
            // The server hands out these messages no more.
            Map<String, String> params = new HashMap<>();
            params.put("userId", myUserId + "");
            params.put("messageId", TextUtils.join(",", ids));
            receiveRequest = netWorkRequest.getPostRequest(RECEIVE_MSG, "http://e.estate.example/user/receiveMessageOkey.action", params);
            netWorkRequest.add(receiveRequest);
        }
        showList(!ids.isEmpty());
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        // An unacknowledged message comes again with the next fetch; the table keeps it once.
        if (requestID != GET_MSG || getActivity() == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(getActivity(), "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
