/*
 * Fetches the projects linked to queryUserId with one POST request and uses them to start a voice
 * call with the target user about a chosen project. The constructor sets up the views, starts the
 * request at once and shows a progress spinner; the dialog itself is not shown at that point. When
 * the reply arrives, onResponse fills the list. If there are several projects, the dialog is shown
 * so the user can pick one in onItemClick. If there is exactly one, the call starts straight away.
 * onStop cancels a request that is still pending.
 */
package com.zalridex.hzfc.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.VoiceCallActivity;
import com.zalridex.hzfc.adapter.AgencyHouseAdapter;
import com.zalridex.hzfc.bean.SimpleHouseBean;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经纪人和用户的信息
 */

public class AgencyHouseDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener,NetWorkRequest.NetWorkListener{

    private Context context;

    private String queryUserId = "";          // 查询当前电话列表时候的userId
    private String targetUserId = "";      // 目标（查询到的）电话条目的 UserId
    private String targetUserName = "";      // 目标电话条目的User名称
    private String targetHeadName = "";      // 目标电话条目的用户头像

    private ListView listView = null;

    private String selectedHouseId = "";
    private String selectedHouseName = "";

    private int index = -1;

    private NetWorkRequest netWorkRequest = null;
    private StringRequest postRequest = null;
    private ProgressDialog progressDialog = null;

    /**
     * Replaced by the parsed list in onResponse and handed to the adapter by showList, so a
     * ListView position indexes straight into this list.
     */
    private List<SimpleHouseBean.DataEntity> dataEntities = new ArrayList<>();

    /**
     * @param context
     * @param queryUserId    查询当前电话的userId
     * @param targetUserId   目标电话条目的UserId
     * @param targetUserName 目标电话条目的User名称
     * @param targetHeadName 目标电话条目的用户头像
     */
    public AgencyHouseDialog(Context context, String queryUserId, String targetUserId, String targetUserName, String targetHeadName) {
        super(context, R.style.Theme_AppCompat_Dialog_My);
        this.context = context;
        this.queryUserId = queryUserId;
        this.targetUserId = targetUserId;
        this.targetUserName = targetUserName;
        this.targetHeadName = targetHeadName;

        // The layout must be set before any findViewById call, or the lookups return null.
        setContentView(R.layout.dialog_agency_house);
        cancelTv = (TextView) findViewById(R.id.agency_cancel_tv);
        cancelTv.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.agency_house_lv);
        listView.setOnItemClickListener(this);

        // The network request runs from the constructor, so creating this dialog is enough to
        // trigger the lookup; callers do not need to call show().
        loadAgencyHouses();

    }

    //加载用户相关房源
    private void loadAgencyHouses() {
        netWorkRequest = NetWorkRequest.newNetWorkRequest(context);
        // The listener is registered before the request is queued, so the reply is sure to reach
        // this instance's callbacks.
        netWorkRequest.setNetWorkListener(this);

        String url = "http://e.example/project/queryTyAgentInfo.action";
        Map<String, String> params = new HashMap<>();
        params.put("userId", queryUserId);

        // Request id 0 is passed, but both callbacks ignore requestID.
        postRequest = netWorkRequest.getPostRequest(0, url, params);
        netWorkRequest.add(postRequest);
        // The spinner is closed by dialogDismiss in both onResponse and onErrorResponse.
        progressDialog = ProgressDialog.show(context, null, context.getString(R.string.loading));
    }

    private TextView cancelTv;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agency_cancel_tv:
                dismiss();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the adapter built over dataEntities, so get(position) matches
        // the row that was tapped.
        Toast.makeText(context, dataEntities.get(position).getProjectName(), Toast.LENGTH_LONG).show();

        VoiceCallActivity.startVoiceCallActivity(context, targetUserId, false,
                dataEntities.get(position).getProjectId(), dataEntities.get(position).getProjectName(),
                targetUserName, targetHeadName, false);
        // The dialog closes once the call screen has been asked to start.
        dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // postRequest is set during construction, so a request still in flight when the dialog
        // stops is cancelled and its callbacks are not delivered.
        if (postRequest!=null)
            netWorkRequest.cancelAll(postRequest);
    }

    private void dialogDismiss() {
        // Both checks let either callback call this safely, even if the spinner is already gone.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onResponse(String json, int requestID) {
        dialogDismiss();
        try {
            SimpleHouseBean simpleHouseBean = JSON.parseObject(json, SimpleHouseBean.class);
            Log.d("agencyHouse","json--"+json);
            // If data is null, size() throws and the catch logs and tells the user, and no call is
            // started.
            dataEntities = simpleHouseBean.getData();
            // The adapter is filled before deciding whether to show the dialog, so the list is
            // ready when it appears.
            showList(dataEntities);

            // With two projects the dialog opens for a choice; with one, the call starts and the
            // dialog never opens; with zero, only the spinner closes and nothing is shown.
            if (dataEntities.size() > 1)
                show();
            else if (1 == dataEntities.size()) {
                VoiceCallActivity.startVoiceCallActivity(context, targetUserId, false,
                        dataEntities.get(0).getProjectId(), dataEntities.get(0) .getProjectName(),
                        targetUserName, targetHeadName, false);
            }

        } catch (Exception e) {
            // Any parse failure or a null parsed object also ends up here.
            Log.d("agencyHouse","json解析异常"+json);
            Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onErrorResponse(VolleyError volleyError, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        // A network failure only logs; a malformed reply tells the user. The dialog stays unshown.
        dialogDismiss();
        Log.d("agencyHouse","onErrorResponse");
        if (volleyError instanceof ParseError)
            Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
    }

    private void showList(List<SimpleHouseBean.DataEntity> dataEntities) {
        // The adapter is given the same list instance that onItemClick reads from.
        AgencyHouseAdapter agencyHouseAdapter = new AgencyHouseAdapter(context, dataEntities);
        listView.setAdapter(agencyHouseAdapter);

    }
}
