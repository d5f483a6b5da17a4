/*
 * Shows a list of activities fetched from the server. onCreate sets up the list and sends one POST
 * with userType 3. onResponse parses the JSON into HouseActivitiesBean, appends its entries to
 * list and hands list to the adapter through refresh. The empty-list hint appears only when the
 * server returns no entries and nothing was loaded before. The progress dialog opened by loadData
 * is closed by both callbacks and by onDestroy.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.adapter.HouseActivitiesAdapter;
import com.zalridex.hzfc.bean.HouseActivitiesBean;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseActivities extends MyBaseActivity implements NetWorkRequest.NetWorkListener {
    @Bind(R.id.houseactivities_recyclerView)
    RecyclerView listView;
    @Bind(R.id.tv_hint_noactivity)
    TextView noactivityTv;

    private HouseActivitiesAdapter adapter;
    private NetWorkRequest network;
    private ProgressDialog progressDialog;
    private StringRequest stringRequest;
    /**
     * The adapter is given this same list object, so entries added later show up after
     * notifyDataSetChanged.
     */
    List<HouseActivitiesBean.DataEntity> list = new ArrayList<HouseActivitiesBean.DataEntity>();

    public static void startActivity(Context context) {
        Intent i = new Intent(context, HouseActivities.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_activities);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView.setLayoutManager(new LinearLayoutManager(this));
        network = NetWorkRequest.newNetWorkRequest(this);
        network.setNetWorkListener(this);
        loadData();
    }

    private void loadData() {
        Map<String, String> parmers = new HashMap<String, String>();
        parmers.put("userType", "3");
        // Request id 0 is passed but never checked, since this is the only request the activity
        // sends.
        stringRequest = network.getPostRequest(0, "http://e.house-app.example/project/queryProActivity.action", parmers);
        network.add(stringRequest);
        progressDialog = ProgressDialog.show(this, null, "正在加载数据");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onResponse(String response, int requestID) {
        dialogDismiss();
        HouseActivitiesBean houseActivitiesBean = JSONObject.parseObject(response, HouseActivitiesBean.class);
        List<HouseActivitiesBean.DataEntity> data = houseActivitiesBean.getData();
        // A null data list changes neither the list nor the hint, but refresh still runs.
        if (data != null) {
            if (data.size() > 0) {
                noactivityTv.setVisibility(View.GONE);
                list.addAll(data);
            } else {
                // An empty answer shows the hint only when nothing was loaded earlier, so entries
                // already shown stay visible.
                if (list.size() == 0) {
                    noactivityTv.setVisibility(View.VISIBLE);
                }
            }
        }
        refresh();
    }

    @Override
    protected void onDestroy() {
        // The pending request is cancelled so Volley does not deliver its answer to a destroyed
        // activity.
        if (stringRequest != null) {
            stringRequest.cancel();
        }
        dialogDismiss();
        super.onDestroy();
    }

    private void dialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void refresh() {
        // The adapter is created on the first answer, so the RecyclerView has no adapter until
        // then.
        if (adapter == null) {
            adapter = new HouseActivitiesAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        dialogDismiss();
        // A null status closes the dialog without showing any message.
        if (requeststatus != null) {
            Toast.makeText(this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
