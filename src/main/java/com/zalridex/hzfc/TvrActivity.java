/*
 * Shows a property project with an embedded Unity scene at the top and four tabbed fragments below
 * it. onCreate applies the stored theme and reads the project and user from the intent or from the
 * stored login. init then places the Unity player, registers listeners and the room-type receiver,
 * and starts request 0, the project detail. That reply builds the tabs and is cached to a file,
 * which is read back if the request fails. The public unity* methods take Unity's messages on the
 * UI thread, and the activity answers through UnitySendMessage to Manager; the flags
 * isReadyDownload and isLoadDone gate full screen, tab 3 and the room-type broadcast. Sharing a
 * room goes from unityShareRoom to a short link, then request 1, whose reply opens the share
 * panel.
 */
package com.zalridex.hzfc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.bean.Entry;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.ShareClientBean;
import com.zalridex.hzfc.bean.ShareInfoBean;
import com.zalridex.hzfc.bean.TVRBean;
import com.zalridex.hzfc.bean.U3D;
import com.zalridex.hzfc.customviews.BorderScrollView;
import com.zalridex.hzfc.fragment.HouseTypeFragment;
import com.zalridex.hzfc.fragment.IntroductionFragment;
import com.zalridex.hzfc.fragment.SupportingFragment;
import com.zalridex.hzfc.fragment.TrafficFragment;
import com.zalridex.hzfc.utils.BASE64Util;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.DensityUtil;
import com.zalridex.hzfc.utils.FileUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.ShareImpl;
import com.zalridex.hzfc.utils.ShareUrlUtils;
import com.zalridex.hzfc.utils.ShareUtils;
import com.zalridex.hzfc.utils.StringUtil;
import com.zalridex.hzfc.utils.ThemeHelper;
import com.skyfishjy.library.RippleBackground;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VR看房--Activity
 */
public class TvrActivity extends UnityPlayerActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener, BorderScrollView.OnScrollListener, NetWorkRequest.NetWorkListener {

    /**
     * Views filled in by ButterKnife.bind in onCreate; they are null before that call.
     */
    @Bind(R.id.tvr_holder_iv)
    ImageView tvrHolderIv;
    @Bind(R.id.tvr_toolbar)
    Toolbar tvrToolbar;
    @Bind(R.id.tvr_frame_layout)
    FrameLayout tvrFrameLayout;
    @Bind(R.id.tvr_scrollview)
    BorderScrollView tvrScrollview;
    @Bind(R.id.tvr_unity_layout)
    LinearLayout tvrUnityLayout;
    @Bind(R.id.tvr_rbtn_0)
    RadioButton tvrRbtn0;
    @Bind(R.id.tvr_rbtn_1)
    RadioButton tvrRbtn1;
    @Bind(R.id.tvr_rbtn_2)
    RadioButton tvrRbtn2;
    @Bind(R.id.tvr_rbtn_3)
    RadioButton tvrRbtn3;
    @Bind(R.id.tvr_fullscreen_layout)
    RelativeLayout tvrFullscreenLayout;
    @Bind(R.id.tvr_radio_layout)
    RadioGroup tvrRadioLayout;
    @Bind(R.id.bg_tvr_fullscreen1)
    ImageView bgTvrFullscreen1;
    @Bind(R.id.bg_tvr_fullscreen2)
    ImageView bgTvrFullscreen2;
    @Bind(R.id.bg_tvr_fullscreen3)
    ImageView bgTvrFullscreen3;
    @Bind(R.id.bg_tvr_fullscreen4)
    ImageView bgTvrFullscreen4;

    private MFBPreference themePerfrence;
    private String themeType;
    private ShareImpl weixin;
    private String tag = getClass().getSimpleName();
    /**
     * hideSomeLayouts sets this false and showSomeLayouts sets it true. closeMe asks Unity to
     * unload only while it is true, so Back in landscape does not unload.
     */
    private boolean isVertical = true;// 判断unity当前横竖屏状态
    /**
     * Set in unityReady. It gates the full-screen click and the room-type broadcast.
     */
    private boolean isReadyDownload = false;// unity资源下载准备
    /**
     * Set in unityLoadDone. Until then, tab changes send nothing to Unity and tab 3 is refused.
     */
    private boolean isLoadDone = false;// unity资源下载完成
    private String projectId = "", projectName = "", scanCount = "",userId = "",userType = ""; // 项目ID，项目名称，扫描次数,用户Id,用户类型
    private LoginInfo.UserInfoEntity userInfoEntity;
    /**
     * Sent to Unity inside the U3D JSON built by startLoadU3D.
     */
    private String autoDownload = "1";// 传给Unity的自动下载参数
    /**
     * Tab fragments in radio order: 0 intro, 1 supporting, 2 traffic, 3 house type.
     * replaceFragment indexes into this list. initFragments adds four; readFromLocal adds only
     * three when no cache exists.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds the most recent progress dialog; dialogDismiss closes it if it is still showing.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Header height in pixels, read in onCreate; onScrolling uses it to scale the toolbar's
     * opacity.
     */
    private int mParallaxImageHeight;
    private NetWorkRequest netWorkRequest;
    /**
     * House types from the detail response or the cache; unityOpenPlan and unityShareRoom look up
     * rooms here by mode id.
     */
    private List<TVRBean.ModeDataEntity> modeDataEntityList = new ArrayList<>();
    /**
     * The entry matched by the latest unityShareRoom; the share branch of onResponse reads its
     * logo urls.
     */
    private TVRBean.ModeDataEntity modeDataEntity;
    private StringBuilder sb;
    /**
     * shareurl first holds the long share link, then the short link from ShareUrlUtils. It is used
     * as the share target when the share reply has no data.
     */
    private String shareurl, shareTitle, shareContent;
    /**
     * 评论总数数据
     */
    public Entry.CommentDataEntity.TotalDataEntity totalData = new Entry.CommentDataEntity.TotalDataEntity();
    /**
     * 评论数据
     */
    private List<Entry.CommentDataEntity.DataEntity> data = new ArrayList<>();
    /**
     * 评论户型数据
     */
    private List<Entry.CommentDataEntity.DataEntity.ModeDataEntity> modeData = new ArrayList<>();

    /**
     * Static handle to the live activity. It is set in onCreate and cleared in onDestroy only if
     * it still points to this instance.
     */
    public static TvrActivity instance;
    /**
     * The request queued last; onDestroy cancels it.
     */
    private StringRequest postRequest;
    /**
     * Room id saved by unityShareRoom for shareInfo, which runs later from the short-link
     * callback.
     */
    private String roomId1;
    /**
     * Built together with the activity, so its messages run on the main thread. It is used to
     * write the detail JSON to the cache after the tabs are built.
     */
    private MyHandler handler = new MyHandler();
    /**
     * Message code for the cache-write step in MyHandler.
     */
    private final int WHAT_SAVE_INFO = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView, so the stored key is looked up first. It
        // defaults to RedTheme when nothing is stored; a key missing from the theme map leaves the
        // manifest theme.
        themePerfrence = new MFBPreference(this,"theme");
        ThemeHelper themeHelper = new ThemeHelper();
        Map<String, ThemeHelper.Theme> themeMap = themeHelper.getMap();
        String themeType = themePerfrence.get("theme_app","RedTheme");
        ThemeHelper.Theme theme = themeMap.get(themeType);
        if (theme != null){
            setTheme(theme.getThemeid());
        }
        setContentView(R.layout.activity_tvr);
        // Fills the @Bind fields; every view used after this point depends on it.
        ButterKnife.bind(this);
        setSupportActionBar(tvrToolbar);
        instance = this;
        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar that was just set, so it is not null here.
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);// 更改返回键显示样式
        actionBar.setTitle("");
        weixin = ShareUtils.newShareUtils(this);
        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.height_tvr);

        Intent intent = getIntent();
        // These extras come from startActivity below; a missing key becomes an empty string.
        if (intent.getExtras() != null) {
            projectId = intent.getExtras().getString("projectId", "");
            projectName = intent.getExtras().getString("projectName", "");
            scanCount = intent.getExtras().getString("scanCount", "");
            userInfoEntity = (LoginInfo.UserInfoEntity) intent.getExtras().getSerializable("userInfo");
        }
        MFBPreference mfbPreference = new MFBPreference(this);
        // With no userInfo extra, the user falls back to the login info stored in preferences
        // under logininfo.
        if (userInfoEntity == null) {
            LoginInfo loginInfo = mfbPreference.getObject("logininfo",LoginInfo.class);
            userInfoEntity = loginInfo.getUserInfo();
        }
        // userId and userType are later passed to Unity in startLoadU3D, and userId also goes to
        // the house-type fragment.
        userId = String.valueOf(userInfoEntity.getUserId());
        userType = userInfoEntity.getUserType();

        new MFBPreference(this,"setting");

        init();

    }

    /**
     * Delegates to BaseUtil.showNotify with this activity and the mLyout view id.
     */
    public void showNotify(String content){
        BaseUtil.showNotify(content,this,R.id.mLyout);
    }

    /**
     * 初始化方法
     */
    private void init() {

        RippleBackground rippleBackground1 = (RippleBackground) findViewById(R.id.content1);
        rippleBackground1.startRippleAnimation();

        // Puts the inherited Unity player view into the header area. It then takes focus so the
        // player receives input.
        tvrUnityLayout.addView(mUnityPlayer);
        // 聚焦到unity
        mUnityPlayer.requestFocus();

        // 初始情况下不可点击
        tvrFullscreenLayout.setClickable(false);

        tvrRadioLayout.setOnCheckedChangeListener(this);// 单选按钮监听
        tvrScrollview.setOnScrollListener(this);// 注册滚动监听

        // 注册一个广播
        shareTypeReceiver = new ShareTypeReceiver();
        // Room-type requests arrive as ACTION_EXPERI_TYPE broadcasts; the receiver is unregistered
        // in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_EXPERI_TYPE");
        registerReceiver(shareTypeReceiver, filter);
        initData();
    }

    /*
* 初始化网络请求数据
*/
    private void initData() {
        // Request id 0 marks the project detail; onResponse and onErrorResponse branch on it.
        netWorkRequest = NetWorkRequest.newNetWorkRequest(this);
        netWorkRequest.setNetWorkListener(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("projectId", projectId);
        postRequest = netWorkRequest.getPostRequest(0, "http://e.estate.example/project/showProjectDetail.action", params);
        netWorkRequest.add(postRequest);
        //显示进度框
        progressDialog = ProgressDialog.show(this, null, this.getString(R.string.loading));
    }

    /*
* 设置界面跳转时传递的参数
*/
    public static void startActivity(Context context, String proId, String proName, String scanCount, LoginInfo.UserInfoEntity userInfoEntity) {
        // onCreate reads back these same four keys, and reads userInfo with getSerializable.
        Intent intent = new Intent(context, TvrActivity.class);
        intent.putExtra("projectId", proId);
        intent.putExtra("projectName", proName);
        intent.putExtra("scanCount", scanCount);
        intent.putExtra("userInfo", userInfoEntity);
        context.startActivity(intent);
    }

    /**
     * 初始化Fragent相关资源
     */
    private void initFragments(TVRBean tvrBean) {
        IntroductionFragment introductionFragment = new IntroductionFragment();
        SupportingFragment supportingFragment = new SupportingFragment();
        TrafficFragment trafficFragment = new TrafficFragment();
        HouseTypeFragment houseTypeFragment = new HouseTypeFragment();
        // 项目介绍Fragment绑定
        Bundle bundle0 = new Bundle();
        // The intro tab gets the project id, the comment data and the scan count. Every tab gets
        // the parsed bean under data; traffic also gets the scan count, and house type also gets
        // the user id, project name and project id.
        bundle0.putString("projectId", projectId);
        bundle0.putSerializable("data", tvrBean);
        bundle0.putSerializable("CommentData", tvrBean.getCommentData());
        bundle0.putString("scanCount", scanCount);
        introductionFragment.setArguments(bundle0);
        // 项目配套Fragment绑定
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("data", tvrBean);
        supportingFragment.setArguments(bundle1);
        // 交通出行Fragment绑定
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("data", tvrBean);
        bundle2.putString("scanCount", scanCount);
        trafficFragment.setArguments(bundle2);
        // 户型展示Fragment绑定
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("data", tvrBean);
        bundle3.putString("userId", userId);
        bundle3.putString("projectName", projectName);
        bundle3.putString("projectId", projectId);
        houseTypeFragment.setArguments(bundle3);

        // The order added here must match the radio indices used in onCheckedChanged and
        // replaceFragment.
        fragmentList.add(introductionFragment);
        fragmentList.add(supportingFragment);
        fragmentList.add(trafficFragment);
        fragmentList.add(houseTypeFragment);
        // The intro tab is shown first, matching the initial index 0.
        getSupportFragmentManager().beginTransaction().replace(R.id.tvr_frame_layout, introductionFragment).commit();
    }

    /**
     * Unity开始加载资源。Unity准备好以后就可以在安卓端发送开始加载3D模型文件的指令了
     */
    private void startLoadU3D() {

        Log.d("TvrActivity", "StartLoadU3D");

        // Packs the project, the server base url, the autoDownload flag and the user data into a
        // U3D bean. fastjson turns it into JSON, which is sent to Manager's Load.
        U3D u3D = new U3D(projectId,projectName,"http://e.estate.example/",autoDownload,userId,userType);
        String json = JSON.toJSONString(u3D);

        UnityPlayer.UnitySendMessage("Manager", "Load", json);
    }

    /**
     * Unity准备好了
     */
    public void unityReady() {

        // runOnUiThread runs the block at once when already on the UI thread, and otherwise posts
        // it there. View changes below need the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("TvrActivity", "unityReady");
                // From now on the full-screen button responds, and room-type broadcasts may switch
                // to full screen.
                isReadyDownload = true;

                tvrFullscreenLayout.setClickable(true);

                // Removes the placeholder image that covered the Unity area while the player was
                // starting.
                tvrHolderIv.setVisibility(View.GONE);
                // Load is sent only after Unity has reported ready.
                startLoadU3D();
            }
        });
    }

    /**
     * window面板关闭时
     */
    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    /**
     * 全屏按钮点击事件
     */
    private void fullScreen() {

        // Returns to the top before the Unity area is resized to fill the screen.
        tvrScrollview.scrollTo(0, 0);// 点击后回到顶部
        hideSomeLayouts();// 隐藏部分布局

        // 向Unity程序发送消息，告诉Unity进入横屏模式

        UnityPlayer.UnitySendMessage("Manager", "Landscape", "");

    }

    /**
     * Unity消息——程序竖屏
     */
    public void unityProtrait() {

        // showSomeLayouts is called only from here, so Unity drives the return from full screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSomeLayouts();// 显示大部分布局
            }
        });
    }

    /**
     * Unity消息——VR场景加载完毕
     */
    public void unityLoadDone() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Marks loading done. It then tells Unity which section matches the tab already
                // selected, since tab changes made during loading sent nothing.
                isLoadDone = true;
                // index is the last tab the user picked. Example: tab 2 picked while loading sends
                // Roads. Any other value falls back to Intro.
                switch (index) {
                    case 0:
                        UnityPlayer.UnitySendMessage("Manager", "Intro", "");
                        break;
                    case 1:
                        UnityPlayer.UnitySendMessage("Manager", "Supports", "");
                        break;
                    case 2:
                        UnityPlayer.UnitySendMessage("Manager", "Roads", "");
                        break;
                    case 3:
                        UnityPlayer.UnitySendMessage("Manager", "RoomType", "");
                        break;
                    default:
                        UnityPlayer.UnitySendMessage("Manager", "Intro", "");
                }
            }
        });
    }

    /**
     * 显示dialog，并把用户的选择返回给Unity。
     *
     * @param message 标题
     * @param ok      确定按钮文字
     * @param cancel  取消按钮文字
     */
    public void unityDisplayDialog(final String message, final String ok, final String cancel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(TvrActivity.this).setTitle(message).setIcon(R.mipmap.ic_launcher);
                // The buttons reply to Unity's DisplayDialogReturn with "1" for ok and "0" for
                // cancel. Closing the dialog without a button sends no reply.
                dialog.setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        UnityPlayer.UnitySendMessage("Manager", "DisplayDialogReturn", "1");
                    }
                });

                dialog.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        UnityPlayer.UnitySendMessage("Manager", "DisplayDialogReturn", "0");
                    }
                });

                dialog.create().show();
            }
        });
    }

    /**
     * 隐藏部分布局，全屏显示Unity
     */
    private void hideSomeLayouts() {
        tvrRadioLayout.setVisibility(View.GONE);// Radio Group
        tvrFullscreenLayout.setVisibility(View.GONE);// 全屏按钮
        tvrFrameLayout.setVisibility(View.GONE);// Fragment容器
        tvrToolbar.setVisibility(View.GONE);// 标题栏

        // The cast requires the Unity layout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvrUnityLayout.getLayoutParams();
        // 横屏进入Unity全屏模式
        params.width = DensityUtil.getScreenHeight(this) + DensityUtil.getNavigationBarHeight(this);
        // Width and height are swapped against the portrait screen. The width becomes screen
        // height plus navigation bar height, and the height becomes screen width, giving Unity a
        // landscape-sized area.
        params.height = DensityUtil.getScreenWidth(this);
        tvrUnityLayout.setLayoutParams(params);
        // showSomeLayouts sets this back to 0.
        getWindow().getDecorView().setSystemUiVisibility(4);
        isVertical = false;
    }

    /**
     * 显示其他布局
     */
    private void showSomeLayouts() {
        tvrRadioLayout.setVisibility(View.VISIBLE);
        tvrFullscreenLayout.setVisibility(View.VISIBLE);
        tvrFrameLayout.setVisibility(View.VISIBLE);
        tvrToolbar.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvrUnityLayout.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Restores the height_tvr size that the header area uses in portrait.
        params.height = (int) getResources().getDimension(R.dimen.height_tvr);
        tvrUnityLayout.setLayoutParams(params);
        getWindow().getDecorView().setSystemUiVisibility(0);
        isVertical = true;
    }

    /**
     * 仅限竖屏状态，通知Unity卸载资源。卸载完成后Unity回调unityUnloadDone()。
     */
    private void closeMe() {

        // In landscape this does nothing, so the screen stays open.
        if (isVertical)
            UnityPlayer.UnitySendMessage("Manager", "Unload", "");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Unity消息——资源卸载完成，退出Unity并关闭界面
     */
    public void unityUnloadDone() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // quit is wrapped so a failure while stopping Unity still reaches finish(). With
                // no player, nothing happens and the screen stays open.
                if (mUnityPlayer != null) {
                    try {
                        mUnityPlayer.quit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                }
            }
        });

    }

    /**
     * 回调进入横屏模式
     */
    public void unityLandscape() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 打开平面图消息回调
     *
     * @param roomId 户型ID
     */
    public void unityOpenPlan(final String roomId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean hasImg = false;
                int index = -1;
                // Linear search by mode id in which the first match wins. A null or empty list
                // means there is no plan.
                if (modeDataEntityList != null && modeDataEntityList.size() != 0) {
                    for (int i = 0; i < modeDataEntityList.size(); i++) {
                        if (roomId.equals(modeDataEntityList.get(i).getModeId())) {
                            hasImg = true;
                            index = i;
                            break;
                        }
                    }
                }
                if (hasImg) {
                    Toast.makeText(TvrActivity.this, "打开平面图---" + roomId, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(TvrActivity.this, ShowPersonBigImageActivity.class);
                    // The download link takes the room id and the matched entry's file name.
                    String url = "http://e.estate.example/common/download.action?downloadId=" + roomId + "&downloadType=3&mediaType=2&fileName=" + modeDataEntityList.get(index).getFileName();
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    Toast.makeText(TvrActivity.this, "没有该户型图", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 分享户型消息回调
     *
     * @param roomId 户型ID
     */
    public void unityShareRoom(final String roomId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int index = -1;
                // The sharer's user, channel and company ids go into the share link.
                ShareClientBean shareClientBean = new ShareClientBean(userId, userInfoEntity.getChannelId(), userInfoEntity.getCompId());
                // An empty room id does nothing and shows no message.
                if (StringUtil.isNotEmpty(roomId)){
                    roomId1 = roomId;
                    sb = new StringBuilder();
                    sb.append("http://e.estate.example/external/shareModetype.action?typeId=");
                    // The room id and the sharer info are Base64-encoded without line wraps, so
                    // each fits in one query value.
                    sb.append(BASE64Util.encodeBase64NoWrap(roomId));
                    sb.append("&shareInfo=");
                    sb.append(BASE64Util.encodeBase64NoWrap(shareClientBean.toString()));
                    Log.d("unityShareRoom",sb.toString());
                    shareurl = sb.toString();

                    // The room must be among the detail's house types, or sharing stops with a
                    // toast. The list is empty until the detail reply or the cache arrives.
                    for (int i = 0; i < modeDataEntityList.size(); i++) {
                        if (roomId.equals(modeDataEntityList.get(i).getModeId())) {
                            index = i;
                            break;
                        }
                    }
                    if (-1 == index){
                        Toast.makeText(TvrActivity.this,"分享户型失败",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    modeDataEntity = modeDataEntityList.get(index);// 留给分享时使用

                    ShareUrlUtils shareUrlUtils = ShareUrlUtils.newShareUrlUtils(TvrActivity.this,userInfoEntity);
                    // The long link is registered under a key made from the room id. The callback
                    // swaps shareurl for the short form and only then starts shareInfo.
                    shareUrlUtils.setLongUrl("sharehousetype" + roomId,shareurl);
                    shareUrlUtils.getShortURl(new ShareUrlUtils.ShareUrlListener() {
                        @Override
                        public void ShareUrl(String shortUrl) {
                            shareurl = shortUrl;
                            shareInfo();
                        }
                    });

                }
            }
        });
    }

    private void shareInfo(){
        ShareClientBean shareClientBean = new ShareClientBean(userId, userInfoEntity.getChannelId(), userInfoEntity.getCompId());
        Map<String, String> parmers = new HashMap<>();
        parmers.put("shareType", "2");
        // This link keeps the room id unencoded and turns the '=' padding of the encoded sharer
        // info into '_'. Example: the Base64 "YWI=" becomes "YWI_".
        parmers.put("shareURL", "http://e.estate.example/external/shareModetype.action?typeId=" + roomId1 + "&shareInfo=" + BASE64Util.encodeBase64NoWrap(shareClientBean.toString()).replaceAll("=", "_"));
        // The room id is sent under the projectId key.
        parmers.put("projectId", roomId1);
        // Request id 1 routes the reply to the share branch of onResponse.
        postRequest = netWorkRequest.getPostRequest(1, "http://e.estate.example/user/shareInfoNew.action", parmers);
        netWorkRequest.add(postRequest);
        //显示进度框
        progressDialog = ProgressDialog.show(this, null, "正在加载数据...");
    }


    /**
     * 打开语音控制
     */
    public void unityOpenSpeechControl() {

    }

    /**
     * 关闭语音控制
     */
    public void unityCloseSpeechControl() {

    }

    /**
     * 初始化语音控制
     */
    public void unityInitSpeechControl() {

    }

    /**
     * 简介消息回调
     */
    public void unityIntro() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // performClick checks the button if it was not already checked. That fires
                // onCheckedChanged, which swaps the fragment and sends Intro back once loading is
                // done.
                tvrRbtn0.performClick();
            }
        });
    }

    /**
     * 配套消息回调
     */
    public void unitySupports() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvrRbtn1.performClick();
            }
        });
    }

    /**
     * 交通消息回调
     */
    public void unityRoads() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvrRbtn2.performClick();
            }
        });
    }

    /**
     * 全屏按钮点击事件
     */
    @Override
    @OnClick({R.id.tvr_fullscreen_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvr_fullscreen_layout:// 全屏按钮的点击事件
                // Ignored until unityReady, which is also when the button becomes clickable.
                if (isReadyDownload == true)
                    fullScreen();// 全屏
                break;
        }
    }

    /**
     * 替换相关的fragment
     *
     * @param id 选中的单选按钮序号，根据它替换相应的fragment
     */
    private void replaceFragment(int id) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Ids past the list end are ignored. Example: id 3 after readFromLocal built three
        // fragments, or any id before the detail arrives, leaves the transaction uncommitted.
        if (id >= fragmentList.size())
            return;
        transaction.replace(R.id.tvr_frame_layout, fragmentList.get(id));
        transaction.commit();
    }

    /**
     * The last accepted tab, 0 to 3. unityLoadDone reads it, and so does the restore step when tab
     * 3 is refused.
     */
    private int index = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //back按钮的事件处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in portrait asks Unity to unload. The key is still passed on to the superclass.
            closeMe();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {// 对TabPager进行切换
            case R.id.tvr_rbtn_0:
                index = 0;
                replaceFragment(0);

                if (isLoadDone == true)
                    UnityPlayer.UnitySendMessage("Manager", "Intro", "");

                break;
            case R.id.tvr_rbtn_1:
                index = 1;
                replaceFragment(1);

                if (isLoadDone == true)
                    UnityPlayer.UnitySendMessage("Manager", "Supports", "");

                break;
            case R.id.tvr_rbtn_2:
                index = 2;
                replaceFragment(2);

                if (isLoadDone == true)
                    UnityPlayer.UnitySendMessage("Manager", "Roads", "");

                break;
            case R.id.tvr_rbtn_3:
                // The house-type tab needs the loaded scene; before that the check is undone.
                if (isLoadDone == true) {
                    index = 3;
                    replaceFragment(3);
                    if (isLoadDone == true)
                        UnityPlayer.UnitySendMessage("Manager", "RoomType", "");
                } else {
                    Toast.makeText(this, "请等待VR场景加载完毕", Toast.LENGTH_SHORT).show();
                    // clearCheck fires this listener with -1, which matches no case. check then
                    // fires it with the old id, whose branch reruns: the same fragment is replaced
                    // again and nothing goes to Unity.
                    tvrRadioLayout.clearCheck();
                    // Example: on tab 2 while loading, tapping tab 3 puts tab 2 back.
                    switch (index) {
                        case 0:
                            tvrRadioLayout.check(R.id.tvr_rbtn_0);
                            break;
                        case 1:
                            tvrRadioLayout.check(R.id.tvr_rbtn_1);
                            break;
                        case 2:
                            tvrRadioLayout.check(R.id.tvr_rbtn_2);
                            break;
                        default:
                            tvrRadioLayout.check(R.id.tvr_rbtn_0);
                    }
                }
                break;

        }
    }

    @Override
    public void onResponse(String response, int requestID) {
        if (requestID == 0) {
            dialogDismiss();
            Log.d("TvrActivity", "tvr activity on response");
            // Parses the detail and keeps its house types for the plan and share lookups, then
            // builds the tabs. The raw JSON goes to the handler, so the cache write happens in a
            // later main-thread message.
            TVRBean tvrBean = JSON.parseObject(response, TVRBean.class);
            modeDataEntityList = tvrBean.getModeData();
            initFragments(tvrBean);
            Message msg = new Message();
            msg.what = WHAT_SAVE_INFO;
            msg.obj = response;
            handler.sendMessage(msg);
        }
        if (requestID == 1) {
            // Null or empty share replies are ignored.
            if (response != null && !"".equals(response)) {
                dialogDismiss();
                ShareInfoBean shareInfoBean = JSON.parseObject(response, ShareInfoBean.class);
                ShareInfoBean.ShareContent sharecontent = shareInfoBean.getData();
                ShareUtils.ShareBean bean = new ShareUtils.ShareBean();
                // A missing title or content falls back to a fixed default text, each field on its
                // own.
                if (sharecontent != null) {
                    shareTitle = shareInfoBean.getData().getTitle();
                    shareContent = shareInfoBean.getData().getContent();
                    if (StringUtil.isNotEmpty(shareTitle))
                        bean.title = shareTitle;
                    else
                        bean.title = "惊呆了！竟然能如此看房！";
                    if (StringUtil.isNotEmpty(shareContent))
                        bean.description = shareContent;
                    else
                        bean.description = "不知道VR看房？！你都out了！！";
                }else {
                    bean.description = "不知道VR看房？！你都out了！！";
                    bean.title = "惊呆了！竟然能如此看房！";
                }

                // With no data object, the short link built earlier becomes the share target.
                bean.url = sharecontent != null ? sharecontent.getTargetUrl() : shareurl;
                // modeDataEntity is the entry set by the unityShareRoom call that started this
                // request.
                bean.imageurl = BaseUtil.getHouseTypeLogoUrl(modeDataEntity);
                bean.sinaimageurl = modeDataEntity.getHouseTypeLargerLogoUrl();
                weixin.setBean(bean);
                weixin.show();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus status, int requestID) {
        // A failed detail request falls back to the file cache; a failed share request only shows
        // a toast.
        dialogDismiss();
        switch (requestID) {
            case 0:
                readFromLocal();
                break;
            case 1:
                Toast.makeText(this,"分享请求网络失败，请重试！",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void dialogDismiss() {
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onScrolling(int y) {
        // Reads the theme's msg_textcolor, falling back to a fixed blue, and recycles the
        // TypedArray afterwards.
        TypedArray textColors = getTheme().obtainStyledAttributes(R.styleable.msg_textcolor);
        int baseColor = textColors.getColor(0,getResources().getColor(R.color.theme1_blue_pure));
        textColors.recycle();
        // Opacity grows linearly with scroll and stops at 1. Example: header 450 px and y 150
        // gives 150 / 300 = 0.5, half opaque; from y 300 the toolbar is fully opaque.
        float alpha = Math.min(1.0f, (float) y / (mParallaxImageHeight - 150));
        tvrToolbar.setBackgroundColor(getColorWithAlpha(alpha, baseColor));
        tvrToolbar.setTitleTextColor(getColorWithAlpha(alpha,getResources().getColor(R.color.white)));
        tvrToolbar.setTitle(projectName);
    }

    private int getColorWithAlpha(float alpha, int baseColor) {
        // Alpha is clamped to 0..255 and moved into the top byte. Example: 0.5 gives (int) 127.5 =
        // 127 = 0x7F, so 0x7F000000. With baseColor 0xFF3366CC the rgb part is 0x3366CC, giving
        // 0x7F3366CC; the two parts never overlap, so adding works like OR.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    @Override
    public void onScrollDown(int y) {

    }

    @Override
    public void onScrollUp(int y) {

    }

    private class ShareTypeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_EXPERI_TYPE".equals(intent.getAction())) {
                // Before the scene has loaded, the request is refused with a toast.
                if (!isLoadDone) {
                    Toast.makeText(TvrActivity.this, "请等待VR加载完毕", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // 记录楼和户型
                    final int modeFloor = intent.getExtras().getInt("modeFloor");
                    // Does nothing unless Unity has reported ready. Otherwise it switches to full
                    // screen first, then asks Unity 500 ms later to open the floor from the
                    // modeFloor extra, which is 0 if absent.
                    if (isReadyDownload) {
                        fullScreen();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UnityPlayer.UnitySendMessage("Manager", "OpenRoomType", String.valueOf(modeFloor));
                            }
                        }, 500);
                    }
                }
            }
        }
    }

    /**
     * Created in init and unregistered in onDestroy.
     */
    private ShareTypeReceiver shareTypeReceiver = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialogDismiss();
        // Clears the static handle only if a newer instance has not replaced it.
        if (instance == this)
            instance = null;
        if (shareTypeReceiver != null)
            unregisterReceiver(shareTypeReceiver);
        // Asks NetWorkRequest to cancel the last queued request.
        if (postRequest != null) {
            netWorkRequest.cancelAll(postRequest);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like Back in portrait: it asks Unity to unload, and the
        // screen closes when unityUnloadDone arrives. Unlike Back, the event is consumed here.
        if (item.getItemId() == android.R.id.home){
                closeMe();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveToLocal(String json){
        // The cache path is root/tvr/tvr_ plus the project id, the same path readFromLocal uses.
        String fileName = "tvr_" + projectId;
        File catFile = new File(FileUtil.getRootPath() + File.separator + "tvr");
        if (!catFile.exists()) {
            catFile.mkdirs();
        }
        File saveFile = new File(catFile.getAbsolutePath(), fileName);
        // Writes only when no file exists yet, so the first saved response is kept and later ones
        // are not written.
        if (!saveFile.exists()) {// 如果不存在
            try {
                saveFile.createNewFile();
                FileUtil.writeFile(saveFile.getAbsolutePath(), json);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void readFromLocal(){
        String fileName = "tvr_" + projectId;
        File catFile = new File(FileUtil.getRootPath() + File.separator + "tvr");
        if (!catFile.exists()) {
            catFile.mkdirs();
        }
        File saveFile = new File(catFile.getAbsolutePath(), fileName);
        // A read that yields text is parsed like a live reply. Otherwise a failure toast is shown
        // and three tabs are built without arguments, leaving out house type.
        String json = FileUtil.readFromFile(saveFile.getAbsolutePath());
        if (StringUtil.isNotEmpty(json)) {
            Toast.makeText(this, "网络请求失败，当前显示缓存数据", Toast.LENGTH_SHORT).show();
            TVRBean tvrBean = JSON.parseObject(json,TVRBean.class);
            modeDataEntityList = tvrBean.getModeData();
            initFragments(tvrBean);
        } else {
            Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
            IntroductionFragment introductionFragment = new IntroductionFragment();
            SupportingFragment supportingFragment = new SupportingFragment();
            TrafficFragment trafficFragment = new TrafficFragment();
            fragmentList.add(introductionFragment);
            fragmentList.add(supportingFragment);
            fragmentList.add(trafficFragment);
            getSupportFragmentManager().beginTransaction().replace(R.id.tvr_frame_layout, introductionFragment).commit();
        }
    }

    public class MyHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Runs saveToLocal with the detail JSON posted from onResponse.
                case WHAT_SAVE_INFO:
                    saveToLocal((String) msg.obj);
                    break;
            }
        }
    }

}
