/*
 * Base screen that, when created, asks NetworkService to load system parameters, binds to a
 * location service found by action inside the app's own package, and reads the saved login info to
 * build a push alias from the user id. On each resume the alias goes through MainHandler to JPush.
 * When the callback reports 6002, it posts the same alias again after 10000 ms, so the handler and
 * the callback form a retry loop. Orientation updates are registered from onStart to onStop only
 * when a user was logged in, and they keep the third sensor axis in sensorValue. Subclasses get
 * helpers for logout and for an update dialog.
 */
package com.zalridex.hzfc;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.ShareSDK;

import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.service.NetworkService;
import com.zalridex.hzfc.utils.MFBPreference;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Set;

public class MainActivity extends MyBaseActivity implements SensorEventListener {

	public static final String ACTION_START_LOCATION = "com.zalridex.unified.service.ACTION_START_LOCATION";
	protected SensorManager sensorManager;
	private String alias = "";
	private static final int MSG_SET_ALIAS = 1;
	protected LoginInfo loginInfo = null;
	protected float sensorValue = 0;
	/**
	 * The handler reaches the activity only through a weak reference, so delayed retry messages
	 * still queued do not keep a finished activity in memory.
	 */
	protected final MainHandler mainHandler = new MainHandler(this);
	private MFBPreference mfbPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		mfbPreference = new MFBPreference(this);
		Intent intent = new Intent(this, NetworkService.class);
		intent.setAction("ACTION_LOAD_PARAMS");
		startService(intent);
		Log.d("MainActivity", "开始加载系统参数");
		intent = new Intent();
		intent.setAction(ACTION_START_LOCATION);
		intent.setPackage(getPackageName());
		bindService(intent, connection, Context.BIND_AUTO_CREATE);
		loginInfo = mfbPreference.getObject("logininfo",
				LoginInfo.class);
		System.out.println("==logininfo=" + loginInfo);
		// For a saved user id of 42 the alias becomes "mfyg_mfq_42". Without saved login info
		// onCreate returns here, so sensorManager stays null and the sensor calls in onStart and
		// onStop are skipped.
		if (loginInfo != null) {
			alias = "mfyg_mfq_" + loginInfo.getUserInfo().getUserId();
		} else if (loginInfo == null)
			return;
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	private void setDefaultTags(MFBPreference mfbPreference) {
		// Tags are requested only while the "spotTags" key is absent from preferences.
		if (!mfbPreference.contains("spotTags")) {
			Intent intent = new Intent(this, NetworkService.class);
			intent.setAction("ACTION_LOAD_TAGS");
			startService(intent);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// sensorManager is only set up when a user is logged in
		if (sensorManager != null) {
			sensorManager.registerListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
					SensorManager.SENSOR_DELAY_UI);
		}
	}

	@Override
	protected void onResume() {
		JPushInterface.resumePush(this);
		// Posting on every resume sets the alias again each time the screen comes back to the
		// foreground.
		mainHandler.sendMessage(mainHandler.obtainMessage(MSG_SET_ALIAS, alias));
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	/**
	 * The class is static so it holds no implicit reference to the outer activity.
	 */
	private static class MainHandler extends Handler {
		private final WeakReference<MainActivity> weakReference;

		public MainHandler(MainActivity mainActivity) {
			weakReference = new WeakReference<MainActivity>(mainActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				// get() returns null once the activity has been collected, so a late retry message
				// is dropped here.
				MainActivity activity = weakReference.get();
				if (activity != null) {
					activity.setAlias(msg.obj);
				}
				break;

			default:
				break;
			}
		}

	}

	public void setAlias(Object object) {
		// The cast holds because both posting sites put the String alias field into msg.obj.
		JPushInterface.setAlias(getApplicationContext(), (String) object,
				tagAliasCallback);
	}

	private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int responsecode, String sid, Set<String> tag) {

			String logs;
			switch (responsecode) {
			case 0:// 成功
				logs = "成功";
				Log.d("JPushInterface", logs);
				break;
			case 6002:
				logs = "jpush超时";
				// The retry reads the alias field when it fires again and repeats for as long as
				// timeouts keep coming back.
				mainHandler.sendMessageDelayed(mainHandler.obtainMessage(
						MSG_SET_ALIAS, alias), 10000);
				Log.d("JPushInterface", logs);
				break;
			default:
				logs = "jpush返回码" + responsecode;
				Log.d("JPushInterface", logs);
				break;
			}

		}

	};

	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

		}
	};

	/**
	 * 登出方法
	 */
	protected void logOut(int myUserId) {
		// 调用退出登录Service
		Intent intent = new Intent(this, NetworkService.class);
		intent.setAction("ACTION_LOGOUT");
		// The user id travels to the service under the extra key "myuserId".
		intent.putExtra("myuserId", myUserId);
		startService(intent);
		Log.d("logout", "退出登录");
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// bindService runs in onCreate before the early return, so a matching binding exists here
		// whether or not a user was logged in.
		unbindService(connection);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] val = event.values;
		// Small changes are ignored. With 10.0 stored, a reading of 10.6 is dropped and a reading
		// of 11.2 replaces it.
		if (Math.abs(sensorValue - val[2]) >= 1) {
			sensorValue = val[2];
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * 版本更新
	 */
	protected void showUpdateDialog() {
		// Dialog弹窗提示更新
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("版本更新");
		builder.setMessage("你有新的版本更新");
		// A null listener means cancel only dismisses the dialog.
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 腾讯应用宝下载页面的地址
						Uri uri = Uri
								.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.zalridex.unified");
						// The positive button opens the download page through an ACTION_VIEW
						// intent, which the system resolves to a browser or store app.
						Intent intent = new Intent("android.intent.action.VIEW",
								uri);
						startActivity(intent);
					}
				});
		builder.show();

	}
}
