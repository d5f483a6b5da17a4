/*
 * Shows customers on an AMap map as clustered name markers, with two tabs that switch between
 * their work and home addresses. A POST reply fills csb; showMarkers turns each entry's stored
 * lat-lng string into a CustomMarkerBean in markerOptionsList, then posts message 0 to
 * timeHandler, which runs resetMarks to cluster the markers on screen and redraw the map. Every
 * finished camera move posts the same message, so clusters are rebuilt after each pan or zoom.
 * Tapping a cluster lists its customers, with distances from the last location fix, in a fragment
 * inside the left drawer; tapping a single marker opens that customer's details.
 */
package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.bean.ClientSpreadBean;
import com.zalridex.hzfc.bean.CustomMarkerBean;
import com.zalridex.hzfc.bean.MyClientJhBean;
import com.zalridex.hzfc.fragment.NearByMemberFragment;
import com.zalridex.hzfc.model.MyMarkerCluster;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.StringUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图Activity
 */
public class MapActivity extends MyBaseActivity implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener,
        LocationSource, AMapLocationListener, View.OnClickListener, NetWorkRequest.NetWorkListener {

    //地图中心位置
    private static final LatLng centerLatLng = new LatLng(31.840233, 112.675781);
    /**
     * Assigned once in iniMap; resetMarks, onClick and onLocationChanged all use it, so they rely
     * on onCreate having run.
     */
    private AMap aMap;
    private ActionBar ab;
    //地图控件
    @Bind(R.id.customer_map)
    MapView map;
    //布局：侧滑菜单
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    //布局：Fragment切点位置
    @Bind(R.id.replace_fragment)
    FrameLayout replaceFragment;
    @Bind(R.id.work_spread)
    Button workSpread;
    @Bind(R.id.home_spread)
    Button homeSpread;
    @Bind(R.id.id_iv_tabline)
    ImageView idIvTabline;
    @Bind(R.id.memberAbs)
    TextView memberAbs;
    @Bind(R.id.container)
    LinearLayout container;

    //获取屏幕的宽和高
    private int height;
    /**
     * Screen size in pixels; resetMarks keeps only markers whose projected point falls inside
     * 0..width by 0..height.
     */
    private int width;
    //屏幕宽度的一半
    private int mInImgWidth;
    /**
     * Tracks the selected tab, either "工作" (work, marker type 1) or "生活" (home, type 2); onClick
     * only rebuilds markers when the tapped tab differs from this value.
     */
    private String tagTrans = "工作";

    /**
     * Every marker for the current tab, each carrying the index of its entry in csb.getData();
     * callers clear it before refilling it.
     */
    private ArrayList<CustomMarkerBean> markerOptionsList = new ArrayList<>();
    /**
     * Rebuilt on every resetMarks call with just the markers that are currently on screen.
     */
    private ArrayList<MarkerOptions> markerOptionsListInView = new ArrayList<>();
    //标签指示条的切换动画
    private TranslateAnimation ivTrans = null;
    private TranslateAnimation ivBTrans = null;

    private MarkerOptions markerOptions;
    private LatLng mylocation;
    private ArrayList<String> pos;
    private List<MyClientJhBean> datas;
    private FragmentManager fm;
    private FragmentTransaction ft;
    private NearByMemberFragment nbmf;
    /**
     * Parsed server reply; null until onResponse runs, and showMarkers does nothing while it is
     * null.
     */
    private ClientSpreadBean csb = null;

    /**
     * Counts entries with no address for the current tab; it is reset at both the start and the
     * end of showMarkers.
     */
    private int secrecyNum = 0;
    private List<Integer> indexList = new ArrayList<>();

    /**
     * Set by the map in activate and cleared in deactivate; onLocationChanged only forwards fixes
     * while it is set.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationClientOption;
    private AMapLocation mlocation;
    private UiSettings mUiSettings;

    public static void startMapActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MapActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        // MapView must get the saved state in onCreate before the map is used in iniMap.
        map.onCreate(savedInstanceState);
        // Locked closed, so the drawer never opens by swipe; it only opens from onMarkerClick.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //获取手机屏幕的宽高属性
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        // Half the screen width, so the indicator covers one of the two tabs, e.g. 1080 px wide
        // gives 540.
        mInImgWidth = width / 2;

        // The request is asynchronous, so markers appear only after onResponse, well after iniMap
        // has set up aMap.
        loadDataFromNet();

        //设置指示条的宽度
        ViewGroup.LayoutParams layoutParams = idIvTabline.getLayoutParams();
        layoutParams.width = mInImgWidth;
        idIvTabline.setLayoutParams(layoutParams);

        homeSpread.setOnClickListener(this);
        workSpread.setOnClickListener(this);
        initActionBar();
        iniMap();

    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
        // Stopping location here destroys the client, and activate builds a new one when the map
        // asks for location again.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
        // The client may already be null, because deactivate clears it on every pause.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    /**
     * Posts one request with ID 0 and no parameters; the reply goes to onResponse, and a failure
     * goes to onErrorResponse, which shows a toast; csb stays null and no markers are drawn.
     */
    private void loadDataFromNet() {
        NetWorkRequest netWorkRequest = NetWorkRequest.newNetWorkRequest(this);
        netWorkRequest.setNetWorkListener(this);
        StringRequest request = netWorkRequest.getPostRequest(0, "http://app.example/user/queryCustomLocal.action", null);
        netWorkRequest.add(request);

    }


    private void initActionBar() {
        ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    private void initTransAnimation() {
        // The animations are built once and reused; they need mInImgWidth, which onCreate sets.
        if (ivTrans == null || ivBTrans == null) {
            // Slides the indicator from the work tab (x 0) to the home tab (x mInImgWidth);
            // fillAfter keeps it there once the animation ends.
            ivTrans = new TranslateAnimation(0, mInImgWidth, 0, 0);
            ivTrans.setDuration(200);
            ivTrans.setFillAfter(true);

            ivBTrans = new TranslateAnimation(mInImgWidth, 0, 0, 0);
            ivBTrans.setDuration(200);
            ivBTrans.setFillAfter(true);
        }
    }

    /**
     * 初始化AMap对象
     */
    private void iniMap() {
        // The guard makes setup run once, even if this method is called again.
        if (aMap == null) {
            aMap = map.getMap();
            setUpMap();
            //禁用倾斜和旋转手势
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setTiltGesturesEnabled(false);
            mUiSettings.setRotateGesturesEnabled(false);
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {

        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.location_marker));//设置定位蓝点的Icon图标方式，需要用到BitmapDescriptor类对象作为参数。
        myLocationStyle.strokeColor(Color.BLACK);//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));//设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.strokeWidth(1.0f);//设置定位蓝点精度圆圈的边框宽度的方法。
        aMap.setMyLocationStyle(myLocationStyle);
        //设置定位监听
        aMap.setLocationSource(this);
        // 设置默认定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        //设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        // Both listeners drive the clustering: camera moves rebuild the clusters, and marker taps
        // open the list or the details.
        aMap.setOnCameraChangeListener(this);// 在地图视角变化时调用功能，也就是汇聚点列表展示
        // 点击事件，聚合点点击后在侧滑菜单中展示列表
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * 重新绘制Marks
     */
    private void resetMarks() {
        //坐标转换
        Projection projection = aMap.getProjection();
        // The on-screen test uses the current projection, so it has to be redone after every
        // camera move.
        markerOptionsListInView.clear();
        for (int i = 0; i < markerOptionsList.size(); i++) {
            MarkerOptions mp = markerOptionsList.get(i).getMarkerOptions();
            Point screenPoint = projection.toScreenLocation(mp.getPosition());
            if (screenPoint.x >= 0 && screenPoint.y >= 0 && screenPoint.x <= width && screenPoint.y <= height) {
                markerOptionsListInView.add(mp);
            }
        }
        /************** 对可视区域内的点进行聚合，这里设置聚合距离为60 *************/
        ArrayList<MyMarkerCluster> clustersMarker = new ArrayList<>();
        // Greedy clustering in list order: a marker joins the first existing cluster whose bounds
        // contain its position, or else starts a new cluster with a 60 px distance, so the result
        // depends on the order of markerOptionsList.
        for (MarkerOptions mp : markerOptionsListInView) {
            if (clustersMarker.size() == 0) {
                clustersMarker.add(new MyMarkerCluster(MapActivity.this, mp, projection, 60));
                continue;
            }
            boolean isIn = false;
            for (MyMarkerCluster cluster : clustersMarker) {
                if (cluster.getBounds().contains(mp.getPosition())) {
                    cluster.addMarker(mp);
                    isIn = true;
                    break;
                }
            }

            if (!isIn) {
                clustersMarker.add(new MyMarkerCluster(MapActivity.this, mp, projection, 60));
            }
        }
        for (MyMarkerCluster mmc : clustersMarker) {
            // Each cluster's final position and icon are computed only after all its markers have
            // been added.
            mmc.setpositionAndIcon();
        }
        //清除地图覆盖物
        aMap.clear();
        //增加自己的位置
        if (mlocation != null) {
            // aMap.clear() also removes the location marker, so it is added again here before the
            // clusters.
            aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(mlocation.getLatitude(), mlocation.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker)));
        }
        for (MyMarkerCluster cluster : clustersMarker) {
            aMap.addMarker(cluster.getOptions());
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Sent through the handler, so resetMarks runs as a separate message on the main thread
        // instead of inside the camera callback.
        timeHandler.sendEmptyMessage(0);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getSnippet() == null) {
            return true;
        }
        // A snippet with a hyphen is treated as a list of member titles; each part is matched
        // against the "marker"+i titles that showMarkers assigns, to build the drawer list.
        if (marker.getSnippet().toString().contains("-")) {
            String[] snippetParts = marker.getSnippet().split("-");
            pos = new ArrayList<>();
            //两点间距离
            float distance;
            // 保留两位小数
            DecimalFormat df = new DecimalFormat("######0.00");
            datas = new ArrayList<>();
            datas.clear();
            for (String snippetPart : snippetParts) {
                for (int i = 0; i < markerOptionsList.size(); i++) {
                    String title = markerOptionsList.get(i).getMarkerOptions().getTitle();
                    if (snippetPart.equals(title)) {
                        //计算距离
                        String distanceText = "";
                        if (mylocation != null) {
                            distance = AMapUtils.calculateLineDistance(markerOptionsList.get(i).getMarkerOptions().getPosition(), mylocation);
                            distanceText = df.format(distance / 1000) + "km";
                        }
                        // getIndex maps the marker back to its position in csb.getData(), the
                        // source of the nickname, head image and user id.
                        datas.add(new MyClientJhBean(csb.getData().get(markerOptionsList.get(i).getIndex()).getNickname(), distanceText,
                                csb.getData().get(markerOptionsList.get(i).getIndex()).getHeadName(),
                                csb.getData().get(markerOptionsList.get(i).getIndex()).getUserId()));
                        break;
                    }
                }
            }
            setAdapter();
            drawerLayout.openDrawer(Gravity.LEFT);
        } else {
            // A single-marker snippet is "marker"+i; splitting on "er" gives ["mark", i], e.g.
            // "marker12" yields 12, the entry index in csb.getData().
            int poision = Integer.valueOf(marker.getSnippet().toString().split("er")[1]);

            CustomerDetailsActivity.startActivity(this, "", csb.getData().get(poision).getUserId()+"");
        }

        // Returning true consumes the tap.
        return true;
    }

    /**
     * 在侧滑菜单中展示附近客户列表
     */
    private void setAdapter() {
        // Each call replaces the drawer fragment with a new one built from the current datas,
        // passed as a Serializable argument under "data".
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        nbmf = new NearByMemberFragment();
        Bundle bunde = new Bundle();
        bunde.putSerializable("data", (Serializable) datas);
        nbmf.setArguments(bunde);
        ft.replace(R.id.replace_fragment, nbmf);
        ft.commit();
    }

    //在地图视角变化时调用功能，也就是汇聚点列表展示
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    resetMarks();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        boolean firstFix = mylocation == null;
        // mylocation is kept for the distances that onMarkerClick shows.
        if (mListener != null && aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            mListener.onLocationChanged(aMapLocation);//显示系统小蓝点
            mlocation = aMapLocation;
            //获取我的当前位置，主要是为了计算具体距我的位置距离
            mylocation = new LatLng(mlocation.getLatitude(),
                    mlocation.getLongitude());
        }
        // Animates the camera to centerLatLng at zoom 5.5 only while no fix had been stored before
        // this callback.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
                centerLatLng, 5.5f);
        // 移动到中心位置放大级别为5.5的位置
        if (firstFix) {
            aMap.animateCamera(update);
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // A client is created only when none exists, so repeated activate calls do not start a
        // second client.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationClientOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            // Requests a fix every 50 × 1000 = 50000 ms.
            locationClientOption.setInterval(50 * 1000);
            locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //优先使用GPS定位
            locationClientOption.setGpsFirst(true);
            locationClient.setLocationOption(locationClientOption);
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Clearing the field lets activate create a fresh client when location is needed again.
        locationClient = null;
    }

    public Bitmap getBitMap(String text) {

        // The i_mfb icon is copied, and the text is drawn onto the copy.
        Bitmap bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.i_mfb).getBitmap();
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);// 画笔
        textPaint.setTextSize(15);// 字体大小
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);// 采用的颜色
        // With centre alignment, x is the text's midpoint and y its baseline; e.g. a 90×60 icon
        // puts the midpoint at 30 and the baseline at 10, in 15 px white text.
        canvas.drawText(text, bitmap.getWidth() / 3, bitmap.getHeight() / 6, textPaint);// 在x,y位置用画笔绘制文字
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.work_spread:
                // A tap on the already selected tab changes nothing.
                initTransAnimation();
                if (tagTrans.equals("生活")) {
                    tagTrans = "工作";
                    markerOptionsList.clear();
                    //清空上面的所有标签
                    aMap.clear();
                    showMarkers(1);
                    // Reverses ivTrans and slides the indicator back to the work tab.
                    idIvTabline.startAnimation(ivBTrans);
                }
                break;
            case R.id.home_spread:
                initTransAnimation();
                if (tagTrans.equals("工作")) {
                    tagTrans = "生活";
                    markerOptionsList.clear();
                    //清空上面的所有标签
                    aMap.clear();
                    showMarkers(2);
                    idIvTabline.startAnimation(ivTrans);
                }
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // For the up button, finish() closes the screen, and the super call still runs.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResponse(String response, int requestID) {
        csb = JSON.parseObject(response, ClientSpreadBean.class);
        // A new reply always shows the work tab's markers.
        showMarkers(1);
    }

    private void showMarkers(int type) {
        secrecyNum = 0;
        if (csb != null) {
            String sLatlng = "";
            indexList.clear();
            List<ClientSpreadBean.DataEntity> list = csb.getData();
            // An empty or missing list shows a toast and draws nothing.
            if (list == null || list.size() == 0) {
                Toast.makeText(MapActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                if (type == 1) {
                    // An entry without a lat-lng for the chosen type adds to secrecyNum and gets
                    // no marker.
                    if (StringUtil.isNotEmpty(list.get(i).getWorkLatlng())) {
                        sLatlng = list.get(i).getWorkLatlng();
                    } else {
                        secrecyNum++;
                    }
                } else if (type == 2) {
                    if (StringUtil.isNotEmpty(list.get(i).getHomeLatlng())) {
                        sLatlng = list.get(i).getHomeLatlng();
                    } else {
                        secrecyNum++;
                    }
                }

                if (sLatlng != "") {
                    // The stored address is "lat,lng", so part 0 is the latitude and part 1 the
                    // longitude.
                    String[] latlngs = sLatlng.split(",");
                    LatLng latLng = new LatLng(Double.valueOf(latlngs[0]), Double.valueOf(latlngs[1]));
                    CustomMarkerBean customMarkerBean = new CustomMarkerBean();
                    // Title and snippet are both "marker"+i, which onMarkerClick parses to find
                    // entry i again.
                    customMarkerBean.setIndex(i);
                    customMarkerBean.setMarkerOptions(new MarkerOptions().position(latLng).
                            title("marker" + i)
                            .snippet("marker" + i)
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromBitmap(getBitMap(list.get(i).getNickname()))));
                    markerOptionsList.add(customMarkerBean);
                    // sLatlng is reset so that the next entry without an address does not reuse
                    // this one.
                    sLatlng = "";
                    indexList.add(i);
                }
            }
            switch (type) {
                case 1:
                    // Reports the total count and how many entries withheld the address for this
                    // tab.
                    memberAbs.setText("您拥有" + list.size() + "位专属客户,其中" + secrecyNum + "位客户对您保密了工作地址信息");
                    break;
                case 2:
                    memberAbs.setText("您拥有" + list.size() + "位专属客户,其中" + secrecyNum + "位客户对您保密了生活地址信息");
                    break;
            }
            // Clustering and drawing wait for the handler message.
            timeHandler.sendEmptyMessage(0);
        }
        secrecyNum = 0;
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        Toast.makeText(MapActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
    }

}
