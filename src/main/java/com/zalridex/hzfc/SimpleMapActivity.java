/*
 * Shows one coordinate, passed in as string extras, on an AMap map view with a single marker, and
 * can ask the AMap app to navigate to it. startSimpleMapActivity packs longitude and latitude into
 * the intent. onCreate binds the views and forwards the saved state to the map before init reads
 * the extras, moves the camera and adds the marker. The same coordinate strings are reused
 * unchanged in the navigation URI, and the map view's lifecycle is driven from onResume, onPause
 * and onDestroy.
 */
package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

public class SimpleMapActivity extends MyBaseActivity  {
    /**
     * The icon is built once per activity instance from a mipmap resource and attached to the
     * marker in init.
     */
    private BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_marker_red);

    @Bind(R.id.tvr_simple_map)
    MapView tvrSimpleMap;
    @Bind(R.id.tvr_map_navi)
    ImageView tvrMapNavi;

    private AMap aMap;
    /**
     * The raw extras are kept as strings so startNavi can put them into the URI exactly as
     * received.
     */
    private String longitude, latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_map);
        ButterKnife.bind(this);
        // The map view must get onCreate with the saved state before getMap is called in init.
        tvrSimpleMap.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // Both extras must be present and hold decimal text, because they are parsed with
        // Double.parseDouble below; LatLng takes latitude first, so the order of the two values is
        // swapped from the extras.
        longitude = intent.getExtras().getString("longitude", "");
        latitude = intent.getExtras().getString("latitude", "");
        LatLng latlnt = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        aMap = tvrSimpleMap.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setCompassEnabled(true);//设置指南针
        uiSettings.setScaleControlsEnabled(true);//设置比例尺控件

        // Animates to the point at zoom level 15 instead of jumping there.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlnt, 15);
        aMap.animateCamera(cameraUpdate);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latlnt);
        markerOptions.perspective(true);
        markerOptions.draggable(false);
        markerOptions.icon(bitmapDescriptor);
        aMap.addMarker(markerOptions);
    }

    public static void startSimpleMapActivity(Context context, String longitude, String latitude) {
        Intent intent = new Intent(context, SimpleMapActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        context.startActivity(intent);
    }

    @OnClick(R.id.tvr_map_navi)
    void startNavi() {
        // Any exception from starting the intent, such as no activity matching the AMap package,
        // is caught and answered with a short toast instead of ending the activity.
        try{
            Intent intent = new Intent();
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("androidamap://navi?sourceApplication="+"美房宝"+"&poiname=" +"hahaha"+  "&lat=" +latitude + "&lon=" +longitude + "&dev=1"+"&style=0"));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        }	catch(Exception e){
            e.printStackTrace();
            Toast.makeText(this, "您未安装高德地图客户端，请先安装！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        tvrSimpleMap.onResume();
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        tvrSimpleMap.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tvrSimpleMap.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;
        switch (item.getItemId()) {
            // The up arrow enabled in init closes this screen; every other item goes to the
            // superclass.
            case android.R.id.home:
                finish();
                break;
            default:
                res = super.onOptionsItemSelected(item);
        }
        return res;
    }
}
