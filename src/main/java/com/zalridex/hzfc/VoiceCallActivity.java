/*
 * Runs a single voice call screen for both the calling and the answering side, driving the Easemob
 * call SDK, CMD messages and a server state check. An outgoing call first posts the target's state
 * to the server. onResponse then either sends a project CMD and dials, or sends the CMD alone and
 * waits for the peer to call back. A call-state listener handles ACCEPTED and DISCONNECTED, while
 * broadcast receivers, the CMD event listener and a main-thread Handler route further endings
 * through the hang-up and refuse click handlers. Shared flags such as isVoiceExitFirst,
 * isConnecting and isMakeCall decide which path closes the page.
 */
package com.zalridex.hzfc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EMNetworkUnconnectedException;
import com.easemob.exceptions.EMNoActiveCallException;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.zalridex.hzfc.application.BaseApplication;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.StringUtil;
import com.zalridex.hzfc.utils.TimeUtils;
import com.nostra13.universalimageloader.utils.L;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 语音通话页面
 */
public class VoiceCallActivity extends CallActivity implements NetWorkRequest.NetWorkListener, View.OnClickListener, EMEventListener {

    /**
     * Action of every CMD body this screen sends. onEvent only reacts to incoming CMD messages
     * whose action equals it.
     */
    public static final String ACTION_ONLINE_GUIDE = "ACTION_ONLINE_GUIDE";

    /**
     * The three msgCode values travel as a CMD attribute. onEvent passes over 200, while 201 and
     * 202 make the receiving side hang up, finish or show a refusal.
     */
    public static final String CODE_CMD_PRO = "200";//透传项目消息

    public static final String CODE_PHONE_COMING = "201";//来电话

    public static final String CODE_END_CALL = "202";//关闭

    /**
     * Broadcast action that ReverseCallReceiver turns into a programmatic tap on the answer
     * button.
     */
    public static final String ACTION_REVERSE_CALL = "ACTION_REVERSE_CALL";//反打标记

    /**
     * Action of the broadcast sent on DISCONNECTED while isVoiceExitFirst is true. It carries the
     * userId, operate and exitType extras.
     */
    public static final String CLOSE_VOICE_ACTION = "close_3d_action";

    public static final String CLOSE_FOR_CALL = "close_for_call";//因为来电话了而关闭页面的特殊标记

    public static final String ONLINE_GUIDE_PROID = "online_guide_proid";

    private String TAG = VoiceCallActivity.class.getSimpleName();

    @Bind(R.id.call_user_head_iv)//用户头像
            ImageView callUserHeadIv;

    @Bind(R.id.call_user_name_tv)//用户昵称
            TextView callUserNameTv;

    @Bind(R.id.call_state_tv)//通话状态，等待连接/通话中..
            TextView callStateTv;

    @Bind(R.id.call_no_answer_tv)//未接听状态
            TextView callNoAnswerTv;

    @Bind(R.id.call_chronometer)//计时器
            Chronometer callChronometer;

    @Bind(R.id.call_mute_iv)//禁音控制
            ImageView callMuteIv;

    @Bind(R.id.call_hang_up_tv)//挂断按钮文字
            TextView callHangUpTv;

    @Bind(R.id.call_hang_up_layout)//挂断按钮
            LinearLayout callHangUpLayout;

    @Bind(R.id.call_handsfree_iv)//免提控制
            ImageView callHandsfreeIv;

    @Bind(R.id.call_connected_layout)//可以挂断以及说话
            RelativeLayout callConnectedLayout;

    @Bind(R.id.call_refuse_layout)//拒绝按钮
            LinearLayout callRefuseLayout;

    @Bind(R.id.call_answer_layout)//接听按钮
            LinearLayout callAnswerLayout;

    @Bind(R.id.call_receive_layout)//接听/拒绝
            RelativeLayout callReceiveLayout;

    /**
     * Runs the 30 s and 60 s no-answer checks on its own thread. It is cancelled on ACCEPTED and
     * in onDestroy, and a cancelled java.util.Timer throws if asked to schedule again.
     */
    private Timer timer = new Timer();
    /**
     * Created during field initialization on the main thread, so it dispatches on the main looper.
     * Timer tasks and SDK send callbacks post here to change views or retry sends.
     */
    private VoiceCallHandler handler = new VoiceCallHandler();
    private String targetUserId = "";//对方ID
    /**
     * Set only by the hang-up click. After an answered call, the DISCONNECTED branch uses it to
     * pick the own-hang-up or peer-hang-up text.
     */
    private boolean endCallByMe = false;
    private boolean isMuteState = false;
    private boolean isHandsFreeState = false;
    //语音是否先于讲盘结束
    private boolean isVoiceExitFirst = true;
    private NetWorkRequest netWorkRequest;
    private StringRequest postRequest;
    private MFBPreference mfbPreference = null;
    //我的用户ID
    private String myUserId = "";
    //登录信息
    private LoginInfo loginInfo;
    /**
     * The receivers below are created and registered in init and unregistered in onDestroy only
     * when non-null. A page finished straight from onCreate therefore unregisters nothing.
     */
    private CloseVoiceReceiver closeBroadcastReceiver = null;
    //电话可能出现的广播接收
    private PhoneComeInReceiver phoneComeInReceiver = null;

    //反打广播接收器
    private ReverseCallReceiver reverseCallReceiver = null;

    //耳机插拔的广播接收器
    private HeadSetPlugReceiver headSetPlugReceiver = null;
    //退出类型 -- 3对方来电
    private String exitType = "5";

    /**
     * Every CMD this page sends carries the same markId, tying all messages of one conversation
     * together.
     */
    private String markId = ""; //标记一次对话 透传消息

    /**
     * Start point for TimeUtils.getDurationOfGuide. It is set at creation and reset on ACCEPTED,
     * so a connected call counts from acceptance and an unconnected one from page creation.
     */
    private long oldMillisecond = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The super call must come first, as for any Activity, before the restore check.
        super.onCreate(savedInstanceState);
        // A recreated instance is finished at once: views stay unbound, init never runs and no
        // receiver is registered. onDestroy's null checks cover this state.
        if (savedInstanceState != null) {
            this.finish();
        } else {
            setContentView(R.layout.activity_voice_call);

            ButterKnife.bind(this);

            // Raised here and lowered in onDestroy, so the flag spans the whole visible life of
            // the page.
            BaseApplication.isOpenCall = true;

            netWorkRequest = NetWorkRequest.newNetWorkRequest(this);
            netWorkRequest.setNetWorkListener(this);

            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(true);

            mfbPreference = new MFBPreference(VoiceCallActivity.this);

            // A failure reading the stored login info is only printed. myUserId then stays empty
            // and the consultant icon is not shown.
            try {

                loginInfo = mfbPreference.getObject("logininfo", LoginInfo.class);
                myUserId = loginInfo.getUserInfo().getUserId() + "";

                // User type "3" puts the icon_consultant drawable at the right end of the peer
                // name text.
                if ("3".equals(loginInfo.getUserInfo().getUserType())) {
                    callUserNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_consultant), null);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The creation time in milliseconds, as decimal text, becomes markId.
            oldMillisecond = System.currentTimeMillis();
            markId = String.valueOf(oldMillisecond);
            init();
        }
    }

    /**
     * 初始化方法
     */
    private void init() {
        //初始化用户数据
        Intent intent = getIntent();
        // Extras override the peer data. Project and peer name fields fall back to whatever
        // BaseApplication already holds, and onDestroy clears only the project id and name.
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            targetUserId = bundle.getString("userId", "");
            isReceiver = bundle.getBoolean("isReceiver", false);
            isMakeCall = bundle.getBoolean("isMakeCall", false);
            BaseApplication.targetProId = bundle.getString("targetProId", BaseApplication.targetProId);
            BaseApplication.targetProName = bundle.getString("targetProName", BaseApplication.targetProName);
            BaseApplication.targetNickName = bundle.getString("targetNickName", BaseApplication.targetNickName);
            BaseApplication.targetHeadName = bundle.getString("targetHeadName", BaseApplication.targetHeadName);
        }

        //显示对方的昵称和头像
        callUserNameTv.setText(BaseApplication.targetNickName);
        // The head image path is built from the target id plus the head name held in
        // BaseApplication.
        BaseUtil.showImageView(BaseUtil.getImagepath(targetUserId, BaseApplication.targetHeadName), callUserHeadIv);

        //监听电话状态
        addCallStateListener();

        //关闭语音广播接收器 -- 主要用于unity中语音对方端关闭
        closeBroadcastReceiver = new CloseVoiceReceiver();
        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction("close_online_action");
        registerReceiver(closeBroadcastReceiver, filter_dynamic);

        //来电通话 电话广播接收器 -- 当前有电话时进行语音断开
        phoneComeInReceiver = new PhoneComeInReceiver();
        IntentFilter phoneCallFilter = new IntentFilter();
        // Priority 1000 places this receiver early among ordered receivers of these telephony
        // broadcasts.
        phoneCallFilter.setPriority(1000);
        phoneCallFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        phoneCallFilter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(phoneComeInReceiver, phoneCallFilter);

        headSetPlugReceiver = new HeadSetPlugReceiver();
        IntentFilter headsetplugFilter = new IntentFilter();
        headsetplugFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // ACTION_HEADSET_PLUG is sticky, so registering delivers the current headset state at once
        // and sets the speaker before the call starts.
        registerReceiver(headSetPlugReceiver, headsetplugFilter);

        //反打广播接收器
        reverseCallReceiver = new ReverseCallReceiver();
        IntentFilter reverseFilter = new IntentFilter();
        reverseFilter.addAction(ACTION_REVERSE_CALL);
        registerReceiver(reverseCallReceiver, reverseFilter);

        //监听透传消息
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewCMDMessage});

        // A receiver started with isMakeCall dials the peer itself. Otherwise the answer/refuse
        // panel replaces the connected panel. In both cases a ringtone starts 500 ms later, with
        // audio mode set to ringtone and the speaker on.
        if (isReceiver) {
            if (isMakeCall) {
                try {
                    EMChatManager.getInstance().makeVoiceCall("mfyg_mfq_" + targetUserId);
                } catch (EMServiceNotReadyException e) {
                    e.printStackTrace();
                }

            } else {
                callConnectedLayout.setVisibility(View.GONE);
                callReceiveLayout.setVisibility(View.VISIBLE);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callStateTv.setText(getResources().getString(R.string.invite_guide));
                    Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    audioManager.setMode(AudioManager.MODE_RINGTONE);
                    audioManager.setSpeakerphoneOn(true);
                    ringtone = RingtoneManager.getRingtone(VoiceCallActivity.this, ringUri);
                    ringtone.play();
                }
            }, 500);

        } else if (!isReceiver) {//外呼
            //初始化播放器
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            // SoundPool.load returns before the sample is decoded. The 300 ms delay before
            // playMakeCallSounds gives it time to be ready. The dialing side then runs the server
            // check and the countdown.
            outgoing = soundPool.load(this, R.raw.outgoing, 1);
            callStateTv.setText(getResources().getString(R.string.waiting_answer));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    streamId = playMakeCallSounds();
                }
            }, 300);
            //检查用户的在线状态
            checkUserState();
            //开始倒计时

            startCountTime();
        }
    }

    /**
     * 启动语音对话
     */
    public static void startVoiceCallActivity(Context context, String userId, boolean isReceiver,
                                              String targetProId, String targetProName, String nickName,
                                              String headName, boolean isMakeCall) {
        // Only the receiver case adds FLAG_ACTIVITY_NEW_TASK, which lets a non-activity context
        // such as a receiver start the page. The dialing case passes context straight to
        // startActivity.
        Intent intent = new Intent(context, VoiceCallActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("isReceiver", isReceiver);
        intent.putExtra("targetProId", targetProId);
        intent.putExtra("targetProName", targetProName);
        intent.putExtra("targetNickName", nickName);
        intent.putExtra("targetHeadName", headName);
        intent.putExtra("isMakeCall", isMakeCall);
        if (isReceiver) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 启动倒计时
     * 30秒未接通则提示对方可能不在身边
     * 60秒未接通则按连接超时关闭
     */
    private void startCountTime() {
        // Both tasks run on the Timer thread and only post handler messages, so view changes
        // happen on the main thread. Each reads isConnecting at fire time. For example, an
        // unanswered call shows the hint through message 1 at 30 s, and at 60 s message 4 ends it
        // as 连接超时.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isConnecting) {
                    handler.sendEmptyMessage(1);
                }
            }
        }, 1000 * 30);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isConnecting) {
                    handler.sendEmptyMessage(4);
                }
            }
        }, 1000 * 60);
    }

    /**
     * 检查用户的在线状态
     * 是否在线
     * 如果在线：则放音外呼
     * 如果不在线：通知外呼失败 + 推送
     */
    private void checkUserState() {
        // Request id 0 is the only one used, so onResponse and onErrorResponse treat every reply
        // as this check's result.
        Map<String, String> params = new HashMap<>();
        params.put("userId", targetUserId);
        params.put("projectId", BaseApplication.targetProId);
        // postRequest is kept so onDestroy can cancel it if the page closes first.
        postRequest = netWorkRequest.getPostRequest(0, "http://app.example/user/getHxUserStateByJPush.action", params);
        netWorkRequest.add(postRequest);
    }

    /**
     * 透传信息
     */
    private void startVoiceCall() {
        // An empty project id goes through the hang-up click instead of sending anything. This is
        // the same empty value that onDestroy leaves behind.
        if ("".equals(BaseApplication.targetProId)) {
            callHangUpLayout.performClick();
        } else {
            //1 封装透传数据
            EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
            CmdMessageBody cmdMessageBody = new CmdMessageBody(ACTION_ONLINE_GUIDE);
            emMessage.setReceipt("mfyg_mfq_" + targetUserId);
            emMessage.setAttribute("msgCode", CODE_CMD_PRO);
            emMessage.setAttribute("projectID", BaseApplication.targetProId);
            emMessage.setAttribute("projectName", BaseApplication.targetProName);
            emMessage.setAttribute("userID", myUserId);
            emMessage.setAttribute("markId", markId);//标记一次对话 透传消息
            emMessage.setAttribute("remoteUserID", targetUserId);
            emMessage.setAttribute("nickName", loginInfo.getUserInfo().getNickName());
            emMessage.setAttribute("headName", loginInfo.getUserInfo().getHeadName());
            emMessage.addBody(cmdMessageBody);
            //发送透传信息
            EMChatManager.getInstance().sendMessage(emMessage, new EMCallBack() {

                @Override
                public void onSuccess() {
                    /**
                     * 发送成功-直接进行语音拨打
                     */
                    L.d("VoiceCallActivity", "透传成功--讲盘开始拨打语音");
                    // Dialing waits for the CMD send to succeed, so the call always follows a sent
                    // project message.
                    try {
                        EMChatManager.getInstance().makeVoiceCall("mfyg_mfq_" + targetUserId);
                    } catch (EMServiceNotReadyException e) {
                        e.printStackTrace();
                    }
                    // Clears a retry still queued from an earlier failed send.
                    handler.removeMessages(2);
                }

                @Override
                public void onError(int i, String s) {
                    /**
                     * 发送失败--交给handler处理
                     */
                    L.d("VoiceCallActivity", "透传失败" + s);
                    // Each failure posts message 2, which reruns startVoiceCall right away.
                    // Attempts repeat with no delay until one succeeds.
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onProgress(int i, String s) {
                }

            });
        }
    }

    /**
     * 发送透传消息
     */
    private void sendCmdMessage() {
        //1 封装透传数据
        EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
        // Same payload as startVoiceCall but never dials. It is used when the server reports the
        // peer as unreachable, and a failed send posts message 3 to resend.
        CmdMessageBody cmdMessageBody = new CmdMessageBody(ACTION_ONLINE_GUIDE);
        emMessage.setReceipt("mfyg_mfq_" + targetUserId);

        emMessage.setAttribute("msgCode", CODE_CMD_PRO);
        emMessage.setAttribute("projectID", BaseApplication.targetProId);
        emMessage.setAttribute("projectName", BaseApplication.targetProName);
        emMessage.setAttribute("userID", myUserId);
        emMessage.setAttribute("markId", markId);//标记一次对话 透传消息
        emMessage.setAttribute("remoteUserID", targetUserId);
        emMessage.setAttribute("nickName", loginInfo.getUserInfo().getNickName());
        emMessage.setAttribute("headName", loginInfo.getUserInfo().getHeadName());
        //添加内容
        emMessage.addBody(cmdMessageBody);
        //发送透传信息
        EMChatManager.getInstance().sendMessage(emMessage, new EMCallBack() {

            @Override
            public void onSuccess() {
                /**
                 * 对方不在线时透传成功
                 */
                L.d("VoiceCallActivity", "对方不在线透传成功");
                handler.removeMessages(3);
            }

            @Override
            public void onError(int i, String s) {
                /**
                 * 对方不在线时透传失败
                 */
                L.d("VoiceCallActivity", "对方不在线透传失败" + s);
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onProgress(int i, String s) {
            }

        });
    }

    /**
     * 网络请求顺利完成时的回调
     *
     * @param response
     * @param requestID
     */
    @Override
    public void onResponse(String response, int requestID) {
        // The log line prints the raw body before parsing. A body that fails to parse is only
        // printed by the catch below.
        Log.i(TAG, response);
        try {
            // dealResult picks the path. "1" sends the project CMD and dials, and "2" sends the
            // CMD alone and waits. "3"–"5" and "6" close after 5 s with different reasons. Any
            // other value, or a parse failure, leaves the page waiting for the 60 s timeout.
            JSONObject jsonObject = JSONObject.parseObject(response);
            String dealResult = jsonObject.getString("dealResult");
            if ("1".equals(dealResult)) {//正常拨打语音
                Log.i(TAG, "对方环信在线--正常拨打语音A->B");
                startVoiceCall();
            } else if ("2".equals(dealResult)) {//对方不在线--则发送透传
                Log.d(TAG, "对方不在线，推送成功,B->A");
                // Clearing isMakeCall marks this caller as the side that will answer the peer's
                // return call. The answer click and the 202 handling in onEvent branch on it.
                isMakeCall = false;
                callStateTv.setText("正在等待对方接受邀请");
                sendCmdMessage();
            } else if ("3".equals(dealResult) || "4".equals(dealResult) || "5".equals(dealResult)) {
                Log.d(TAG, "3--4--5");
                dealOnOtherOffline("对方语音服务器连接失败，需重新登录");
            } else if ("6".equals(dealResult)) {//6对方不接受讲盘
                dealOnOtherOffline("对方暂不接受讲盘");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络请求失败时的回调
     *
     * @param volleyError
     * @param requeststatus
     */
    @Override
    public void onErrorResponse(VolleyError volleyError, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        // A null status is ignored. Any non-null status ends the attempt the same way after
        // logging: for example, code 98 logs 参数有误 and then closes with 连接失败.
        if (requeststatus != null) {
            if (98 == requeststatus.getErrorCode()) {
                Log.d(TAG, "参数有误");
            } else if (99 == requeststatus.getErrorCode()) {
                Log.d(TAG, "系统繁忙");
            } else {
                Log.d(TAG, "未知错误");
            }
            dealOnOtherOffline("连接失败");
        }
    }

    /**
     * 通话状态的监听回调
     * 计时，挂断状态，错误状态信息提示
     */
    private void addCallStateListener() {
        // The SDK calls this listener off the main thread, so each handled state switches to the
        // UI thread before touching views.
        callStateChangeListener = new EMCallStateChangeListener() {
            @Override
            public void onCallStateChanged(CallState callState, final CallError callError) {
                Log.d("VoiceCallActivity", "callState: " + callState + "--callError: " + callError);
                switch (callState) {
                    case CONNECTING: // 正在呼叫
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        break;
                    case ACCEPTED: // 电话接通成功--计时
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Acceptance stops the countdown and the outgoing tone, and swaps
                                // to the connected panel. It then restarts the chronometer and
                                // oldMillisecond from this moment.
                                timer.cancel();
                                isConnecting = true;
                                try {
                                    if (soundPool != null) soundPool.stop(streamId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                closeSpeakerOn();
                                callHangUpTv.setText("挂断");
                                callReceiveLayout.setVisibility(View.GONE);
                                callConnectedLayout.setVisibility(View.VISIBLE);
                                callMuteIv.setVisibility(View.VISIBLE);
                                callHandsfreeIv.setVisibility(View.VISIBLE);
                                callChronometer.setVisibility(View.VISIBLE);
                                callChronometer.setBase(SystemClock.elapsedRealtime());
                                callChronometer.start();
                                oldMillisecond = System.currentTimeMillis();
                                callingState = CallingState.NORMAL;
                                callStateTv.setVisibility(View.INVISIBLE);

                                //默认使用扬声器接听--自己的操作
                                callHandsfreeIv.setVisibility(View.INVISIBLE);
                                // performClick still fires the listener while the view is
                                // invisible. With isHandsFreeState false, it turns the speaker on
                                // right after closeSpeakerOn, so connected calls start on the
                                // speaker.
                                callHandsfreeIv.performClick();

                                // After the UI switch, the guide page opens with the current
                                // project id, project name and target id.
                                Log.d("VoiceCallActivity", "进入讲盘之前" + BaseApplication.targetProId + "---" + BaseApplication.targetProName);
                                //讲盘页面
                                OnlineGuideActivity.startGuideActivity(VoiceCallActivity.this, BaseApplication.targetProId, BaseApplication.targetProName, targetUserId);
                            }
                        });
                        break;
                    case DISCONNNECTED: // 电话挂断--讲盘结束被挂断消息
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isReceiver) {
                                    Log.d("VoiceCallActivity", "对方结束讲盘了。电话断了" + isVoiceExitFirst);
                                }
                                //1 结束铃声
                                if (ringtone != null) ringtone.stop();
                                //2 停止计时
                                callChronometer.stop();
                                // Duration is measured from oldMillisecond, so a call never
                                // accepted reports the time since page creation. The SDK errors
                                // are checked before the answered, receiver and caller fallbacks.
                                callDuration = TimeUtils.getDurationOfGuide(oldMillisecond);

                                //判断对方为什么挂断
                                if (EMCallStateChangeListener.CallError.REJECTED == callError) {
                                    //对方拒绝接听
                                    callingState = CallingState.BEREFUESD;
                                    callStateTv.setText(getResources().getString(R.string.berefused));
                                } else if (EMCallStateChangeListener.CallError.ERROR_TRANSPORT == callError) {
                                    //网络连接失败
                                    callStateTv.setText(getResources().getString(R.string.connect_failure));
                                } else if (EMCallStateChangeListener.CallError.ERROR_INAVAILABLE == callError) {
                                    //对方不在线
                                    callingState = CallingState.OFFLINE;
                                    callStateTv.setText(getResources().getString(R.string.opposite_offline));
                                    callNoAnswerTv.setVisibility(View.VISIBLE);
                                } else if (EMCallStateChangeListener.CallError.ERROR_BUSY == callError) {
                                    //对方正在通话中
                                    callingState = CallingState.BUSY;
                                    callStateTv.setText(getResources().getString(R.string.opposite_busy));
                                } else if (EMCallStateChangeListener.CallError.ERROR_NORESPONSE == callError) {
                                    //对方无响应
                                    callingState = CallingState.NORESPONSE;
                                    callStateTv.setText(getResources().getString(R.string.opposite_not_answer));
                                } else if (isAnswered) {
                                    //电话接通之后挂断
                                    callingState = CallingState.NORMAL;
                                    // isAnswered is set only by the answer click, so this branch
                                    // covers the answering side. endCallByMe then chooses between
                                    // the own-hang-up and peer-hang-up texts.
                                    if (endCallByMe) {//我结束
                                        callStateTv.setText(getResources().getString(R.string.hangup));
                                    } else {//对方结束
                                        callStateTv.setText(getResources().getString(R.string.opposite_hangup));
                                    }
                                } else if (isReceiver) {
                                    //被叫没应答
                                    callingState = CallingState.UNANSWERED;
                                    callStateTv.setText(getResources().getString(R.string.not_answer));
                                } else {
                                    //主叫被挂断--
                                    if (CallingState.NORMAL != callingState) {
                                        // A caller arrives here even after a connected call,
                                        // because isAnswered stays false on that side. NORMAL from
                                        // ACCEPTED then shows the hang-up text, while a call never
                                        // accepted becomes CANCEL.
                                        callingState = CallingState.CANCEL;
                                        callStateTv.setText(getResources().getString(R.string.call_cancel));
                                    } else {
                                        callStateTv.setText(getResources().getString(R.string.hangup));
                                    }
                                }
                                //断开通话，保存记录后关闭页面
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The 300 ms delay leaves the final state text on screen
                                        // before the record is saved and the page closes.
                                        saveCallRecord(0, targetUserId);

                                        finish();
                                    }
                                }, 300);
                                //如果是语音结束时先触发 则发送通知
                                if (isVoiceExitFirst) {
                                    //语音关闭--发送广播--3d页面收到关闭
                                    Log.d("VoiceCallActivity", "发送关闭广播");
                                    // The broadcast is skipped when isVoiceExitFirst was cleared,
                                    // for example by dealOnOtherOffline or a close request without
                                    // that extra.
                                    Intent data = new Intent();
                                    data.setAction(CLOSE_VOICE_ACTION);
                                    data.putExtra("userId", targetUserId);
                                    data.putExtra("operate", "close");
                                    data.putExtra("exitType", exitType);
                                    sendBroadcast(data);
                                }
                            }
                        });
                        break;

                    default:
                        break;
                }
            }
        };
        // Registration happens once per init. onDestroy does not remove this listener.
        EMChatManager.getInstance().addVoiceCallStateChangeListener(callStateChangeListener);
    }

    /**
     * 对方离线后的处理
     * 5s后自动关闭vc页面
     *
     * @param reason
     */
    private void dealOnOtherOffline(final String reason) {
        // Reached from network, SDK and Handler callbacks, so it runs its work on the UI thread.
        // Clearing isVoiceExitFirst suppresses the close broadcast if a DISCONNECTED event
        // follows.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callChronometer.stop();
                callDuration = callChronometer.getText().toString();
                isVoiceExitFirst = false;
                callingState = CallingState.OFFLINE;
                callStateTv.setText(reason);

                try {
                    // Any endCall exception is swallowed, so an attempt that never reached the SDK
                    // still closes after 5 s.
                    EMChatManager.getInstance().endCall();
                } catch (Exception e) {
                }

                Toast.makeText(VoiceCallActivity.this, reason, Toast.LENGTH_SHORT).show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveCallRecord(0, targetUserId);

                        finish();
                    }
                }, 5000);
            }
        });
    }

    @OnClick({R.id.call_hang_up_layout, R.id.call_handsfree_iv, R.id.call_mute_iv, R.id.call_refuse_layout, R.id.call_answer_layout})
    @Override
    public void onClick(View v) {
        // Dispatches on the view id, so taps and programmatic performClick calls share these
        // branches.
        switch (v.getId()) {
            case R.id.call_mute_iv://禁音
                // Toggles the microphone mute and the icon together, keeping isMuteState in step
                // with the audio manager.
                if (isMuteState) {
                    // 关闭mute
                    callMuteIv.setImageResource(R.mipmap.icon_voice_call_mute);
                    audioManager.setMicrophoneMute(false);
                    isMuteState = false;
                } else {
                    // 打开mute
                    callMuteIv.setImageResource(R.mipmap.icon_voice_call_mute_press);
                    audioManager.setMicrophoneMute(true);
                    isMuteState = true;
                }
                break;
            case R.id.call_hang_up_layout://挂断按钮
                // Disabled at once so the button cannot be tapped again while the call is ending.
                callHangUpLayout.setEnabled(false);
                if (soundPool != null) soundPool.stop(streamId);
                endCallByMe = true;
                callChronometer.stop();
                callDuration = callChronometer.getText().toString();

                Log.d("VoiceCallActivity", "isVoiceExitFirst = " + isVoiceExitFirst);
                // When isVoiceExitFirst is false, the call is simply ended. Otherwise a 202 CMD
                // first tells the peer to close, and onEvent there shows a refusal or hangs up
                // depending on its flags.
                if (!isVoiceExitFirst) {
                    try {
                        EMChatManager.getInstance().endCall();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {//语音未接通 直接点击挂断
                    Log.d("VoiceCallActivity", "isVoiceExitFirst = " + isVoiceExitFirst + "开始发送关闭透传-此时未接通");
                    callStateTv.setText("targetUserId--" + targetUserId);
                    //发送隐藏透传
                    EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    CmdMessageBody cmdMessageBody = new CmdMessageBody(ACTION_ONLINE_GUIDE);
                    emMessage.setAttribute("msgCode", CODE_END_CALL);
                    emMessage.setAttribute("userID", myUserId);//主叫者ID
                    emMessage.setAttribute("markId", markId);//标记一次对话 透传消息
                    emMessage.setReceipt("mfyg_mfq_" + targetUserId);//对方者ID
                    emMessage.addBody(cmdMessageBody);
                    //开始透传
                    EMChatManager.getInstance().sendMessage(emMessage, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.d("VoiceCallActivity", "开始发送关闭透传-此时未接通 -- 透传成功");
                        }

                        @Override
                        public void onError(int i, String s) {
                            Log.d("VoiceCallActivity", "开始发送关闭透传-此时未接通 -- 透传失败");
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                    try {
                        // When endCall succeeds, saving and closing come from the DISCONNECTED
                        // handler. Only a thrown exception makes this branch save the record and
                        // finish here.
                        EMChatManager.getInstance().endCall();
                    } catch (Exception e) {
                        e.printStackTrace();

                        saveCallRecord(0, targetUserId);

                        finish();
                    }
                }
                break;
            case R.id.call_handsfree_iv:
                // Toggles the speaker and the icon, with isHandsFreeState tracking which one
                // applies. ACCEPTED relies on it starting false.
                if (isHandsFreeState) {
                    // 关闭免提
                    callHandsfreeIv.setImageResource(R.mipmap.icon_voice_call_handsfree);
                    closeSpeakerOn();
                    isHandsFreeState = false;
                } else {
                    // 打开免提
                    callHandsfreeIv.setImageResource(R.mipmap.icon_voice_call_handsfree_press);
                    openSpeakerOn();
                    isHandsFreeState = true;
                }
                break;
            case R.id.call_refuse_layout:
                // After a successful reject, closing comes through DISCONNECTED. Only a missing
                // active call saves and finishes here. callingState becomes REFUESD in both cases.
                if (ringtone != null)
                    ringtone.stop();
                try {
                    EMChatManager.getInstance().rejectCall();
                } catch (EMNoActiveCallException e) {
                    e.printStackTrace();

                    saveCallRecord(0, targetUserId);

                    finish();
                }
                callingState = CallingState.REFUESD;
                break;
            case R.id.call_answer_layout:
                // The callee always answers. The branch below covers a caller turned answerer by
                // dealResult "2".
                if (isReceiver) {
                    // 接听来电
                    isAnswered = true;
                    if (ringtone != null)
                        ringtone.stop();
                    try {
                        EMChatManager.getInstance().answerCall();
                    } catch (EMNoActiveCallException e) {
                        e.printStackTrace();
                    } catch (EMNetworkUnconnectedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A caller whose check returned "2" has isMakeCall cleared and answers the
                    // peer's return call here. A caller still dialing ignores the tap.
                    if (!isMakeCall) {//反向拨打--B给A发送语音 -- 接听进入电话拨通页面
                        isAnswered = true;
                        if (ringtone != null)
                            ringtone.stop();
                        try {
                            EMChatManager.getInstance().answerCall();
                        } catch (EMNoActiveCallException e) {
                            e.printStackTrace();
                        } catch (EMNetworkUnconnectedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 页面销毁处理
     */
    @Override
    protected void onDestroy() {
        // Cleanup runs even for the instance finished in onCreate. The null checks skip what init
        // never created.
        super.onDestroy();

        if (postRequest != null) netWorkRequest.cancelAll(postRequest);

        if (closeBroadcastReceiver != null)
            unregisterReceiver(closeBroadcastReceiver);

        if (phoneComeInReceiver != null)
            unregisterReceiver(phoneComeInReceiver);

        if (headSetPlugReceiver != null)
            unregisterReceiver(headSetPlugReceiver);

        if (null != reverseCallReceiver)
            unregisterReceiver(reverseCallReceiver);
        BaseApplication.isOpenCall = false;
        timer.cancel();

        // Only the project id and name are reset. The empty id is what startVoiceCall treats as
        // having no project.
        BaseApplication.targetProId = "";
        BaseApplication.targetProName = "";

        EMChatManager.getInstance().unregisterEventListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button acts as a refusal tap.
        if (item.getItemId() == android.R.id.home) {
            callRefuseLayout.performClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // An incoming call not placed by this side is refused on back. Every other case goes
        // through hang-up.
        if (isReceiver && !isMakeCall) {
            callRefuseLayout.performClick();
        } else {
            callHangUpLayout.performClick();
        }
    }

    private class VoiceCallHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 1 and 4 come from the Timer tasks. Codes 2 and 3 are resend requests from
            // failed CMD sends.
            switch (msg.what) {
                case 1://三十秒倒计时--对方手机可能不在身边
                    callStateTv.setText("对方手机可能不在身边，建议稍后再次尝试");
                    break;
                case 2:
                    startVoiceCall();
                    break;
                case 3:
                    sendCmdMessage();
                    break;
                case 4:
                    dealOnOtherOffline("连接超时");
                    break;
            }
        }
    }

    /**
     * 电话状态广播接收器
     */
    private class PhoneComeInReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Every broadcast other than an outgoing-call one, which here means PHONE_STATE, ends
            // the voice call. exitType becomes "3", which the close broadcast then carries.
            if (!Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {//拨打电话
                //电话进来 -- 挂断通话
                isVoiceExitFirst = true;
                exitType = "3";
                endCall();
            }
        }
    }

    /**
     * 耳机插拔广播接收器
     */
    private class HeadSetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A state extra of 0 (unplugged) routes audio to the speaker. A value of 1 (plugged
            // in) turns the speaker off, and other values change nothing.
            if (intent.hasExtra("state")) {// Intent.ACTION_HEADSET_PLUG
                if (intent.getIntExtra("state", 0) == 0) {//断开//开
                    openSpeakerOn();
                } else if (1 == intent.getIntExtra("state", 0)) {//连接//关
                    closeSpeakerOn();
                }
            }
        }
    }

    /**
     * 语音关闭广播接收器
     */
    private class CloseVoiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("close_online_action".equals(intent.getAction())) {
                final Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String operate = bundle.getString("operate", "close");
                    // Defaults to false when the sender leaves it out, so an absent extra
                    // suppresses the close broadcast on the following disconnect.
                    isVoiceExitFirst = bundle.getBoolean("isVoiceExitFirst", false);//是否为主动关闭
                    if ("close".equals(operate)) {
                        Log.d("VoiceCallActivity", "unity已经关闭，通知语音关闭 isConnecting -- " + isConnecting);
                        endCall();
                    }
                } else {
                    // A close request without extras skips endCall's CMD and goes straight to the
                    // hang-up click on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callHangUpLayout.performClick();
                        }
                    });
                }
            }
        }
    }

    /**
     * B-A 反打
     * 收到反打广播后自动接听
     */
    private class ReverseCallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_REVERSE_CALL.equals(intent.getAction())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("VoiceCallActivity", "B-A反打的时候 callAnswerLayout.performCLICK");
                        // The answer tap takes the answer branch only for a callee, or for a
                        // caller whose isMakeCall was cleared by dealResult "2".
                        callAnswerLayout.performClick();
                    }
                });
            }
        }
    }

    private void endCall() {
        // A connected call goes through the normal hang-up. Before connection, the peer is told
        // with a 201 CMD instead.
        if (isConnecting) {
            callHangUpLayout.performClick();
        } else {
            //发送消息
            EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
            CmdMessageBody cmdMessageBody = new CmdMessageBody(ACTION_ONLINE_GUIDE);
            emMessage.setReceipt("mfyg_mfq_" + targetUserId);
            // Code 201 makes the peer's onEvent hang up or finish when it is the receiving side. A
            // send error leaves this page open.
            emMessage.setAttribute("msgCode", CODE_PHONE_COMING);
            emMessage.setAttribute("userID", myUserId);
            emMessage.setAttribute("markId", markId);//标记一次对话 透传消息
            emMessage.addBody(cmdMessageBody);
            //发送透传信息
            EMChatManager.getInstance().sendMessage(emMessage, new EMCallBack() {

                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After a successful send, the receiver hangs up through the click
                            // handler. The caller finishes without saving a call record.
                            if (isReceiver) {
                                callHangUpLayout.performClick();
                            } else {
                                finish();
                            }
                        }
                    });
                }

                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }
    }

    /**
     * 停止当前通话
     */
    private void closeThisPage() {
        // Ends the call, records the chronometer text as the duration, stops any ringtone, and
        // saves before finishing. It does not wait for DISCONNECTED.
        EMChatManager.getInstance().endCall();
        callChronometer.stop();
        callDuration = callChronometer.getText().toString();

        if (ringtone != null)
            ringtone.stop();

        saveCallRecord(0, targetUserId);

        finish();
    }

    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        switch (emNotifierEvent.getEvent()) {
            case EventNewCMDMessage: {
                EMMessage emMessage = (EMMessage) emNotifierEvent.getData();
                CmdMessageBody cmdMsgBody = (CmdMessageBody) emMessage.getBody();
                final String action = cmdMsgBody.action;
                // This code, defaulting to 200, feeds only the log line. The dispatch below
                // rereads msgCode with an empty default, so a CMD without it is ignored.
                String code = emMessage.getStringAttribute("msgCode", CODE_CMD_PRO);
                Log.d("VoiceCallActivity", "收到透传消息11" + action + "-=-" + code);
                if (ACTION_ONLINE_GUIDE.equals(action)) {
                    final String msgCode = emMessage.getStringAttribute("msgCode", "");
                    Log.d("VoiceCallActivity", action + "--" + msgCode);
                    if (StringUtil.isNotEmpty(msgCode)) {
                        switch (msgCode) {
                            case CODE_CMD_PRO:
                                break;
                            case CODE_PHONE_COMING:
                                // 201 acts only on the receiving side: a receiver that dialed
                                // hangs up, and one still ringing just finishes.
                                if (isReceiver) {
                                    if (isMakeCall) {
                                        callHangUpLayout.performClick();
                                    } else {
                                        finish();
                                    }
                                }
                                break;
                            case CODE_END_CALL:
                                // 202 on the receiving side closes with a refusal when it had not
                                // dialed. Otherwise isVoiceExitFirst is cleared first, so the
                                // hang-up ends the call without sending its own 202 back.
                                if (isReceiver) {//A-B
                                    if (isMakeCall) {//B->A反打
                                        Log.d("VoiceCallActivity", "B->A反打。收到A的关闭透传，B提示对方关闭");
                                        isVoiceExitFirst = false;
                                        callHangUpLayout.performClick();
                                    } else {
                                        Log.d("VoiceCallActivity", "收到A的关闭透传,此时B在线，A->B主动拨打。");
                                        dealOnOtherOffline("对方拒绝接听");
                                    }
                                } else {//B-A
                                    // On the calling side, an active dial hangs up directly. A
                                    // caller waiting for the return call closes with a refusal
                                    // after 5 s.
                                    if (isMakeCall) {
                                        Log.d("VoiceCallActivity", "收到B的关闭透传,此时B在线，B->A主动拨打。");
                                        callHangUpLayout.performClick();
                                    } else {
                                        Log.d("VoiceCallActivity", "B->A反打。收到B的关闭透传,A提示对方拒绝");
                                        dealOnOtherOffline("对方拒绝接听");
                                    }
                                }
                                break;
                        }
                    }
                    break;
                }
            }
        }
    }
}
