package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.bean.WalkWayBean;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的印迹：置业顾问近期的足迹，每个足迹在地图上一个标记，下方列表点击后地图移到该处。
 */
public class WalkWayActivity extends MyBaseActivity implements NetWorkRequest.NetWorkListener {

    private MapView mapView;
    private AMap aMap;
    private TextView countTv;
    private ListView listView;
    private NetWorkRequest mNetWork;
    private StringRequest mRequest;
    private ProgressDialog mProgressDialog;
    private List<WalkWayBean.DataEntity> list = new ArrayList<>();

    public static void startWalkWayActivity(Context context) {
        Intent intent = new Intent(context, WalkWayActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_way);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("我的印迹");
        mapView = (MapView) findViewById(R.id.walkway_map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        countTv = (TextView) findViewById(R.id.walkway_count_tv);
        listView = (ListView) findViewById(R.id.walkway_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(list.get(position).getLatlng(), 15));
            }
        });
        mNetWork = NetWorkRequest.newNetWorkRequest(this);
        mNetWork.setNetWorkListener(this);
        mRequest = mNetWork.getPostRequest(0, "http://e.estate.example/user/queryZyFootprint.action", null);
        mNetWork.add(mRequest);
        mProgressDialog = ProgressDialog.show(this, null, getString(R.string.getdata_progress));
    }

    @Override
    public void onResponse(String response, int requestID) {
        dialogDismiss();
        WalkWayBean bean = JSONObject.parseObject(response, WalkWayBean.class);
        if (bean.getData() != null) {
            list.addAll(bean.getData());
        }
        countTv.setText(list.size() > 0 ? "共" + bean.getTotalCount() + "个足迹" : "暂无足迹");
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            WalkWayBean.DataEntity entity = list.get(i);
            String text = entity.getWeekdays() + " " + entity.getHeartTime();
            items.add((i + 1) + ". " + text);
            aMap.addMarker(new MarkerOptions().position(entity.getLatlng()).title(text)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker)));
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
        if (list.size() > 0) {
            LatLng first = list.get(0).getLatlng();
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(first, 13));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        dialogDismiss();
        Toast.makeText(this, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    private void dialogDismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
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
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialogDismiss();
        mapView.onDestroy();
        mNetWork.cancelAll(mRequest);
    }
}
