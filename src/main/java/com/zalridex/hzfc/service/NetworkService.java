/*
 * Runs background HTTP POSTs chosen by the intent's action string, using the request helper to
 * queue each one with its own request ID and to log success or failure. onCreate builds the shared
 * preference store and request helper before any intent is handled. Some responses are saved to
 * preferences (system params, tags, the login info's input mark). Some responses start further
 * work: loading params can start this service again with ACTION_LOAD_TAGS, chat-server login comes
 * before the online notification that opens VoiceCallActivity, and a server logout is followed by
 * a chat logout through BaseApplication.
 */
package com.zalridex.hzfc.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.zalridex.hzfc.VoiceCallActivity;
import com.zalridex.hzfc.application.BaseApplication;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.SysParamsBean;
import com.zalridex.hzfc.utils.EncryptionUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理网络请求服务
 * 
 */
public class NetworkService extends IntentService {
	/**
	 * Action strings the switch recognises; a caller sets one with Intent.setAction, and any other
	 * action reaches default and does nothing.
	 */
	public interface ServiceAction {
		String ACTION_LOAD_PARAMS = "ACTION_LOAD_PARAMS";
		String ACTION_LOGIN_EASYMOB = "ACTION_LOGIN_EASYMOB";
		String ACTION_OPEN_GUIDE = "ACTION_OPEN_GUIDE";
		String ACTION_LOGOUT = "ACTION_LOGOUT";
		String ACTION_COUNT_GUIDE = "ACTION_COUNT_GUIDE";
		String ACTION_LOAD_TAGS="ACTION_LOAD_TAGS";
		String ACTION_SAVE_PRE_SETTING="ACTION_SAVE_PRE_SETTING";
        String ACTION_GET_INTENT_MARK="ACTION_GET_INTENT_MARK";
	}

	private String TAG = NetworkService.class.getSimpleName();


	/**
	 * Holds the last request built; each case overwrites it before queueing, while the post-login
	 * notification uses its own local request.
	 */
	private StringRequest postRequest;

	private NetWorkRequest netWorkRequest;

	/**
	 * Backing store for the "systemParams", "spotTags" and "logininfo" entries read and written
	 * below.
	 */
	private MFBPreference mfbPreference;
	public NetworkService() {
		super("NetworkService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
        // Built here and not in the constructor because a Service's Context is only attached by
        // the time onCreate runs.
        mfbPreference = new MFBPreference(this);
		netWorkRequest = NetWorkRequest.newNetWorkRequest(this);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Callers must set an action, because switching on a null String throws
		// NullPointerException.
		switch (intent.getAction()) {
		// 加载部分系统参数
		case ServiceAction.ACTION_LOAD_PARAMS:
		{
			// Request ID 0 with no parameters; the response carries the server's version string
			// for the tag list.
			postRequest = netWorkRequest.getPostRequest(0,
					"http://server.example/common/getAllSystemParams.action", null,
					new NetWorkRequest.NetWorkListener() {
						@Override
						public void onResponse(String response,int requestID) {
							// Parses the server version before the stored copy is overwritten at
							// the put below; a non-numeric value makes parseInt throw
							// NumberFormatException.
							SysParamsBean sysParamsBean = JSON
							.parseObject(response,SysParamsBean.class);
						    //获取版本号
							int newVersion=Integer.parseInt(sysParamsBean.getData().getAcMarkVers());
                            //取得本地版本
							sysParamsBean=mfbPreference.getObject("systemParams", SysParamsBean.class);
							// Falls to the else branch when no params are stored, they have no
							// data, or the version is empty; tags are then fetched
							// unconditionally.
							if(sysParamsBean!=null&&sysParamsBean.getData()!=null&&!TextUtils.isEmpty(sysParamsBean.getData().getAcMarkVers())){
							    //本地存有版本号，判断是否获取新的标签
								int oldVersion=Integer.parseInt(sysParamsBean.getData().getAcMarkVers());
								// For example, server 5 and stored 3 fetch new tags; stored 5
								// fetches nothing.
								if(newVersion>oldVersion){
									// Sends a fresh intent to this same service, so the tag load
									// runs as a later, separate onHandleIntent call.
									Intent intent=new Intent(NetworkService.this,NetworkService.class);
									intent.setAction(ServiceAction.ACTION_LOAD_TAGS);
									startService(intent);
								}
							}else{
								//直接获取
								Intent intent=new Intent(NetworkService.this,NetworkService.class);
								intent.setAction(ServiceAction.ACTION_LOAD_TAGS);
								startService(intent);
							}
							// Saved only after the comparison, so the next load compares against
							// this response's version.
							mfbPreference.put("systemParams", response);
							Log.d(TAG, "成功加载系统参数");
						}

						@Override
						public void onErrorResponse(VolleyError error,
								NetWorkRequest.RequestStatus requeststatus,int requestID) {
							Log.d(TAG, "加载系统参数有误");
						}
					});
			// add only queues the request; onHandleIntent returns without waiting, and the result
			// arrives later in the listener.
			netWorkRequest.add(postRequest);
		}
			break;
		case ServiceAction.ACTION_LOGIN_EASYMOB:
		{
			// Requires extras on the intent; a missing targetUserId becomes an empty string.
			final String targetUserId=intent.getExtras().getString("targetUserId", "");
			// 检查是否已连接聊天服务器
			boolean isLogined = EMChatManager.getInstance().isConnected();
			// When already connected, only the online notification is sent and no call screen is
			// opened.
			if(isLogined){
				Map<String, String> map=new HashMap<>();
				map.put("userId", targetUserId);
				postRequest=netWorkRequest.getPostRequest(2, "http://server.example/user/zyOnlineNotify.action", map, new NetWorkRequest.NetWorkListener() {
					
					@Override
					public void onResponse(String response,int requestID) {
						Log.e("VoiceCallActivity", "上线提醒成功");
					}
					
					@Override
					public void onErrorResponse(VolleyError error,
							NetWorkRequest.RequestStatus requeststatus,int requestID) {
						Log.e("VoiceCallActivity", "上线提醒失败"+requeststatus.getErrorCode());
					}
				});
				netWorkRequest.add(postRequest);
			}else{
				final String userId=intent.getExtras().getString("userId", "");
				final String pwd=intent.getExtras().getString("password", "");
				
				Log.e("VoiceCallActivity", "我不在线, 马上上线"+userId);
				// 调用sdk登陆方法登陆聊天服务器
				EMChatManager.getInstance().login("mfyg_mfq_" + userId,EncryptionUtil.md5(pwd),new EMCallBack() {
							@Override
							public void onSuccess() {
								Log.i("VoiceCallActivity", "环信登录成功");
								Map<String, String> map=new HashMap<>();
								map.put("userId", targetUserId);
								// The notification is sent only after login succeeds; its success
								// callback is what opens the call screen.
								StringRequest notifyRequest=netWorkRequest.getPostRequest(4, "http://server.example/user/zyOnlineNotify.action", map, new NetWorkRequest.NetWorkListener() {
									@Override
									public void onResponse(String response,int requestID) {
										Log.e("VoiceCallActivity", "开始启动界面--B-A");
										// The call target's proId, proName, nickname and head come
										// from static BaseApplication fields, so they must be set
										// before this intent is sent.
										VoiceCallActivity
												.startVoiceCallActivity(NetworkService.this,
														targetUserId,
														true,
														BaseApplication.targetProId,
														BaseApplication.targetProName,
														BaseApplication.targetNickName,
														BaseApplication.targetHeadName,
														true);
									}

									@Override
									public void onErrorResponse(VolleyError error,
											NetWorkRequest.RequestStatus requeststatus,int requestID) {
										Log.e("VoiceCallActivity", "上线提醒失败"+requeststatus.getErrorCode());
										
									}
								});
								netWorkRequest.add(notifyRequest);
							}

							@Override
							public void onProgress(int progress, String status) {

							}

							@Override
							public void onError(int code, String message) {
								// A login failure is only logged; no notification is sent and no
								// call screen opens.
								Log.i("VoiceCallActivity", "登录环信失败原因code----" + code
										+ "message----" + message);

							}
						});
			}

		}break;
		case ServiceAction.ACTION_OPEN_GUIDE:
		{
			// closeFlag is passed as it is and is null when the extra is absent.
			String closeFlag=intent.getStringExtra("closeFlag");
			Map<String, String> map=new HashMap<>();
			map.put("closeFlag", closeFlag);
			postRequest=netWorkRequest.getPostRequest(3, "http://server.example/user/closeOrNotJp.action", map, new NetWorkRequest.NetWorkListener() {
				
				@Override
				public void onResponse(String response, int requestID) {
					Log.e("ACTION_OPEN_GUIDE", "讲盘标志上传成功");
				}
				
				@Override
				public void onErrorResponse(VolleyError error,
						NetWorkRequest.RequestStatus requeststatus, int requestID) {
					Log.e("ACTION_OPEN_GUIDE", "讲盘标志上传失败");
					
				}
			});
			netWorkRequest.add(postRequest);
		}
		    break;
		case ServiceAction.ACTION_LOGOUT:
		{
			Map<String, String> parmars=new HashMap<>();
			// A missing extra gives 0; the value is sent as a decimal string, for example 42
			// becomes "42".
			int myUserId=intent.getIntExtra("myuserId", 0);
			parmars.put("userId", myUserId+"");
			postRequest=netWorkRequest.getPostRequest(4, "http://server.example/user/appLogout.action", parmars, new NetWorkRequest.NetWorkListener() {
				
				@Override
				public void onResponse(String response, int requestID) {
					Log.e("ACTION_LOGOUT", "WH后台退出成功");
					// The chat logout starts only after the server logout succeeds; on server
					// failure the chat session is left as it is.
					BaseApplication
					.getInstance()
					.logout(new EMCallBack() {
						@Override
						public void onSuccess() {
							Log.e("ACTION_LOGOUT", "环信退出成功");
						}

						@Override
						public void onProgress(int progress,
								String status) {
						}

						@Override
						public void onError(int code,
								String message) {
							
						}
					});
				}
				
				@Override
				public void onErrorResponse(VolleyError error,
						NetWorkRequest.RequestStatus requeststatus, int requestID) {
					Log.e("ACTION_LOGOUT", "WH后台退出失败");
					
				}
			});
			netWorkRequest.add(postRequest);
		}
		    break;
		case ServiceAction.ACTION_COUNT_GUIDE:
		{
			Bundle bundle=intent.getExtras();
			// Without extras nothing is sent; missing keys put null values into the parameters.
			if(bundle!=null){
			    Map<String, String> params=new HashMap<>();
			    params.put("userId", bundle.getString("userId"));
			    params.put("totalTime", bundle.getString("totalTime"));
			    postRequest=netWorkRequest.getPostRequest(5, "http://server.example/user/saveZyTalkInfo.action", params, new NetWorkRequest.NetWorkListener() {
					
					@Override
					public void onResponse(String response, int requestID) {
						Log.e("ACTION_COUNT_GUIDE", "讲盘信息保存成功");
					}
					
					@Override
					public void onErrorResponse(VolleyError error,
							NetWorkRequest.RequestStatus requeststatus, int requestID) {
						Log.e("ACTION_COUNT_GUIDE", "讲盘信息提交失败");
					}
				});
			    netWorkRequest.add(postRequest);
			}
		}
            break;
		case ServiceAction.ACTION_LOAD_TAGS:
		{
			// Request ID 6; the raw response replaces any earlier "spotTags" entry.
			postRequest=netWorkRequest.getPostRequest(6, "http://server.example/user/getInputChoose.action", null, new NetWorkRequest.NetWorkListener() {
				
				@Override
				public void onResponse(String response, int requestID) {
					mfbPreference.put("spotTags", response);
					Log.d(TAG, "加载tags成功");
				}
				
				@Override
				public void onErrorResponse(VolleyError error,
						NetWorkRequest.RequestStatus requeststatus, int requestID) {
					Log.d(TAG, "加载tags失败");
				}
			});
            netWorkRequest.add(postRequest);
		}
		    break;
		case ServiceAction.ACTION_SAVE_PRE_SETTING:
		{
			Bundle bundle=intent.getExtras();
			// Requires extras whose "param" entry is a HashMap of String to String, or the cast
			// throws ClassCastException.
			HashMap<String, String>map=(HashMap<String, String>) bundle.get("param");
			postRequest=netWorkRequest.getPostRequest(7, "http://server.example/user/updateBaseInfo.action", map, new NetWorkRequest.NetWorkListener() {
			    @Override
			    public void onResponse(String response, int requestID) {
				    Log.d(TAG, "close--保存个人偏好设置成功");
			    }

			    @Override
			    public void onErrorResponse(VolleyError error,
			    		NetWorkRequest.RequestStatus requeststatus, int requestID) {
			    	Log.d(TAG, "close--保存个人偏好设置失败");
			    }
		    });
			netWorkRequest.add(postRequest);
		}
            break;
        case ServiceAction.ACTION_GET_INTENT_MARK:
        {
			postRequest=netWorkRequest.getPostRequest(8, "http://server.example/user/getUserIntentMark.action", null, new NetWorkRequest.NetWorkListener() {
				@Override
				public void onResponse(String response, int requestID) {
					Log.d(TAG,"onResponse");
					// Requires a LoginInfo already saved under "logininfo"; only its input mark is
					// replaced before the whole object is written back.
					LoginInfo loginInfo=mfbPreference.getObject("logininfo", LoginInfo.class);
					LoginInfo.InputMark inputMark=JSON.parseObject(response, LoginInfo.InputMark.class);
					loginInfo.setInputMark(inputMark);
					mfbPreference.putObject("logininfo", loginInfo);
				}
				@Override
				public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
					Log.d(TAG,"onErrorResponse");
				}
			});
		    netWorkRequest.add(postRequest);
        }
            break;
		// Unrecognised actions are ignored without any request.
		default:
			break;
		}

	}
}
