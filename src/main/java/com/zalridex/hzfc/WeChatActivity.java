/*
 * Runs the entry login screen: with a saved login that matches the current app version it goes
 * straight to the main screen, otherwise it plays a looping background video and offers WeChat or
 * phone login. WeChat login authorizes through ShareSDK and posts the open-id data to the server.
 * Phone login and password reset run as fragments stacked in the frame layout, and this activity
 * handles their callbacks. Both paths then share one chain: find or bind the configured company in
 * the returned account list, set the login state on the server, sign in to the Easemob chat
 * service, save the login and open the main activity for the user type. Replies arrive in
 * onResponse and onErrorResponse keyed by request id, and the fields loginInfo, unionId,
 * weChatBean, platform and newPassword carry state between those steps.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.zalridex.hzfc.application.BaseApplication;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.WeChatBean;
import com.zalridex.hzfc.fragment.LoginWithPhoneFragment;
import com.zalridex.hzfc.fragment.ResetPwdFragment;
import com.zalridex.hzfc.fragment.SecurityCodeFragment;
import com.zalridex.hzfc.service.NetworkService;
import com.zalridex.hzfc.utils.Constants;
import com.zalridex.hzfc.utils.EncryptionUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.StringUtil;
import com.mob.tools.utils.UIHandler;
import com.skyfishjy.library.RippleBackground;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener, network listener, ShareSDK platform listener and
 * UIHandler callback, and the callback target of the three login fragments.
 */
public class WeChatActivity extends AppCompatActivity implements Handler.Callback, PlatformActionListener, NetWorkRequest.NetWorkListener, View.OnClickListener, LoginWithPhoneFragment.OnButtonClickListener, ResetPwdFragment.OnResetBtnClickListener, SecurityCodeFragment.OnSecurityCodeBtnClickListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate through the generated
     * ViewBinder.
     */
    @Bind(R.id.video_view)
    VideoView videoView;
    @Bind(R.id.login_mobile_layout)
    LinearLayout loginMobileLayout;
    @Bind(R.id.login_weChat_layout)
    LinearLayout loginWeChatLayout;
    @Bind(R.id.terms_tv)
    TextView termsTv;
    @Bind(R.id.ripple_mobile)
    RippleBackground rippleMobile;
    @Bind(R.id.login_frame_layout)
    FrameLayout loginFrameLayout;
    @Bind(R.id.ripple_weChat)
    RippleBackground rippleWeChat;

    /**
     * Loaded from preferences at start, then replaced by the parsed login reply; the state
     * request, the chat login and startMain all read it.
     */
    private LoginInfo loginInfo;
    /**
     * mfbPreference holds the saved login and version_name; cachePreference is only cleared here,
     * on a version change.
     */
    private MFBPreference mfbPreference;
    private MFBPreference cachePreference;

    private FragmentManager fragmentManager;//碎片管理
    private LoginWithPhoneFragment loginWithPhoneFragment;
    private ResetPwdFragment resetPwdFragment;
    private SecurityCodeFragment securityCodeFragment;
    /**
     * mPostRequest is the most recent login or bind post, stateRequest the login-state post;
     * onDestroy hands both to cancelAll.
     */
    private StringRequest mPostRequest, stateRequest;
    private NetWorkRequest mNetWork;

    /**
     * Request ids passed to getPostRequest and echoed back in onResponse and onErrorResponse to
     * tell the replies apart.
     */
    private final int LOGIN_CODE = 0;
    private final int STATE_CODE = 1;
    private final int STATE_CODE1 = 2;
    private final int BoundComp_CODE = 3;

    private ProgressDialog mProgressDialog;

    /**
     * What codes sent through UIHandler carry; handleMessage shows one toast per code.
     */
    private final static int MSG_USERID_FOUND = 1;
    private final static int MSG_AUTH_CANCEL = 3;
    private final static int MSG_AUTH_ERROR = 4;
    private final static int MSG_AUTH_COMPLETE = 5;

    /**
     * Plain password from code verification, kept so the STATE_CODE reply can sign in to chat with
     * its MD5.
     */
    private String newPassword;
    private String TAG = WeChatActivity.class.getSimpleName();
    /**
     * Set when WeChat authorization starts; onResume clears it and dismisses the authorization
     * progress dialog.
     */
    private boolean isWechat;
    /**
     * Empty for phone login, the WeChat union id after login(); onResponse uses its emptiness to
     * choose which chat login runs.
     */
    private String unionId = "";//微信
    private String versionName = "";
    private WeChatBean weChatBean;

    private MFBPreference themePerfrence;
    /**
     * Last platform passed to login, reused to repeat the open login after a successful company
     * bind.
     */
    private Platform platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShareSDK is set up before any platform is created and stopped again in onDestroy.
        ShareSDK.initSDK(this);
        mfbPreference = new MFBPreference(this);          // 用于存储用户登录信息
        cachePreference = new MFBPreference(this, "cache_preference");
        loginInfo = mfbPreference.getObject("logininfo", LoginInfo.class);
        try {
            // On failure versionName stays "", and the version check below then never matches,
            // because it also requires a non-empty stored version.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 1).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        //判断是否需要判断版本号
        if (null != intent.getData()) {
            if (intent.getData().toString().startsWith("mfb") && loginInfo != null) {
                Intent logoutIntent = new Intent(this, NetworkService.class);
                logoutIntent.setAction("ACTION_LOGOUT");
                logoutIntent.putExtra("myuserId", loginInfo.getUserInfo().getUserId());
                startService(logoutIntent);
                mfbPreference.clear();
            }
        } else {
            if (loginInfo != null) {
                String psversion = mfbPreference.get("version_name", "");
                // Example: stored "1.2" with current "1.2" goes straight to main; stored "1.1", or
                // "" after a clear, wipes preferences, cache and push so the user must log in
                // again.
                if (psversion.equals(versionName) && !"".equals(psversion)) {
                    Log.e(TAG, "版本号一致");
                    if (intent.hasExtra("userId")) { // a tapped chat push (JpushReceiver): chat sign-in as LoginActivity.loginMob
                        startService(new Intent(this, NetworkService.class).setAction("ACTION_LOGIN_EASYMOB")
                                .putExtra("targetUserId", intent.getStringExtra("userId"))
                                .putExtra("userId", "" + loginInfo.getUserInfo().getUserId())
                                .putExtra("password", new MFBPreference(this, "longin").get("pass", "")));
                    }
                    // Returning before setContentView leaves the views, mNetWork and
                    // fragmentManager unset on this path.
                    startMain(loginInfo);
                    return;
                } else {
                    Log.e(TAG, "版本号不一致");
                    mfbPreference.clear();
                    cachePreference.clear();//清除缓存
                    JPushInterface.stopPush(this);//清空推送
                    mfbPreference.put("version_name", versionName);
                }
            }
        }

        setContentView(R.layout.activity_we_chat);
        ButterKnife.bind(this);
        themePerfrence = new MFBPreference(this, "theme");
        // Records the current version on every path that reaches the login UI, including after the
        // clears above, so the next launch after a successful login can take the fast path.
        mfbPreference.put("version_name", versionName);

        // The helper reports replies to this activity's onResponse and onErrorResponse.
        mNetWork = NetWorkRequest.newNetWorkRequest(this);
        mNetWork.setNetWorkListener(this);
        //视频播放
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.login));
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

            }
        });

        //循环播放
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes the background video loop.
                videoView.start();
            }
        });
        //播放异常监听
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and the completion listener is not called.
                return true;
            }
        });
        rippleMobile.startRippleAnimation();
        rippleWeChat.startRippleAnimation();

        // The back stack count of this manager is how onClick tells that a fragment panel is open.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    @OnClick({R.id.login_mobile_layout, R.id.login_weChat_layout, R.id.terms_tv})//添加事件监听
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_mobile_layout:
                // Each button acts only when no fragment is on the back stack, so taps behind an
                // open panel are ignored.
                if (fragmentManager.getBackStackEntryCount() <= 0) {
                    // An empty unionId makes the later STATE_CODE reply take the password chat
                    // login.
                    unionId = "";
                    loginWithPhoneFragment = LoginWithPhoneFragment.newInstance();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Enter, exit, pop-enter and pop-exit animations, in that order.
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_top, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_top);
                    fragmentTransaction.replace(R.id.login_frame_layout, loginWithPhoneFragment);
                    // On the back stack, so back or onCancelLogin pops the panel and re-enables
                    // the buttons.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                break;
            case R.id.login_weChat_layout:
                if (fragmentManager.getBackStackEntryCount() <= 0) {
                    showProgress("正在微信授权");
                    isWechat = true;
                    authorize(new Wechat(this));
                }

                break;
            case R.id.terms_tv:
                if (fragmentManager.getBackStackEntryCount() <= 0) {
                    WebActivity.startWebActivity(this, "用户协议", "http://e.example/html/app/xieyi.html");
                }
                break;
        }
    }

    private int videoPosition = 0;

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
        // Resumes, then seeks to the position saved in onPause, so the video continues where it
        // stopped; 0 on the first start.
        videoView.seekTo(videoPosition);
        videoView.start();
        if (isWechat) {
            isWechat = false;
            dialogDismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
        videoPosition = videoView.getCurrentPosition();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        super.onDestroy();
        dialogDismiss();
        // Pending requests are cancelled through the helper only when a login or bind post was
        // ever made.
        if (mPostRequest != null) {
            mNetWork.cancelAll(mPostRequest, stateRequest);
        }
    }

    private void authorize(Platform plat) {
        // A still valid WeChat session with a user id skips authorization and posts straight to
        // the server; otherwise showUser(null) requests the user's own info, whose result arrives
        // in onComplete, onError or onCancel.
        if (plat.isValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                login(plat);
                return;
            }
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    private void login(Platform plat) {
        platform = plat;
        PlatformDb db = plat.getDb();
        // exportData gives the platform's stored data as JSON, which fastjson maps onto
        // WeChatBean.
        weChatBean = JSON.parseObject(db.exportData(), WeChatBean.class);
        String openId = weChatBean.getOpenid();
        unionId = weChatBean.getUnionid();

        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        params.put("unionId", unionId);
        params.put("nickName", weChatBean.getNickname());
        params.put("headPath", weChatBean.getIcon());
        // A gender of "0" is sent as "8" and any other value unchanged, e.g. "1" stays "1";
        // showItemDialog applies the same mapping.
        params.put("sex", (weChatBean.getGender().equals("0")) ? "8" : weChatBean.getGender());
        // boundComp sends the same openSource value "2".
        params.put("openSource", "2");
        mPostRequest = mNetWork.getPostRequest(LOGIN_CODE, "http://e.example/user/openLogin.action", params);
        mNetWork.add(mPostRequest);
        // showProgress first dismisses the authorization dialog, so one dialog shows at a time.
        showProgress(getString(R.string.login_progress));
    }

    @Override
    public void onResponse(String response, int requestID) {
        // LOGIN_CODE serves both WeChat and phone login. The login reply picks a company. The
        // state reply starts the chat login without dismissing the dialog, which the chat
        // callbacks do. The chat user id is "mfyg_mfq_" plus the user id, e.g. 42 gives
        // "mfyg_mfq_42".
        if (requestID == LOGIN_CODE) {
            dialogDismiss();
            loginInfo = JSON.parseObject(response, LoginInfo.class);
            showItemDialog();
        } else if (requestID == STATE_CODE) {
            Log.d("WeChatActivity", loginInfo.getUserInfo().getUserId() + "---" + unionId);
            if (StringUtil.isNotEmpty(unionId))
                loginHuanXin("mfyg_mfq_" + loginInfo.getUserInfo().getUserId(), loginInfo.getWaste().toString(), loginInfo);
            else
                loginEasemob("mfyg_mfq_" + loginInfo.getUserInfo().getUserId(), EncryptionUtil.md5(newPassword));
        } else if (requestID == BoundComp_CODE) {
            // Repeats the open login after binding, whose reply should now list the bound company.
            if (platform != null)
                login(platform);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requestStatus, int requestID) {
        dialogDismiss();
        if (requestID == LOGIN_CODE) {
            // Error code 1 on login opens the QR scan screen with the WeChat data; other codes
            // only close the dialog.
            if (requestStatus != null && requestStatus.getErrorCode() == 1) {
                QRCodeScanActivity.startScanActivity(this, weChatBean);
            }
        } else if (requestID == STATE_CODE) {
            if (requestStatus != null)
                Log.e(TAG, "设置用户登录状态失败" + requestStatus.getErrorCode());
            Toast.makeText(this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
        } else if (requestID == BoundComp_CODE) {
            Toast.makeText(this, "绑定楼盘失败，请重试!", Toast.LENGTH_SHORT).show();
        }
    }

    //在账户的楼盘列表中查找当前楼盘，找到则设置登录状态，否则绑定当前楼盘
    private void showItemDialog() {

        // Stores the position of the first entry whose compId equals Constants.COMP_ID and moves
        // on to the state request; without a match it binds that company, or does nothing more
        // when weChatBean is null.
        List<LoginInfo.UserInfoEntity> list = loginInfo.getData();
        for (int i = 0; i < list.size(); i++) {
            String comId = list.get(i).getCompId();
            if (Constants.COMP_ID.equals(comId)) {
                loginInfo.setIndex(i);
                setUserLoginState();
                return;
            }
        }

        if (weChatBean != null) {
            boundComp(Constants.COMP_ID, Constants.COMM_CHANNEL,
                    weChatBean.getOpenid(), weChatBean.getUnionid(),
                    "2", weChatBean.getNickname(), (weChatBean.getGender().equals("0")) ? "8" : weChatBean.getGender(), weChatBean.getIcon(),
                    String.valueOf(loginInfo.getUserInfo().getUserId()));
        }
    }

    /**
     * The reply comes back as BoundComp_CODE, and onResponse then repeats login(platform).
     */
    private void boundComp(String compId, String channelId, String openId, String unionid, String openSource, String nickName, String sex, String headPath, String userId) {

        Map<String, String> params = new HashMap<>();
        params.put("compId", compId);
        params.put("channelId", channelId);
        params.put("userId", userId);
        params.put("openId", openId);
        params.put("unionId", unionid);
        params.put("openSource", openSource);
        params.put("nickName", nickName);
        params.put("sex", sex);
        params.put("headPath", headPath);

        mPostRequest = mNetWork.getPostRequest(BoundComp_CODE, "http://e.example/user/openBoundComp.action", params);
        mNetWork.add(mPostRequest);
        showProgress("正在绑定");
    }

    private void setUserLoginState() {
        showProgress("数据加载中...");
        LoginInfo.UserInfoEntity userInfo = loginInfo.getUserInfo();
        // The user, company and channel ids go into the helper's headers, since this post sends no
        // body parameters.
        mNetWork.customHearder(userInfo.getUserId(), userInfo.getCompId(), userInfo.getChannelId());
        stateRequest = mNetWork.getPostRequest(STATE_CODE, "http://e.example/user/setUserLoginState.action", null);
        mNetWork.add(stateRequest);
    }

    /**
     * Dismissing first keeps at most one dialog from this helper on screen.
     */
    private void showProgress(String message) {
        dialogDismiss();
        mProgressDialog = ProgressDialog.show(this, null, message);
    }

    private void dialogDismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only the user-info action from showUser counts; toasts go through UIHandler to
        // handleMessage instead of being shown here.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            login(platform);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_CANCEL: {
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
            }
            break;
        }
        // Returning false reports the message as not consumed.
        return false;
    }

    /**
     * The password passed in comes from loginInfo.getWaste(). The parameter loginInfo shadows the
     * field. On success the UI thread marks it as a WeChat login, stores the union id, saves it
     * and opens main, while the callback thread updates the nickname and loads local groups and
     * conversations. On failure the dialog closes with a toast and the user stays on this screen.
     */
    private void loginHuanXin(String hxuserId, String psw, final LoginInfo loginInfo) {

        EMChatManager.getInstance().login(hxuserId, psw, new EMCallBack() {
            @Override
            public void onSuccess() {
                WeChatActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        loginInfo.setWeChat(true);
                        loginInfo.setUnionId(unionId);
                        mfbPreference.putObject("logininfo", loginInfo);
                        MFBPreference preference = new MFBPreference(WeChatActivity.this, "setting");
                        // openGuide is true exactly when closeGuideFlag equals "0"; "1" or null
                        // gives false.
                        preference.put("openGuide", "0".equals(loginInfo.getUserInfo().getCloseGuideFlag()));

                        String themeType = themePerfrence.get("theme_app", "");
                        // The account theme is stored only when no theme is saved yet, so an
                        // earlier choice is kept.
                        if ("".equals(themeType)) {
                            String themename = loginInfo.getUserInfo().getTheme();
                            themePerfrence.put("theme_app", themename);
                        }
                        startMain(loginInfo);
                        dialogDismiss();
                    }
                });
                Log.i("info", "loginactivity环信登录成功");
                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(BaseApplication.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                try {
                    // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                    // ** manually load all local groups and
                    // conversations
                    EMGroupManager.getInstance().loadAllGroups();
                    // Failures loading groups or conversations are only printed and do not undo
                    // the login.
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
                Log.i("info", "登录环信失败原因code----" + code + "message----" + message);
                WeChatActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dialogDismiss();
                        Toast.makeText(WeChatActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Works like loginHuanXin, but saves the field loginInfo unchanged, with no WeChat flag or
     * union id, and writes preferences on the callback thread before switching to the UI thread
     * for startMain.
     */
    private void loginEasemob(String hxuserId, String psw) {

        EMChatManager.getInstance().login(hxuserId, psw, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("info", "loginactivity环信登录成功");
                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(BaseApplication.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                try {
                    // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                    // ** manually load all local groups and
                    // conversations
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 登陆成功，保存登录信息
                mfbPreference.putObject("logininfo", loginInfo);
                MFBPreference preference = new MFBPreference(WeChatActivity.this, "setting");
                preference.put("openGuide", "0".equals(loginInfo.getUserInfo().getCloseGuideFlag()));
                String themeType = themePerfrence.get("theme_app", "");
                if ("".equals(themeType)) {
                    String themename = loginInfo.getUserInfo().getTheme();
                    themePerfrence.put("theme_app", themename);
                }
                WeChatActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        startMain(loginInfo);
                        dialogDismiss();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.i("info", "登录环信过程中------");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.i("info", "登录环信失败原因code----" + code + "message----" + message);
                WeChatActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dialogDismiss();
                        Toast.makeText(WeChatActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void startMain(LoginInfo loginInfo) {
        // User type "3" opens CMainActivity and "2" opens BMainActivity; any other type opens
        // nothing, but finish still closes this screen.
        if (loginInfo != null && loginInfo.getUserInfo().getUserType().equals("3")) {
            startActivity(new Intent(this, CMainActivity.class));
        } else if (loginInfo.getUserInfo().getUserType().equals("2")) {
            startActivity(new Intent(this, BMainActivity.class));
        }
        finish();
    }

    //返回至上一页
    @Override
    public void onCancelLogin() {
        // Popping the phone panel empties the back stack, so the buttons respond again.
        fragmentManager.popBackStack();
    }

    /*
    登陆成功后，移除手机登录界面
     */
    @Override
    public void onCommit() {
        // Removes the phone panel in a new transaction without popping the back stack.
        fragmentManager.beginTransaction()
                .remove(loginWithPhoneFragment).commit();
    }

    /*
    跳转到忘记密码界面，及输入手机号界面
     */
    @Override
    public void onForgetBtnClick() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Pushes the reset panel over the phone panel, so cancel pops back to phone login.
        resetPwdFragment = ResetPwdFragment.newInstance("");
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        fragmentTransaction.replace(R.id.login_frame_layout, resetPwdFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onCancelBtnClick() {

        fragmentManager.popBackStack();
    }

    /*
    下一步
     */
    @Override
    public void onNextBtnClick(String phoneNum, String newPassword) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        securityCodeFragment = SecurityCodeFragment.newInstance();
        Bundle bundle = new Bundle();
        // The phone number and new password travel to the security code panel as arguments under
        // "phone" and "newPassword".
        bundle.putString("phone", phoneNum);
        bundle.putString("newPassword", newPassword);
        securityCodeFragment.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        fragmentTransaction.replace(R.id.login_frame_layout, securityCodeFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /*
    验证码返回
     */
    @Override
    public void onCodeBack() {
        fragmentManager.popBackStack();
    }

    @Override
    public void onCodeVerify(String phone, final String password) {
        // The plain password is kept for the chat login and only its MD5 goes to the server. The
        // post uses LOGIN_CODE, so the reply follows the same company path as WeChat, and the
        // unionId cleared by the phone button sends the state reply to loginEasemob.
        newPassword = password;
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", phone);
        params.put("passwd", EncryptionUtil.md5(password));
        mPostRequest = mNetWork.getPostRequest(LOGIN_CODE, "http://e.example/user/commonLogin.action", params);
        mNetWork.add(mPostRequest);
        mProgressDialog = ProgressDialog.show(this, null, getString(R.string.login_progress));
    }
}
