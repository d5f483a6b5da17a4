/*
 * Drives the client navigation drawer. onCreate reads the stored login for the user id and builds
 * the portrait image options, onCreateView inflates and binds the views, and onViewCreated fills
 * the name, the portrait and the new-version dot from preferences. Each menu click schedules the
 * drawer to close and opens a screen. The exit item asks for confirmation, then posts a logout
 * request; on success it logs out of the messaging SDK through BaseApplication, clears both
 * preference stores, stops push and restarts at WeChatActivity in a fresh task.
 */
package com.zalridex.hzfc.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.EMCallBack;
import com.zalridex.hzfc.CMainActivity;
import com.zalridex.hzfc.CheckUpdateActivity;
import com.zalridex.hzfc.HouseActivities;
import com.zalridex.hzfc.MFBHelperActivity;
import com.zalridex.hzfc.PersonalInfoActivity;
import com.zalridex.hzfc.PreferenceSettingActivity;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.SettingActivity;
import com.zalridex.hzfc.ThemeSelectorActivity;
import com.zalridex.hzfc.WeChatActivity;
import com.zalridex.hzfc.WebActivity;
import com.zalridex.hzfc.application.BaseApplication;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.customviews.RoundImageView;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class CDrawerFragment extends MyBaseFragment implements View.OnClickListener{

	@Bind(R.id.drawer_c_portrait)
	RoundImageView drawerCPortrait;
	@Bind(R.id.drawer_name)
	TextView drawerName;
	@Bind(R.id.drawer_c_activities)
	Button drawerCActivities;
	@Bind(R.id.drawer_service)
	Button drawerService;
	@Bind(R.id.drawer_bug_intention)
	Button drawerBugIntention;
	@Bind(R.id.drawer_c_helper)
	Button drawerCHelper;
	@Bind(R.id.drawer_c_style)
	Button drawerCStyle;
	@Bind(R.id.drawer_c_about)
	Button drawerCAbout;
	@Bind(R.id.drawer_c_setting)
	Button drawerCSetting;
	@Bind(R.id.drawer_c_exit)
	Button drawerCExit;

	@Bind(R.id.point_redabout)
	ImageView redImage;

	private NetWorkRequest netWorkRequest;
	private CMainActivity activity;
	private StringRequest postRequest;
	/**
	 * Default preference store, created in init and used for the user id and for clearing on
	 * logout.
	 */
	private MFBPreference mpf;
	/**
	 * Also the default store, but created in onViewCreated and used for the name, portrait and
	 * version flag.
	 */
	private MFBPreference mfbPreference;
	private LoginInfo loginInfo;
	/**
	 * Stays 0 when no login is stored, and that 0 is then sent as the userId on logout.
	 */
	private int myUserId;
	/**
	 * Shown by LogOutService and dismissed in every failure path and after a successful SDK
	 * logout.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Separate named store "cache_preference", wiped together with the default store on logout.
	 */
	private MFBPreference cachePreference;
	private DisplayImageOptions options;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init casts the host to CMainActivity, so hosting this fragment in any other activity
		// throws ClassCastException here.
		init();
		// The same placeholder covers loading, failure and an empty URI, and caching in memory and
		// on disk avoids refetching the portrait each time the view is rebuilt.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.touxiang_null)
				.showImageOnLoading(R.drawable.touxiang_null)
				.showImageForEmptyUri(R.drawable.touxiang_null)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.c_fragment_drawer, container,
				false);
		// The bound fields are valid from here until onDestroyView unbinds them.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mfbPreference = new MFBPreference(getActivity());
		// If no login is stored, the name and portrait keep their layout defaults.
		loginInfo = mfbPreference.getObject("logininfo", LoginInfo.class);
		if (loginInfo != null) {
			drawerName.setText(loginInfo.getUserInfo().getNickName());
			ImageLoader.getInstance().displayImage(
					BaseUtil.getImagepath(loginInfo.getUserInfo().getUserId()
							+ "", loginInfo.getUserInfo().getHeadName(), "2"),
					drawerCPortrait, options);
		}
		// Must follow the assignment of mfbPreference above, which versionMethod reads.
		versionMethod();
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	private void init() {
		activity = (CMainActivity) getActivity();
		mpf = new MFBPreference(getActivity());
		cachePreference = new MFBPreference( getActivity(), "cache_preference");
		// This local shadows the field, which is set only in onViewCreated.
		LoginInfo loginInfo = mpf.getObject("logininfo", LoginInfo.class);
		if (loginInfo != null) {
			myUserId = loginInfo.getUserInfo().getUserId();
		}
		netWorkRequest = NetWorkRequest.newNetWorkRequest(getActivity());
	};

	@OnClick(R.id.drawer_service)
	void service() {
		WebActivity.startWebActivity(getActivity(), "顾问服务介绍",
				"http://e.housing-app.example/html/app/service_introduce.html");
		// The drawer closes 250 ms later, after the web screen has been started.
		closeDrawer();
	}
	
	private void versionMethod() {
		// An absent key reads as false, so the dot stays hidden until the flag is written.
		boolean versionBl = mfbPreference.get("new_version", false);
		if (versionBl) {
			redImage.setVisibility(View.VISIBLE);
		} else {
			redImage.setVisibility(View.GONE);
		}
	}
	@OnClick({R.id.drawer_c_portrait,R.id.drawer_c_activities,
		R.id.drawer_bug_intention,R.id.drawer_c_helper,R.id.drawer_c_style,R.id.drawer_c_about,
		R.id.drawer_c_setting,R.id.drawer_c_exit})
	@Override
	public void onClick(View v) {
		// Unlisted ids, including drawer_service, fall to default and do nothing.
		switch (v.getId()) {
		case R.id.drawer_c_portrait:
			startActivity(new Intent(getActivity(),PersonalInfoActivity.class));
			closeDrawer();
			break;
		case R.id.drawer_c_activities:
			closeDrawer();
			HouseActivities.startActivity(getActivity());
			break;
		case R.id.drawer_bug_intention:
			closeDrawer();
			Intent intent = new Intent(getActivity(),PreferenceSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.drawer_c_helper:
			closeDrawer();
			MFBHelperActivity.startMFBHelperActivity(getActivity(), MFBHelperActivity.Type.Client);
			break;
		case R.id.drawer_c_style:
			closeDrawer();
			ThemeSelectorActivity.startActivity(getActivity());
			break;
		case R.id.drawer_c_about:
			closeDrawer();
			startActivity(new Intent(getActivity(), CheckUpdateActivity.class));
			break;
		case R.id.drawer_c_setting:
			closeDrawer();
			SettingActivity.StartSettingActivity(getActivity());
			break;
		case R.id.drawer_c_exit:
		
			// Exit does not close the drawer, and the null negative listener just dismisses the
			// dialog.
			new AlertDialog.Builder(getActivity())
					.setMessage(R.string.check_logout_hint)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									LogOutService();
								}
							}).setNegativeButton(R.string.button_cancel, null)
					.create().show();
			break;
		default:
			break;
		}

	}

	private void LogOutService() {
		// The dialog is shown before the request so that either callback can dismiss it.
		progressDialog = ProgressDialog.show(getActivity(), null,
				getString(R.string.logout_progress));
		Map<String, String> parmars = new HashMap<String, String>();
		// For example, a stored user id of 57 is sent as the string "57".
		parmars.put("userId", "" + myUserId);
		postRequest = netWorkRequest.getPostRequest(4,
				"http://e.housing-app.example/user/appLogout.action", parmars,
				new NetWorkRequest.NetWorkListener() {

					@Override
					public void onResponse(String response, int requestID) {
						Log.e("ACTION_LOGOUT", "退出成功");
						// Server success alone leaves the dialog up; it is dismissed only when the
						// SDK logout reports back.
						logout();
					}

					@Override
					public void onErrorResponse(VolleyError error,
							NetWorkRequest.RequestStatus requeststatus, int requestID) {
						// On failure the local login and preferences stay intact, so the user is
						// still logged in.
						dialogDismiss();
						Toast.makeText(getActivity(), "退出失败，请重试", Toast.LENGTH_SHORT)
								.show();
					}
				});
		netWorkRequest.add(postRequest);
	}

	private void logout() {
		BaseApplication.getInstance().logout(new EMCallBack() {

			@Override
			public void onSuccess() {
				// The SDK callback is handled by posting onto the UI thread, since the dialog,
				// toasts and activity start below are UI calls.
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Log.d("info", "环信退出success");
						dialogDismiss();
						// Clearing the default store removes "logininfo", so the next launch finds
						// no login.
						mpf.clear();
						cachePreference.clear();
						JPushInterface.stopPush(getActivity());
						// CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return
						// to the logged-in screens.
						getActivity()
								.startActivity(
										new Intent()
												.setClass(getActivity(),
														WeChatActivity.class)
												.setFlags(
														Intent.FLAG_ACTIVITY_CLEAR_TOP
																| Intent.FLAG_ACTIVITY_NEW_TASK
																| Intent.FLAG_ACTIVITY_CLEAR_TASK));
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dialogDismiss();
						Toast.makeText(getActivity(), "退出失败，请重试", Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		});
	}

	private void dialogDismiss() {
		// The null check covers a dismiss before any logout began, and isShowing avoids dismissing
		// twice.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	// Closes the drawer after a short delay so the click feedback is visible
	private void closeDrawer() {
		// The Handler binds to the calling thread's looper, which is the main thread since calls
		// come from click handlers, and the 250 ms delay runs closeDrawerLayout on the host
		// activity.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				activity.closeDrawerLayout();
			}
		}, 250);
	}

}
