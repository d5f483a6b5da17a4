/*
 * Shows a list of counselor entries loaded from the server, under a header that opens a service
 * introduction page. onCreate binds the views, sets up the list and header, then posts one
 * request. The response is parsed into ExclusiveBean entries, which are appended to the shared
 * list and shown through refresh; a hint view is shown when the reply holds no entries. While the
 * screen is in front, it is pushed onto the chat helper's activity stack and registered for chat
 * events, and onStop undoes both.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.zalridex.easemob.controller.DemoHXSDKHelper;
import com.zalridex.hzfc.adapter.CMyCounselorAdapter;
import com.zalridex.hzfc.bean.ExclusiveBean;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.ArrayList;
import java.util.List;

public class CMyCounselorActivity extends MyBaseActivity implements NetWorkRequest.NetWorkListener, EMEventListener {
    private final String mPageName = "CMyCounselorActivity";
    private NetWorkRequest mNetWork;
    private StringRequest mPostRequest;
    private ProgressDialog mProgressDialog;
    @Bind(R.id.counselor_recyclerView)
    RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager = null;
    private CMyCounselorAdapter adapter;
    private List<ExclusiveBean.DataEntity> list = new ArrayList<>();
    /**
     * Points to the most recently created instance. Cleared when that instance is destroyed.
     */
    public static CMyCounselorActivity instance;


    @Bind(R.id.tv_top)
    TextView tvTop;
    @Bind(R.id.tv_hint_no)
    TextView noCounselorTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmy_counselor);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        instance = this;
        initView();
        // Runs after initView because it needs mNetWork, which initView creates and wires to this
        // listener.
        Loaddata();


    }

    private void initView() {
        mNetWork = NetWorkRequest.newNetWorkRequest(this);
        mNetWork.setNetWorkListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Lets RecyclerView skip re-measuring itself when the adapter contents change.
        recyclerView.setHasFixedSize(true);

        //服务介绍部分
        SpannableString sp = new SpannableString("顾问服务介绍");
        // Both spans cover indices 0 to 6, the whole six-character label. The TextView has no link
        // movement method, so the URL span only styles the text; the click listener below opens
        // the page in WebActivity instead.
        sp.setSpan(new URLSpan("http://app.example/html/app/service_introduce.html"), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme1_blue_pure)), 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTop.setText(sp);
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.startWebActivity(CMyCounselorActivity.this, "顾问服务介绍", "http://app.example/html/app/service_introduce.html");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.pushActivity(this);
        // Registration here pairs with unregistration in onStop, so events reach this screen only
        // between onResume and onStop.
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{
                EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventConversationListChanged});
        // Repeats on every resume, so the rows are redrawn from the current contents of list.
        refresh();
    }

    @Override
    protected void onStop() {

        EMChatManager.getInstance().unregisterEventListener(this);
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.popActivity(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The check keeps an older instance's destroy from wiping the reference to a newer
        // instance that has already replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void Loaddata() {
        // Uses request id 0 and no parameters. The reply arrives in onResponse or onErrorResponse,
        // and each of them dismisses the progress dialog shown on the next line.
        mPostRequest = mNetWork.getPostRequest(0, "http://app.example/user/queryExclusiveZY.action", null);
        mNetWork.add(mPostRequest);
        mProgressDialog = ProgressDialog.show(this, null, getString(R.string.getclientstata_progress));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CMyCounselorActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onResponse(String response, int requestID) {
        dialogDismiss();
        System.out.println("----我的专属顾问数据" + response);
        ExclusiveBean exclusiveBean = JSONObject.parseObject(response, ExclusiveBean.class);
        List<ExclusiveBean.DataEntity> data = exclusiveBean.getData();
        // A null data list changes neither the hint nor the list. An empty one shows the hint. A
        // non-empty one hides the hint and appends every entry; for example, three entries grow
        // list from 0 to 3.
        if (data != null) {
            if (data.size() > 0) {
                noCounselorTv.setVisibility(View.GONE);
                list.addAll(data);
            } else if (data.size() == 0) {
                noCounselorTv.setVisibility(View.VISIBLE);
            }
        }
        // Refreshes even after an empty or null reply, so the adapter exists once a response has
        // arrived.
        refresh();
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        dialogDismiss();
        // The dialog is dismissed on every failure, but the toast appears only when the request
        // layer reports a status.
        if (requeststatus != null)
            showToast();
    }

    /**
     * Whichever of onResume and onResponse calls this first builds the adapter over list. Later
     * calls use notifyDataSetChanged, so the rows reflect entries appended since then.
     */
    private void refresh() {
        if (adapter == null) {
            adapter = new CMyCounselorAdapter(this, list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    private void showToast() {
        Toast.makeText(this, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    private void dialogDismiss() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    public void showNotify(String message) {
        // Delegates to BaseUtil.showNotify with this activity and the R.id.rl_layout view id.
        BaseUtil.showNotify(message, CMyCounselorActivity.this, R.id.rl_layout);
    }

    //事件处理
    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        switch (emNotifierEvent.getEvent()) {
            case EventNewMessage: //普通消息
                break;
            default:
                break;
        }
    }
}
