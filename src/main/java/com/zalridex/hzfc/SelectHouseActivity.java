/*
 * Loads the house models of one project and shows them in a list while a progress dialog waits for
 * the reply. initData sends the request with the projectId passed in the launching intent. Either
 * onResponse or onErrorResponse closes the dialog, and a successful reply is parsed and appended
 * to data behind the adapter. The menu's save item returns result code REQUEST_CODE_SELECT to the
 * caller, while the home button wipes the "select" preferences before leaving.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.adapter.SelectHousesAdapter;
import com.zalridex.hzfc.bean.SelectHouseInfo;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectHouseActivity extends MyBaseActivity implements NetWorkRequest.NetWorkListener {

    private ActionBar actionBar;
    private NetWorkRequest mNetwork;
    private ProgressDialog mProgressDialog;
    private StringRequest mRequest;
    /**
     * Editor on the "select" preferences file, opened in onCreate and used to clear that file when
     * the user leaves by the home button.
     */
    private SharedPreferences.Editor edit;
    private SharedPreferences sp;
    @Bind(R.id.lv_select_houses)
    ListView lv_select_houses;
    private SelectHousesAdapter selectHousesAdapter;
    private SelectHouseInfo selectHouseInfo;
    private MenuItem saveMenuItem;
    /**
     * Passed to setResult as the result code, so the calling activity can recognise a confirmed
     * selection.
     */
    private static final int REQUEST_CODE_SELECT = 111;
    private List<SelectHouseInfo.Data> data = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_houses);
        ButterKnife.bind(this);
        sp = getSharedPreferences("select", Context.MODE_PRIVATE);
        edit = sp.edit();
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        initData();

    }

    private void initData() {
        mNetwork = NetWorkRequest.newNetWorkRequest(this);
        mNetwork.setNetWorkListener(this);
        // The dialog is shown after the request is queued; dialogDismiss checks that the dialog
        // exists and is showing before closing it.
        LoadData();
        mProgressDialog = ProgressDialog.show(this, null,
                this.getString(R.string.getdata_progress));
    }

    private void LoadData() {
        Map<String, String> params = new HashMap<String, String>();
        // The launching intent must carry extras holding a projectId string; without extras,
        // getExtras() returns null and this line throws.
        params.put("projectId", getIntent().getExtras().getString("projectId"));
        mRequest = mNetwork.getPostRequest(0, "http://e.realty.example/unity3d/loadModeInfo.action", params);
        mNetwork.add(mRequest);
    }


    @Override
    public void onResponse(String response, int requestID) {
        dialogDismiss();
        // Null or empty replies are ignored and leave the list as it was.
        if (response != null && !"".equals(response)) {
            selectHouseInfo = JSONObject.parseObject(response, SelectHouseInfo.class);
            // Rows are appended, so each reply adds to what earlier replies loaded.
            data.addAll(selectHouseInfo.getData());
            if (selectHousesAdapter == null) {
                selectHousesAdapter = new SelectHousesAdapter(this, data);
                lv_select_houses.setAdapter(selectHousesAdapter);
            } else {
                selectHousesAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        dialogDismiss();
        Toast.makeText(SelectHouseActivity.this, "异常情况", Toast.LENGTH_SHORT).show();
    }

    private void dialogDismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                edit.clear().commit();
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_select_houses, menu);
        saveMenuItem = menu.findItem(R.id.select_houses_title);
        saveMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent=new Intent(SelectHouseActivity.this,MyCommentActivity.class);
                // Sends result code 111 back to the activity that started this one, with the
                // intent as the result data.
                setResult(REQUEST_CODE_SELECT, intent);
                finish();
                return false;
            }
        });
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    protected void onResume() {

        super.onResume();

    }
}
