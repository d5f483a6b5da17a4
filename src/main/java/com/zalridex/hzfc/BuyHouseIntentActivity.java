/*
 * Shows another user's house-buying preferences: area, room count and total price. onCreate binds
 * the views, and initView registers the activity as the NetWorkRequest listener, reads the
 * "friendId" extra and posts a query while showing a progress dialog. onResponse parses the JSON
 * into BuyHouseIntentBean and fills the three labels from the first entry, turning coded values
 * into display text. onErrorResponse shows a toast. Both callbacks dismiss the dialog, and
 * onDestroy dismisses it again and cancels the request.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.bean.BuyHouseIntentBean;
import com.zalridex.hzfc.bean.IntentData;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyHouseIntentActivity extends MyBaseActivity implements NetWorkRequest.NetWorkListener {

    private NetWorkRequest netWork;
    /**
     * Kept in a field so onDestroy can pass the pending request to cancelAll.
     */
    private StringRequest stringRequest;
    private String friendId;
    @Bind(R.id.tv_location)
    TextView locationTv;
    @Bind(R.id.tv_housetype)
    TextView houseTypetv;
    @Bind(R.id.tv_price)
    TextView priceTv;
    private ProgressDialog progressDialog;


    /**
     * The id travels as the "friendId" extra, which initView reads back.
     */
    public static void startActivity(Context context, String friendId) {
        Intent intent = new Intent(context, BuyHouseIntentActivity.class);
        intent.putExtra("friendId", friendId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_house_intent);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    private void initView() {
        netWork = NetWorkRequest.newNetWorkRequest(this);
        netWork.setNetWorkListener(BuyHouseIntentActivity.this);
        friendId = getIntent().getStringExtra("friendId");
        // Appending "" lets a missing extra log as "null" instead of failing.
        Log.e("查询别人购房意向", friendId + "");
        LoadBuyHOuseIntent();
    }

    private void LoadBuyHOuseIntent() {
        Map<String, String> parmams = new HashMap<String, String>();
        parmams.put("userId", friendId);
        // Request id 0 is the only request this screen sends, so the callbacks ignore requestID.
        stringRequest = netWork.getPostRequest(0, "http://api.example/user/queryBuyIntention.action", parmams);
        netWork.add(stringRequest);
        // The dialog appears after the request is queued and is dismissed by whichever of
        // response, error or onDestroy comes first.
        progressDialog = ProgressDialog.show(BuyHouseIntentActivity.this, null, getString(R.string.getdata_progress));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponse(String response, int requestID) {
        dialogDismiss();
        System.out.println("查询购房意向--=" + response);
        BuyHouseIntentBean buyIntent = JSONObject.parseObject(response, BuyHouseIntentBean.class);
        List<IntentData> data = buyIntent.getData();
        // A null or empty list sets all three labels to the "未填" text; otherwise only the first
        // entry is used.
        if ((data == null) || (data.size() == 0)) {
            locationTv.setText("未填");
            houseTypetv.setText("未填");
            priceTv.setText("未填");
            return;
        }
        //地区
        locationTv.setText(data.get(0).getCountyName());
        //房型
        int modeType = Integer.parseInt(data.get(0).getModeType());
        // Codes 0 to 6 map to room-count labels, for example 3 gives "三室"; any other number leaves
        // the text as it was.
        switch (modeType) {
            case 0:
                houseTypetv.setText("任意");
                break;
            case 1:
                houseTypetv.setText("一室");
                break;
            case 2:
                houseTypetv.setText("二室");
                break;
            case 3:
                houseTypetv.setText("三室");
                break;
            case 4:
                houseTypetv.setText("四室");
                break;
            case 5:
                houseTypetv.setText("五室");
                break;
            case 6:
                houseTypetv.setText("五室以上");
                break;
        }
        //总价
        String priceRange = data.get(0).getPriceRange();
        // "0" means no price limit. Other values are "low-high" ranges in yuan, for example
        // "2000000-3000000" shows "200-300万". The first two ranges are matched with equals and the
        // rest with endsWith, and a string that matches none leaves the label unchanged.
        if ("0".equals(priceRange)) {
            priceTv.setText("无限制");
        } else {
            if (priceRange.equals("0-600000")) {
                priceTv.setText("60万以下");
            }
            if (priceRange.equals("600000-1200000")) {
                priceTv.setText("60-120万");
            }
            if (priceRange.endsWith("1200000-2000000")) {
                priceTv.setText("120-200万");
            }
            if (priceRange.endsWith("2000000-3000000")) {
                priceTv.setText("200-300万");
            }
            if (priceRange.endsWith("3000000-5000000")) {
                priceTv.setText("300-500万");
            }
            if (priceRange.endsWith("5000000-0")) {
                priceTv.setText("500万以上");
            }
        }
    }

    /**
     * Checks for null and isShowing, so it can be called from both callbacks and from onDestroy in
     * any order.
     */
    private void dialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        dialogDismiss();
        // With a null status the dialog is only dismissed and no toast appears.
        if (requeststatus != null) {
            System.out.println("---查询购房意向");
            Toast.makeText(this, "查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        dialogDismiss();
        super.onDestroy();
        // netWork is null only if initView never ran, so the guard skips the cancel in that case.
        if (netWork != null) {
            netWork.cancelAll(stringRequest);
        }
    }
}
