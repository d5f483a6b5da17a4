package com.zalridex.hzfc.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalridex.hzfc.application.BaseApplication;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.SysParamsBean;
import com.zalridex.hzfc.utils.Constants;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 定位服务：MainActivity 以 ACTION_START_LOCATION 绑定。按系统参数 heartConnect 的间隔（秒）定位，
 * 记下当前经纬度与城市，并把位置作为心跳发给服务器（顾问的足迹由此而来）。
 */
public class LocationService extends Service implements AMapLocationListener {

	private AMapLocationClient locationClient;
	private NetWorkRequest netWorkRequest;

	@Override
	public IBinder onBind(Intent intent) {
		return new Binder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		netWorkRequest = NetWorkRequest.newNetWorkRequest(this);
		SysParamsBean params = new MFBPreference(this).getObject("systemParams", SysParamsBean.class);
		int heartConnect = params != null && params.getData() != null && params.getData().getHeartConnect() > 0
				? params.getData().getHeartConnect() : 60;
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setInterval(heartConnect * 1000);
		locationClient = new AMapLocationClient(this);
		locationClient.setLocationOption(option);
		locationClient.setLocationListener(this);
		locationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location.getErrorCode() != 0) return;
		Constants.latitude = location.getLatitude();
		Constants.longitude = location.getLongitude();
		BaseApplication.cityName = location.getCity();
		LoginInfo loginInfo = new MFBPreference(this).getObject("logininfo", LoginInfo.class);
		if (loginInfo == null) return;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", loginInfo.getUserInfo().getUserId() + "");
		params.put("latlng", location.getLatitude() + "," + location.getLongitude());
		netWorkRequest.add(netWorkRequest.getPostRequest(0, "http://e.estate.example/common/heartConnect.action", params));
	}

	@Override
	public void onDestroy() {
		locationClient.onDestroy();
		super.onDestroy();
	}
}
