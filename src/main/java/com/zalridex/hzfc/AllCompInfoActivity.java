/*
 * Shows a list of companies fetched from the server and logs the WeChat user in through the
 * company they pick, or at once through a compId extra when one is passed in. Control runs as a
 * chain through the single onResponse callback, keyed by request ID: the binding reply triggers
 * the open login, the login reply triggers the login-state request, and that reply triggers the
 * Easemob chat login. The fields openid, unionid, openSource and loginInfo carry values from one
 * step to the next, so each step relies on an earlier one having set them. A progress dialog shown
 * at binding stays up until the chat login ends or a request fails. On chat login success the
 * screen opens the main screen matching the user type and closes.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.zalridex.hzfc.adapter.AllCompInfoAdapter;
import com.zalridex.hzfc.application.BaseApplication;
import com.zalridex.hzfc.bean.HouseInfoBean;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.WeChatBean;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllCompInfoActivity extends MyBaseActivity implements  NetWorkRequest.NetWorkListener{
	@Bind(R.id.recycleview)
	RecyclerView recycleview;
	private ProgressDialog mProgressDialog;
	private NetWorkRequest mNetWork;
	private MFBPreference mfbPreference;
	private LoginInfo loginInfo;
	/**
	 * Request IDs given to getPostRequest and handed back to onResponse and onErrorResponse; they
	 * are how the one listener tells the four requests apart, so they must stay distinct.
	 */
	private static final int OPERLOGIN=1;
	private static final int STATE_CODE=2;
	private static final int BoundComp_CODE=0;
	private static final int HouseInfo_CODE=3;
	private StringRequest mboundComptrequest;
	private StringRequest operloginRequest;
	private StringRequest staterequest;
	private String unionid;
	private String openid;
	private String openSource;
	private AllCompInfoAdapter adapter;
	/**
	 * Backing list shared by reference with the adapter, so rows appended here show up once
	 * notifyDataSetChanged is called.
	 */
	private List<HouseInfoBean.DataEntity> list=new ArrayList<>();
	private WeChatBean weChatBean;
	private StringRequest getHouseInfoRequest;
	/**
	 * A second preference store named "theme", used only for the theme_app key after chat login.
	 */
	private MFBPreference themePerfrence;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_comp_info);
		ButterKnife.bind(this);
		// The listener is registered before getHouseInfo queues the first request, so that reply
		// reaches onResponse.
		mNetWork = NetWorkRequest.newNetWorkRequest(this);
		mNetWork.setNetWorkListener(this);
		mfbPreference = new MFBPreference(this);
		themePerfrence=new MFBPreference(this,"theme");
		recycleview.setLayoutManager(new LinearLayoutManager(this));
		// Both binding paths read openid, unionid, nickname, gender and icon from this profile.
		weChatBean= (WeChatBean) getIntent().getSerializableExtra("wechat");
		getHouseInfo();
		// With a compId extra the company is bound right away, without waiting for a pick from the
		// list; the list is still requested above.
		if (getIntent().hasExtra("compId")) {//扫码得到的公司渠道：直接绑定
			openid = weChatBean.getOpenid();
			unionid = weChatBean.getUnionid();
			openSource = "2";
			// A gender of "0" is sent as "8" and any other value passes through unchanged, the
			// same mapping the item click uses.
			BoundComp(getIntent().getStringExtra("compId"), getIntent().getStringExtra("channelId"), openid, unionid, openSource,
					weChatBean.getNickname(), "0".equals(weChatBean.getGender()) ? "8" : weChatBean.getGender(), weChatBean.getIcon());
		}
	}
	/**
	 * Posts an empty parameter map; the reply arrives in onResponse under HouseInfo_CODE.
	 */
	private void getHouseInfo() {
		Map<String, String> params = new HashMap<>();
		getHouseInfoRequest = mNetWork.getPostRequest(HouseInfo_CODE, "http://api.example/user/getAllCompInfo.action", params);
		mNetWork.add(getHouseInfoRequest);
	}

	/**
	 * Puts the WeChat profile under the "wechat" key that onCreate reads; no compId is added, so
	 * this launch shows the list for the user to choose from.
	 */
	public static  void startActivity(Context context,WeChatBean wechat){
		Intent intent=new Intent(context,AllCompInfoActivity.class);
		intent.putExtra("wechat",wechat);
		context.startActivity(intent);
	}

	@Override
	public void onResponse(String response, int requestID) {
		// A null response is ignored, so the chain does not move past that request.
		if (response!=null) {
			if (requestID== HouseInfo_CODE){
				HouseInfoBean houseInfoBean = JSONObject.parseObject(response, HouseInfoBean.class);
				List<HouseInfoBean.DataEntity> data = houseInfoBean.getData();
				if (data!=null){
					// Rows are appended rather than replacing the list, so each house-info reply
					// adds to what is already shown.
					list.addAll(data);
				    refresh();
				}
			}
		// The binding reply body is not read; any non-null reply moves on to the open login with
		// the ids stored during binding.
		if (requestID == BoundComp_CODE) {
			operLogin();
		} else if (requestID == OPERLOGIN) {
			// Kept in a field because the STATE_CODE branch and the chat login both need it after
			// this reply.
			loginInfo = JSON.parseObject(response, LoginInfo.class);
			setUserLoginState();
		} else if (requestID == STATE_CODE) {
			// The chat user name is "mfyg_mfq_" plus the user id, e.g. user 42 logs in as
			// "mfyg_mfq_42", and the password is the string form of the waste value.
			loginHuanXin("mfyg_mfq_" + loginInfo.getUserInfo().getUserId(), loginInfo.getWaste().toString(), loginInfo);
		}
	}
}

	/**
	 * Creates the adapter on the first call and only notifies it on later calls; the click
	 * listener is set again on every call.
	 */
	private void refresh() {
		if (adapter==null){
			adapter=new AllCompInfoAdapter(this,list);
			recycleview.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		adapter.setOnItemClickListener(new AllCompInfoAdapter.OnItemClickListener() {
			@Override
			public void onItemClickListener(View view, int position) {
				// position indexes the shared list, which is the list the adapter draws its rows
				// from.
				String compId = list.get(position).getCompId();
				String channelId = list.get(position).getChannelId();
				// Stored in fields rather than locals because operLogin reads them once the
				// binding reply arrives.
				openid = weChatBean.getOpenid();
				unionid = weChatBean.getUnionid();
				openSource = "2";
				String nickName = weChatBean.getNickname();
				String sex = weChatBean.getGender();
				if ("0".equals(sex)) {
					sex="8";
				}
				String headPath = weChatBean.getIcon();
				BoundComp(compId,channelId,openid,unionid,openSource,nickName,sex,headPath);
			}
		});
	}

	@Override
	public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
		// A failure at any step of the chain dismisses the dialog; the toast, with its error code,
		// appears only when a status object is supplied.
		dialogDismiss();
		if (requeststatus!=null){
			Toast.makeText(this, "数据解析异常" + requeststatus.getErrorCode(), Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * 公司，渠道绑定
	 */
	private void BoundComp( String compId, String channelId, String openId, String unionid, String openSource,String nickName,String sex,String headPath) {
		Map<String, String> params = new HashMap<>();
		params.put("compId", compId);
		params.put("channelId", channelId);
		params.put("openId", openId);
		params.put("unionId", unionid);
		params.put("openSource", openSource);
		params.put("nickName",nickName);
		params.put("sex",sex);
		params.put("headPath",headPath);
		// The request is queued first, then any dialog still showing is dismissed before a new one
		// is shown, so a second bind does not leave the first dialog unreachable.
		mboundComptrequest = mNetWork.getPostRequest(BoundComp_CODE, "http://api.example/user/openBoundComp.action", params);
		mNetWork.add(mboundComptrequest);
		dialogDismiss();
		mProgressDialog = ProgressDialog.show(this, null, getString(R.string.login_progress));
	}

	/**
	 * 登录请求
	 */
	private void operLogin() {
		// Sends the openid, unionid and openSource fields saved before BoundComp was called.
		Map<String, String> params = new HashMap<>();
		params.put("openId", openid);
		params.put("unionId", unionid);
		params.put("openSource", openSource);
		operloginRequest = mNetWork.getPostRequest(OPERLOGIN, "http://api.example/user/openLogin.action", params);
		mNetWork.add(operloginRequest);
	}

	private void setUserLoginState() {
		LoginInfo.UserInfoEntity userInfo = loginInfo.getUserInfo();
		// Sets custom headers with the user, company and channel ids on mNetWork; the state
		// request below passes null parameters and relies on them.
		mNetWork.customHearder(userInfo.getUserId(), userInfo.getCompId(), userInfo.getChannelId());
		staterequest = mNetWork.getPostRequest(STATE_CODE, "http://api.example/user/setUserLoginState.action", null);
		mNetWork.add(staterequest);
	}

	private void loginHuanXin(String hxuserId, String psw, final LoginInfo loginInfo) {
		System.out.println("hxuserId-----" + hxuserId);
		EMChatManager.getInstance().login(hxuserId, psw, new EMCallBack() {

			@Override
			public void onSuccess() {
				// Saving the login info, starting the next screen and dismissing the dialog are
				// posted to the main thread, while the nick update and loading below run directly
				// in this callback.
				runOnUiThread(new Runnable() {
					public void run() {
						loginInfo.setWeChat(true);
						// Saved under "logininfo" with the WeChat flag set; BMyImpressionActivity
						// reads this same key to find the current user.
						mfbPreference.putObject("logininfo", loginInfo);
						MFBPreference preference=new MFBPreference(AllCompInfoActivity.this , "setting");
						// openGuide is true only when closeGuideFlag is exactly "0".
						preference.put("openGuide", "0".equals(loginInfo.getUserInfo().getCloseGuideFlag())? true :false);
						String themeType= themePerfrence.get("theme_app", "");
						// A theme already stored locally is kept; the server theme is copied in
						// only when theme_app is empty or unset.
						if ("".equals(themeType)){
							String themename = loginInfo.getUserInfo().getTheme();
							themePerfrence.put("theme_app",themename);
						}
						startMain(loginInfo);
						dialogDismiss();
					}
				});
				Log.i("info", "loginactivity环信登录成功");
				// 更新当前用户的nickname
				boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(BaseApplication.currentUserNick.trim());
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
				}
				// 加载当前用户的群组和会话
				try {
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onProgress(int progress, String status) {
				Log.i("info", "登录环信过程中------");
			}

			@Override
			public void onError(final int code, final String message) {
				// On failure the dialog is dismissed and the user stays on this screen to try
				// again.
				Log.i("info", "登录环信失败原因code----" + code + "message----" + message);
				runOnUiThread(new Runnable() {
					public void run() {
						dialogDismiss();
						Toast.makeText(AllCompInfoActivity.this, "登录失败，请重试" , Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
	private void startMain(LoginInfo loginInfo) {
		// User type "3" opens CMainActivity and "2" opens BMainActivity; any other type opens
		// nothing, but the activity still finishes.
		if (loginInfo != null&& loginInfo.getUserInfo().getUserType().equals("3")) {
			Intent intent = new Intent(AllCompInfoActivity.this, CMainActivity.class);
			startActivity(intent);
		} else if (loginInfo.getUserInfo().getUserType().equals("2")) {
			startActivity(new Intent(this, BMainActivity.class));
		}
		finish();
	}
	/**
	 * Does nothing when there is no dialog or it is already hidden, so callers can dismiss without
	 * checking first.
	 */
	private void dialogDismiss() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dialogDismiss();
		if (mNetWork!=null){
			// Passes every request field this screen may have queued to cancelAll; fields for
			// steps never reached are still null here.
			mNetWork.cancelAll(getHouseInfoRequest,operloginRequest,mboundComptrequest,staterequest);
		}
	}
}
