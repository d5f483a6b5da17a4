/*
 * Hosts an embedded Unity player for a guided project session with a remote user. onCreate binds
 * the views, adds the player to the layout, reads the login info, system parameters and launch
 * extras, and registers a receiver for "close_3d_action". unityReady hides the placeholder image,
 * sends the session parameters as JSON to Unity's "Manager" object and asks for landscape 500 ms
 * later. Closing goes through closeUnity, which asks Unity to close and stamps the end time, and
 * then through unityCloseRemote, which shows a tip, may report the session length, unloads Unity
 * and broadcasts CLOSE_ONLINE_ACTION. The public unity* methods move their work onto the UI thread
 * with runOnUiThread.
 */
package com.zalridex.hzfc;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.SysParamsBean;
import com.zalridex.hzfc.bean.U3D;
import com.zalridex.hzfc.service.NetworkService;
import com.zalridex.hzfc.utils.MFBPreference;
import com.unity3d.player.UnityPlayer;

public class OnlineGuideActivity extends UnityPlayerActivity {

    /**
     * Both views are filled by the generated ViewBinder during ButterKnife.bind in onCreate, and
     * they are null after unbind.
     */
    @Bind(R.id.online_guide_layout)
    LinearLayout onlineGuideLayout;
    @Bind(R.id.online_guide_iv)
    ImageView onlineGuideIv;
    private String userId = "";
    private String userType = "";// 用户类型 1主播；2游客
    private String remoteUserId = "";//可进入视频的用户Id
    /**
     * The default host and port, separated by a comma, are replaced in init whenever system
     * parameters are stored, and they reach Unity as given.
     */
    private String remoteServer = "www.estate-guide.example,7891";
    private String exitTipForUnity = "";

    /**
     * These defaults survive only when the launch intent has no extras; with extras, a missing key
     * becomes an empty string.
     */
    private String projectId="201500000039";
    private String projectName="在线讲盘";
    /**
     * Holds the tag for the last close request: "3" until the receiver overwrites it, and reused
     * when a broadcast carries no extras.
     */
    private String exitType = "3" ;


    private CloseU3DReceiver closeU3DReceiver = null;
    /**
     * sendCloseVoiceBroadcast sends this action.
     */
    public final static String CLOSE_ONLINE_ACTION ="close_online_action";

    /**
     * With extras, a missing "operate" counts as "close" and a missing "exitType" becomes "5". Any
     * other operate value updates exitType but closes nothing. Without extras it closes with the
     * current exitType, for example "3" if no broadcast has set it yet.
     */
    private class CloseU3DReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {

            if ("close_3d_action".equals(intent.getAction())) {

                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String operate = bundle.getString("operate", "close");

                    // The tag is overwritten before operate is checked, so a non-close broadcast
                    // still changes the tag a later extras-less broadcast will use.
                    exitType = bundle.getString("exitType", "5");
                    if ("close".equals(operate)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeUnity(exitType);
                            }
                        });

                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeUnity(exitType);
                        }
                    });


                }

            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the session is shown.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_online_guide);
        ButterKnife.bind(this);
        // The session length reported in unityCloseRemote is measured from this time.
        startTime = System.currentTimeMillis();
        init();
    }

    private void init() {

        // mUnityPlayer comes from the superclass, and the layout must already be bound here, which
        // is why ButterKnife.bind runs before init.
        onlineGuideLayout.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        MFBPreference mfbPreference = new MFBPreference(this);

        LoginInfo lInfo = mfbPreference.getObject("logininfo", LoginInfo.class);

        // With no stored login, userId and userType stay empty, so unityCloseRemote skips the
        // duration report.
        if (lInfo != null) {
            // Appending "" turns the id into a String.
            userId = lInfo.getUserInfo().getUserId() + "";
            userType = lInfo.getUserInfo().getUserType();
        }

        SysParamsBean sInfo = mfbPreference.getObject("systemParams", SysParamsBean.class);
        if (sInfo != null) {

            remoteServer = sInfo.getData().getU3dSocketIpNew();

        }

        //获取由消息服务传递过来的值
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // projectId, projectName and remoteUserId are what startLoadU3D sends to Unity.
        if (bundle != null) {
            projectId = bundle.getString("projectId", "");
            projectName = bundle.getString("projectName", "");
            remoteUserId = bundle.getString("userId", "");
        }


        closeU3DReceiver = new CloseU3DReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close_3d_action");

        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(closeU3DReceiver, intentFilter);

    }

    // 启动在线讲盘，传入项目Id、项目名称和对方用户Id
    public static void startGuideActivity(Context context, String projectId, String projectName, String userId) {

        // These extra keys match the ones init reads; userId here is the remote user, stored as
        // remoteUserId.
        Intent voiceCallActivity = new Intent(context, OnlineGuideActivity.class);

        voiceCallActivity.putExtra("projectId",projectId);
        voiceCallActivity.putExtra("projectName",projectName);
        voiceCallActivity.putExtra("userId",userId);
        context.startActivity(voiceCallActivity);
    }


    // Unity函数===================================================================================
    /**
     * Unity初始化完成后调用.
     */
    public void unityReady() {
        // Runs on the UI thread because it touches the image view.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onlineGuideIv.setVisibility(View.GONE);
                startLoadU3D();
            }
        });
    }


    /**
     * 传送参数.
     */
    private void startLoadU3D() {
        // The arguments follow the order of U3D's constructor; the literal values are passed
        // unchanged.
        U3D u3d = new U3D(
                projectId,
                projectName,
                "http://e.estate-guide.example/",
                "0",
                userId,
                userType,
                remoteUserId,
                "1",
                remoteServer
        );

        // fastjson serializes the bean, and that JSON string is the payload of the "Load" message.
        String loadInfo = JSON.toJSONString(u3d);
        UnityPlayer.UnitySendMessage("Manager", "Load", loadInfo);
        Log.d("VoiceCallActivity", loadInfo);

        // The Handler is created on the UI thread, so the landscape request runs there 500 ms
        // after Load is sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fullScreen();
            }
        }, 500);
    }

    /**
     * 横竖屏.
     */
    private void fullScreen() {

        // This message carries an empty payload.
        UnityPlayer.UnitySendMessage("Manager", "Landscape", "");
    }

    /**
     * Both callbacks are deliberately empty.
     */
    public void unityLoadDone() {
    }

    public void unityLandscape() {
    }

    /**
     * The dialog title is apply. The positive button, labelled with cancel, returns "1", and the
     * negative button, labelled with exit, returns "0", both through "DisplayDialogReturn".
     */
    public void unityDisplayDialog(final String apply, final String cancel, final String exit) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(OnlineGuideActivity.this).setTitle(apply)
                        .setIcon(R.mipmap.ic_launcher);
                dialog.setPositiveButton(cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                UnityPlayer.UnitySendMessage("Manager", "DisplayDialogReturn", "1");

                            }
                        });
                dialog.setNegativeButton(exit,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                UnityPlayer.UnitySendMessage("Manager", "DisplayDialogReturn", "0");

                            }
                        });

                dialog.create().show();
            }
        });

    }

    /**
     * An endTime of 0 means closeUnity has not run yet.
     */
    private long startTime = 0, endTime = 0;

    /**
     * Only asks Unity to close and records the time; the activity stays open until makePauseUnity
     * finishes it.
     */
    private void closeUnity(String exitTag) {
        UnityPlayer.UnitySendMessage("Manager", "CloseRemote", exitTag);
        endTime = System.currentTimeMillis();
    }

    public void unityCloseRemote(final String exitTag) {
        runOnUiThread(new Runnable() {


            @Override
            public void run() {

                // An unknown tag keeps the previous tip, which starts empty, so the toast may show
                // no text.
                if ("0".equals(exitTag)) {
                    exitTipForUnity = "正在退出在线讲盘";
                } else if ("1".equals(exitTag)) {
                    exitTipForUnity = "对方网络链接断开，正在退出";
                } else if ("2".equals(exitTag)) {
                    exitTipForUnity = "您已断开网络，正在退出";
                } else if ("4".equals(exitTag)) {
                    exitTipForUnity = "对方已切换到另一通话，您正在退出";
                } else if ("3".equals(exitTag)) {
                    exitTipForUnity = "电话进来主动退出...";
                } else if ("5".equals(exitTag)) {

                    exitTipForUnity = "对方结束，您正在退出...";
                }

                Toast.makeText(OnlineGuideActivity.this, exitTipForUnity, Toast.LENGTH_LONG).show();

                // Only userType "2" reports the session length, in whole seconds, e.g. 125400 ms
                // becomes "125". If endTime was never set because Unity closed itself, the current
                // time is used.
                if ("2".equals(userType)) {
                    if (endTime == 0) {
                        endTime = System.currentTimeMillis();
                    }


                    // NetworkService receives the remote user's id and the length in seconds under
                    // the action "ACTION_COUNT_GUIDE".
                    Intent sintent = new Intent(OnlineGuideActivity.this, NetworkService.class);

                    sintent.putExtra("userId", remoteUserId);

                    sintent.putExtra("totalTime", (endTime - startTime) / 1000 + "");

                    Log.d("OnlineGuideActivity", (endTime - startTime) / 1000 + "");


                    sintent.setAction("ACTION_COUNT_GUIDE");

                    startService(sintent);

                }

                // Unload is sent only after the tip and the report, with the same tag.
                UnityPlayer.UnitySendMessage("Manager", "Unload", exitTag);

                sendCloseVoiceBroadcast(exitTag);

            }
        });



    }


    private void sendCloseVoiceBroadcast(String exitTag) {

        // Tag "5", the receiver's default, sends no broadcast, and neither does any unknown tag.
        if ("0".equals(exitTag) || "1".equals(exitTag) || "2".equals(exitTag) || "3".equals(exitTag) || "4".equals(exitTag)) {


            Intent intent = new Intent();
            intent.setAction(CLOSE_ONLINE_ACTION);
            intent.putExtra("operate", "close");
            intent.putExtra("isVoiceExitFirst", false);//是否为先行退出通话
            sendBroadcast(intent);
        }
    }

    /**
     * Quits the player before finishing; if quit throws, the trace is printed and finish still
     * runs.
     */
    public void makePauseUnity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mUnityPlayer != null) {
                    try {
                        mUnityPlayer.quit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where init never registered the receiver.
        if (closeU3DReceiver != null) {
            unregisterReceiver(closeU3DReceiver);
        }
    }
}
