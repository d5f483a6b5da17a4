/*
 * Runs the home screen of the app: a drawer, a toolbar, a pull-to-refresh list of projects and
 * their activities, and a floating menu leading to client, recommendation and service-chat
 * screens. onCreate wires the views and fires two POST requests through NetWorkRequest, one for
 * the project list and one for the app version. Replies return by request ID to onResponse or
 * onErrorResponse. showView parses the list, refreshes an on-disk map of per-project loop info,
 * and caches the raw reply for offline reuse. The chat SDK's connection and message events drive
 * the unread badge and the forced-logout dialog.
 */
package com.zalridex.hzfc;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.hardware.SensorEvent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.aspsine.multithreaddownload.DownloadManager;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jauker.widget.BadgeView;
import com.zalridex.easemob.controller.DemoHXSDKHelper;
import com.zalridex.easemob.controller.HXSDKHelper;
import com.zalridex.hzfc.adapter.MainAdapter;
import com.zalridex.hzfc.application.BaseApplication;
import com.zalridex.hzfc.bean.AppVersionBean;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.ProLoopBean;
import com.zalridex.hzfc.bean.ProjectBean;
import com.zalridex.hzfc.bean.ShareClientBean;
import com.zalridex.hzfc.bean.UserInfo;
import com.zalridex.hzfc.db.UserDao;
import com.zalridex.hzfc.fragment.BDrawerFragment;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.Constants;
import com.zalridex.hzfc.utils.FileUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.ShareUtils;
import com.zalridex.hzfc.utils.StringUtil;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own network listener, click listener and chat event listener, so every callback
 * below runs against this one instance's fields.
 */
public class BMainActivity extends MainActivity implements NetWorkRequest.NetWorkListener, View.OnClickListener, EMEventListener {
    private static String TAG = BMainActivity.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy only if it still points here, so a newer instance
     * is not wiped by an older one being destroyed.
     */
    public static BMainActivity instance = null;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggleCompat mDrawerToggle;

    @Bind(R.id.main_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.main_swipe)
    SwipeRefreshLayout mSwipe;
    @Bind(R.id.relativeDrawer)
    FrameLayout relativeDrawer;
    View view;
    @Bind(R.id.main_floating_menu)
    FloatingActionMenu floatingActionsMenu;
    @Bind(R.id.floating_menu_service)
    FloatingActionButton floatingMenuService;
    @Bind(R.id.floating_menu_recommend)
    FloatingActionButton floatingMenuRecommend;
    @Bind(R.id.floating_menu_client)
    FloatingActionButton floatingMenuClient;
    private MFBPreference cachePreference;
    private MFBPreference mfbPreference;
    private BadgeView badgeView;
    private NetWorkRequest netWorkRequest;
    private StringRequest postRequest;
    private StringRequest versionRequest;
    private MainAdapter mAdataper;
    private ProjectBean projectBean;
    /**
     * Request IDs are passed into getPostRequest and come back in the callbacks, which switch on
     * them to tell the project reply from the version reply.
     */
    private static final int SHOWPROJECT_ID = 0;
    private static final int GETAPPVERSIONSINFO_ID = 2;
    private int msgredpoint;
    private AlertDialog.Builder conflictBuilder;
    private AlertDialog conflictDialog;
    /**
     * Set by showConflictDialog; checked in onCreate and onNewIntent so a second conflict intent
     * does not open the dialog again.
     */
    private boolean isConflictDialogShow;
    private MyConnectionListener connectionListener = null;
    /**
     * Once true, onResume stops calling activityResumed on the chat manager; onSaveInstanceState
     * also stores it.
     */
    public boolean isConflict = false;
    /**
     * Holds project entries and activity entries mixed, in display order; the adapter and the
     * click handler both index into it.
     */
    List<Object> mList = new ArrayList<>();
    private UserDao userDao;
    /**
     * Sent as the userType parameter of every project list request.
     */
    private String userType = "2";
    private View heardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // When launched with the conflict extra, only the dialog is shown and none of the setup
        // below runs, so mDrawerToggle, netWorkRequest and the preferences stay null; the null
        // checks on mDrawerToggle elsewhere depend on this.
        if (getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow) {
            showConflictDialog();
        } else {

            getSupportFragmentManager().beginTransaction().add(R.id.relativeDrawer, new BDrawerFragment()).commit();
            mDrawerToggle = new ActionBarDrawerToggleCompat(this, mDrawerLayout, mToolbar);

            mDrawerLayout.setDrawerListener(mDrawerToggle);
            ActionBar actionBar = getSupportActionBar();
            // The theme attribute array is read by index: index 1 decides whether the drawer
            // indicator is shown, index 0 gives the home-as-up icon.
            TypedArray homeIcon = getTheme().obtainStyledAttributes(R.styleable.actionbar_homeicon);
            boolean homeiconbl = homeIcon.getBoolean(1, true);
            mDrawerToggle.setDrawerIndicatorEnabled(homeiconbl);
            actionBar.setHomeAsUpIndicator(homeIcon.getDrawable(0));
            homeIcon.recycle();
            // With the indicator off, the toggle no longer opens the drawer itself, so the
            // navigation click opens it explicitly.
            if (!homeiconbl) {
                mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDrawerLayout();

                    }
                });
            }

            // Window.setStatusBarColor exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                TypedArray statusBarAttrs = getTheme().obtainStyledAttributes(R.styleable.msg_textcolor);
                getWindow().setStatusBarColor(statusBarAttrs.getColor(2, getResources().getColor(R.color.blue_Transparent)));
                statusBarAttrs.recycle();
            }
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                // loginInfo is not declared in this class; the title shows the company name only
                // when it is set.
                if (loginInfo != null) {
                    actionBar.setTitle(loginInfo.getUserInfo().getCompName());
                }
            }
            initEasemob();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Inflated against the RecyclerView for correct layout params but not attached,
            // because showView hands it to the adapter as the list header.
            heardView = LayoutInflater.from(this).inflate(R.layout.b_header, mRecyclerView, false);
            view = ButterKnife.findById(heardView, R.id.header_start_rl);
            view.setOnClickListener(this);
            // Two stores: the default one for flags like the unread marker and version state, and
            // a separate cache store for the last project reply.
            mfbPreference = new MFBPreference(this);
            cachePreference = new MFBPreference(this, "cache_preference");
            floatingActionsMenu.setVisibility(View.VISIBLE);
            netWorkRequest = NetWorkRequest.newNetWorkRequest(this);
            netWorkRequest.setNetWorkListener(this);
            mSwipe.setColorSchemeResources(R.color.color3, R.color.color1, R.color.color2, R.color.color4);
            mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    postRequest();
                }
            });

            // Posting defers the spinner and first load until the view is attached, so the refresh
            // indicator is visible while the initial request runs.
            mSwipe.post(new Runnable() {
                @Override
                public void run() {
                    mSwipe.setRefreshing(true);
                    postRequest();
                }
            });
            getAppVersion();

        }

    }


    /**
     * Reads this package's versionName and sends it with a fixed OS name to the version endpoint.
     * If the package info cannot be found, no request is made.
     */
    private void getAppVersion() {
        String appVersionName = null;
        try {
            appVersionName = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("osName", "VERSION_ANDROID");
        params.put("version", appVersionName);
        versionRequest = netWorkRequest.getPostRequest(GETAPPVERSIONSINFO_ID, "http://e.house-portal.example/common/getAppVersionInfo.action", params);
        netWorkRequest.add(versionRequest);
    }


    /**
     * Builds the badge on the email menu item the first time it is needed, styles it with the
     * theme's badge colour, shows it as a dot with empty text, then shows msg as a notification.
     */
    public void showRedView(String msg) {
        if (badgeView == null) {
            View target = findViewById(R.id.action_email);
            badgeView = new BadgeView(this);
            badgeView.setTargetView(target);
        }
        TypedArray badgeAttrs = getTheme().obtainStyledAttributes(R.styleable.badgeview_color);
        int color = badgeAttrs.getColor(0, getResources().getColor(R.color.theme3_red_pure));
        badgeAttrs.recycle();
        badgeView.setBackground(1000, color);
        badgeView.setVisibility(View.VISIBLE);
        badgeView.setBadgeMargin(0, 5, 5, 0);
        badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        badgeView.setText("");
        badgeView.setTextSize(6);
        showNotify(msg);
    }


    /**
     * Waits one second before checking, then shows the dot when the stored msgRedPoint is 1, 2 or
     * 3, or the chat unread count is above zero. Example: msgRedPoint 0 and 3 unread messages
     * gives c = 3, so the dot becomes visible; msgRedPoint 0 and no unread messages hides it. The
     * unread count is asked for only while logged in to chat, otherwise c stays 0.
     */
    public void showBadgeView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                msgredpoint = mfbPreference.get("msgRedPoint", 0);
                int c = 0;
                if (EMChat.getInstance().isLoggedIn()) {
                    c = getUnreadMsgCountTotal();
                }
                if (badgeView == null) {
                    View target = findViewById(R.id.action_email);
                    badgeView = new BadgeView(BMainActivity.this);
                    badgeView.setTargetView(target);
                }
                TypedArray badgeAttrs = getTheme().obtainStyledAttributes(R.styleable.badgeview_color);
                int color = badgeAttrs.getColor(0, getResources().getColor(R.color.theme3_red_pure));
                badgeAttrs.recycle();
                badgeView.setBackground(1000, color);
                badgeView.setBadgeMargin(0, 5, 5, 0);
                badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
                if (msgredpoint == 1 || msgredpoint == 2 || msgredpoint == 3 || c > 0) {
                    System.out.println("====未读消息数》0" + c + badgeView.getVisibility());
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setText("");
                    badgeView.setTextSize(6);
                } else {
                    // In the hidden branch the count is set to 1 and the badge is then made
                    // invisible.
                    badgeView.setBadgeCount(1);
                    badgeView.setVisibility(View.INVISIBLE);


                }

            }
        }, 1000);
    }


    /**
     * Delegates to BaseUtil, anchored to the R.id.mLyout view of this layout.
     */
    public void showNotify(String msg) {
        BaseUtil.showNotify(msg, this, R.id.mLyout);
    }

    /**
     * msg is parsed as HTML, so tags in it are rendered rather than shown as text.
     */
    public void showSnackBar(String msg) {
        SnackbarManager.show(
                Snackbar.with(this)
                        .text(Html.fromHtml(msg))
        );
    }


    /**
     * Covers a conflict intent delivered to an already running instance, where onCreate does not
     * run again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getBooleanExtra("conflict", false) && !isConflictDialogShow) {
            showConflictDialog();
        }
    }

    /**
     * Keeps the listener in a field so onDestroy can remove the same object from the chat manager.
     */
    private void initEasemob() {

        connectionListener = new MyConnectionListener();
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        HXSDKHelper.getInstance().notifyForRecevingEvents();
    }


    /**
     * Keeps the request in postRequest so onDestroy can cancel it; each call replaces the previous
     * reference.
     */
    private void postRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("userType", userType);
        postRequest = netWorkRequest.getPostRequest(SHOWPROJECT_ID, "http://e.house-portal.example/project/showproject.action", params);
        netWorkRequest.add(postRequest);
    }

    /**
     * The project reply is passed to showView only when it is non-null and non-empty; parse errors
     * are caught and printed so a bad reply leaves the list as it was.
     */
    @Override
    public void onResponse(String response, int requestID) {
        switch (requestID) {
            case SHOWPROJECT_ID:
                // A pull-to-refresh reply clears the list here; showView clears it again before
                // refilling.
                if (mSwipe.isRefreshing()) {
                    mList.clear();
                }
                System.out.println("----main" + response);
                if (response != null) {
                    try {
                        if (!"".equals(response)) {
                            showView(response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case GETAPPVERSIONSINFO_ID:
                // fastjson maps the reply onto AppVersionBean; the state string picks the branch
                // below and any other state changes nothing.
                AppVersionBean appVersion = JSONObject.parseObject(response, AppVersionBean.class);
                String state = appVersion.getState();
                // "0": a newer version is available, "1": already up to date
                if ("0".equals(state)) {
                    appVersion.getForceUpdate();
                    // The new_version flag is stored for other screens to read, then the update
                    // dialog is shown.
                    mfbPreference.put("new_version", true);
                    showUpdateDialog();
                } else if ("1".equals(state)) {
                    mfbPreference.put("new_version", false);
                }
                break;
        }
    }

    /**
     * Clears the list and stops the spinner, parses the reply, then walks the projects. Projects
     * flagged "1" are listed and their loop info is compared with the stored map. After each
     * project come its activities that are marked for the home screen. The map and the joined
     * project IDs are saved, a new adapter is built, and the raw reply is cached in the
     * background. Used both for fresh replies and for the cached reply on error.
     */
    private void showView(String response) throws JSONException {
        mList.clear();
        mSwipe.setRefreshing(false);
        projectBean = JSON.parseObject(response, ProjectBean.class);
        StringBuilder builder = new StringBuilder();
        // The loop-info map persists between runs as a serialized ProLoopBean file; when the file
        // is absent an empty map is used and the file is created below.
        File f = new File(FileUtil.getFileRoot(this) + File.separator + "proLoop.obj");
        HashMap<String, String> map;
        ProLoopBean proLoopBean;
        if (f.exists()) {
            proLoopBean= (ProLoopBean) FileUtil.deserializeObj(f);
            map = proLoopBean.getProLoopMap();
        } else {
            proLoopBean = new ProLoopBean();
            map=new HashMap<>();
        }
        List<ProjectBean.DataEntity> dataEntities = projectBean.getData();
        for (int j = 0; j < dataEntities.size(); j++) {
            ProjectBean.DataEntity data = dataEntities.get(j);
            // Only projects whose unity3dFlag is "1" are shown and contribute their ID to the
            // saved list.
            if ("1".equals(data.getUnity3dFlag())) {
                mList.add(data);
                builder.append(data.getProjectId()).append(",");
                // drop the cached project package when its loop info has changed
                if (map.containsKey(data.getProjectId()) && data.getLoopInfo() != null && !map.get(data.getProjectId()).equals(data.getLoopInfo())) {
                    FileUtil.deleteProZip(this, data.getProjectId());
                }
                // The map is updated after the comparison above, so a change is spotted against
                // the previous run's value; a null loop info leaves the old entry in place.
                if (data.getLoopInfo()!=null){
                    map.put(data.getProjectId(), data.getLoopInfo());
                }

            }
            // Runs for every project, whether or not it was listed, and appends each matching
            // activity with homeShow "1" right after it, so activities sit under their project.
            for (int i = 0; i < projectBean.getActivityData().size(); i++) {
                ProjectBean.ActivityDataEntity activityDataEntity = (ProjectBean.ActivityDataEntity) projectBean.getActivityData().get(i);
                if (data.getProjectId().equals(activityDataEntity.getProjectId())) {
                    if ("1".equals(activityDataEntity.getHomeShow())) {
                        mList.add(activityDataEntity);
                    }
                }
            }
        }
        // Written back every time so the next run compares against this reply's loop info.
        proLoopBean.setProLoopMap(map);
        FileUtil.serializeObj(proLoopBean, FileUtil.getFileRoot(this)+File.separator+"proLoop.obj");

        String temp = builder.toString();
        // builder holds IDs each followed by a comma, so the last character is dropped before
        // storing. Example: projects 12 and 34 give "12,34," and "12,34" is saved under projectId
        // in the proInfo store.
        if (StringUtil.isNotEmpty(temp) && temp.length() >= 1) {
            MFBPreference mfbPreference = new MFBPreference(this, "proInfo");
            mfbPreference.put("projectId", temp.substring(0, temp.length() - 1));
            Log.d("proid", temp);
        }

        // A new adapter replaces the old one on every call, carrying the same header view and the
        // refilled mList.
        mAdataper = new MainAdapter(this, mList);
        mAdataper.setHeardView(heardView);
        mAdataper.setOnItemClickListener(new MainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, View view, int position) {
                int type = mAdataper.getItemViewType(position);
                // view type 0 is a project item, anything else an activity item
                if (type == 0) {
                    // Position 0 is the header, so position - 1 maps the adapter position back
                    // into mList.
                    ProjectBean.DataEntity d = (ProjectBean.DataEntity) mList.get(position - 1);
                    // The login info for the project screen is read fresh from preferences at
                    // click time, not taken from the loginInfo field.
                    LoginInfo loginInfo = mfbPreference.getObject("logininfo", LoginInfo.class);
                    TvrActivity.startActivity(BMainActivity.this, d.getProjectId(), d.getProjectName(), d.getScanCount(),
                            loginInfo.getUserInfo());


                } else {
                    ProjectBean.ActivityDataEntity data = (ProjectBean.ActivityDataEntity) mList.get(position - 1);
                    String url = data.getLinkAddress();
                    if (StringUtil.isNotEmpty(url)) {
                        ShareClientBean shareClientBean = new ShareClientBean(loginInfo.getUserInfo().getUserId() + "", Constants.COMM_CHANNEL, Constants.COMP_ID);
                        shareClientBean.toString();
                        ShareUtils.ShareBean bean = new ShareUtils.ShareBean();

                        bean.title = data.getActivityName();
                        bean.description = data.getContent();
                        bean.url = data.getLinkAddress();
                        // The share image URL is built from the activity's file name; the plain
                        // share image comes from the company logo path.
                        String downUrl = "http://e.house-portal.example/common/download.action?downloadId=&downloadType=15&mediaType=6&fileName=" + data.getFileName();
                        bean.sinaimageurl = downUrl;
                        bean.imageurl = BaseUtil.getLogoPath(data.getCompId());
                        // Opened only when the activity has a non-empty link; otherwise the tap
                        // does nothing.
                        WeiWebActivity.startWeiWebActivity(BMainActivity.this, data.getActivityId(), data
                                .getActivityName(),
                                data.getLinkAddress(), data.getProjectName(), data
                                        .getContent(), bean);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdataper);
        // The reply is written to the cache preference off the main thread; onErrorResponse reads
        // it back under the same key when the project request fails.
        AsyncTask<String, String, String> s = new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                String temp = params[0];
                cachePreference.put("cache", temp);
                return null;
            }
        };
        s.execute(response);
        // Any scroll state change closes the floating menu with animation, so it does not stay
        // open over the list.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                floatingActionsMenu.close(true);
            }
        });
    }

    /**
     * A failed project request falls back to the last cached reply, with any exception from
     * showView caught and printed. A failed version request is only logged.
     */
    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requestStatus, int
            requestID) {
        switch (requestID) {
            case SHOWPROJECT_ID:
                String cache = cachePreference.get("cache", "");
                try {
                    showView(cache);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            case GETAPPVERSIONSINFO_ID:
                Log.e(TAG, "==超时");
                break;
        }
    }


    /**
     * Handles the three floating buttons through the binder and the header entry through the
     * listener set in onCreate; the switch on view ID tells them apart.
     */
    @Override
    @OnClick({R.id.floating_menu_service, R.id.floating_menu_recommend, R.id.floating_menu_client})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floating_menu_client:
                MyClientActivity.startActivity(this);
                break;
            case R.id.floating_menu_recommend:
                PotentialClientActivity.startActivity(this);
                break;
            case R.id.floating_menu_service:
                // The service chat opens only when the chat manager is both connected and logged
                // in; otherwise a toast is shown.
                if (EMChatManager.getInstance().isConnected() && EMChat.getInstance().isLoggedIn()) {
                    userDao = new UserDao(this);
                    String username = "10086";
                    String serviceName = "在线客服";
                    String headicon = "f.jpg";
                    int userID = loginInfo.getUserInfo().getUserId();
                    // The service contact is saved into the chat friend data only when
                    // userDao.query returns true for this user and contact name.
                    boolean query = userDao.query(userID, username, "chatdata");
                    UserInfo userInfo = new UserInfo();
                    userInfo.setFriendId(username);
                    userInfo.setNickName(serviceName);
                    userInfo.setNoteName("");
                    userInfo.setHeadName(headicon);
                    userInfo.setUserType("9");
                    if (query) {
                        userDao.saveChatFriendData(userID, userInfo);
                    }
                    // The chat target name is the fixed prefix joined with the service username.
                    ChatActivity.startActivity(this, true, 4, "mfyg_mfq_" + username, serviceName, headicon);
                } else {
                    Toast.makeText(this, "与服务器断开链接，请重新登录！", Toast.LENGTH_SHORT).show();
                }
                break;
            // Uses the first project's image for the invite screen; the size check keeps get(0)
            // off an empty list.
            case R.id.header_start_rl:
                if(projectBean.getData().size()>0){
                    PersonInviteActivity.startPersonInviteActivity(this, "拓客邀请", ((ProjectBean.DataEntity) projectBean.getData()
                            .get(0)).getSingleImageUrl());
                }

                break;
            default:
                break;
        }
    }


    /**
     * The drawer toggle gets the item first so the home button opens or closes the drawer; other
     * items fall through to the switch and then to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.action_email:
                // The badge count is reset before the message screen opens.
                badgeView.setBadgeCount(0);
                BMyMessageActivity.startActivity(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Syncs the toggle icon with the drawer state after restore; the toggle exists only when
     * onCreate ran the full setup.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mDrawerToggle != null) mDrawerToggle.syncState();
    }

    /**
     * Passes configuration changes to the toggle so its icon matches the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Subclasses the support toggle with fixed open and close descriptions; the empty overrides
     * replace the base drawer open and close callbacks.
     */
    private class ActionBarDrawerToggleCompat extends ActionBarDrawerToggle {

        public ActionBarDrawerToggleCompat(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
            super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        }

        @Override
        public void onDrawerOpened(View drawerView) {

        }

        @Override
        public void onDrawerClosed(View view) {

        }
    }


    /**
     * Cancels both outstanding requests, dismisses a showing conflict dialog and detaches the
     * connection listener. Without the listener removal the chat manager would keep calling into
     * this destroyed instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (postRequest != null) {
            // Guarded by postRequest because it is set only after the full setup in onCreate;
            // versionRequest is passed along as it stands.
            netWorkRequest.cancelAll(postRequest, versionRequest);
        }
        // The dialog is dismissed only while the builder is still held; the OK button clears the
        // builder itself.
        if (conflictBuilder != null) {
            if (conflictDialog != null) {
                conflictDialog.dismiss();
            }
            conflictBuilder = null;
        }
        // connectionListener is non-null only when initEasemob ran.
        if (connectionListener != null) {
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Both drawer helpers act on the start-side drawer.
     */
    public void closeDrawerLayout() {
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    public void openDrawerLayout() {
        mDrawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Marks the conflict, wipes the default and cache preference stores and logs out before any
     * dialog appears, so the local session is cleared even when the dialog cannot be shown.
     */
    public void showConflictDialog() {
        Log.e(TAG, "====showDialogint");
        isConflict = true;
        MFBPreference pr = new MFBPreference(this);
        MFBPreference cache = new MFBPreference(this, "cache_preference");
        pr.clear();
        cache.clear();
        isConflictDialogShow = true;
        BaseApplication.getInstance().logout(null);
        Log.e(TAG, "====showDialogint====2");
        String st = getResources().getString(R.string.Logoff_notification);
        // No dialog is built once the activity is finishing, and any failure while building or
        // showing it is logged rather than thrown.
        if (!this.isFinishing()) {
            try {
                // The builder is reused when one is already held and rebuilt otherwise.
                if (conflictBuilder == null) conflictBuilder = new AlertDialog.Builder(this);
                conflictBuilder.setTitle(st);
                conflictBuilder.setMessage(R.string.connect_conflict);
                conflictBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        conflictBuilder = null;
                        JPushInterface.stopPush(BMainActivity.this);
                        // OK stops push delivery and starts WeChatActivity in a fresh task,
                        // clearing the back stack, before finishing this screen.
                        startActivity(new Intent(BMainActivity.this, WeChatActivity.class).setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }
                });
                // Not cancelable, so the dialog can only be left through OK.
                conflictBuilder.setCancelable(false);
                conflictDialog = conflictBuilder.create();
                conflictDialog.show();
            } catch (Exception e2) {
                EMLog.e(TAG, "-------- conflictBuilder error" + e2.getMessage());
            }
        }
    }

    /**
     * Only new messages are acted on: the notifier is told of the message, and the badge and an
     * open chat history screen are refreshed.
     */
    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventOfflineMessage:
                break;
            case EventNewMessage:
                EMMessage message = (EMMessage) event.getData();
                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                System.out.println("mainactivity接受普通消息");
                // Chat events arrive off the main thread, so view updates are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showBadgeView();
                        if (ChatHistoryActivity.instance != null) {
                            ChatHistoryActivity.instance.refresh();
                        }
                    }
                });
                break;
            case EventConversationListChanged:
                break;
        }

    }

    /**
     * Registers for the three chat events on every resume; onStop unregisters, so events are
     * received only while the screen is started.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!isConflict) {
            EMChatManager.getInstance().activityResumed();
        }
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.pushActivity(this);
        // Pairs with unregisterEventListener in onStop.
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventConversationListChanged});
    }

    /**
     * Pauses all downloads whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DownloadManager.getInstance().pauseAll();
    }

    /**
     * The badge refresh is skipped when the screen was launched for a conflict, since onCreate did
     * no setup then.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!getIntent().getBooleanExtra("conflict", false)) {
            showBadgeView();
        }
    }

    /**
     * Unregisters and pops this activity from the helper before super.onStop, the reverse of
     * onResume's push and register.
     */
    @Override
    protected void onStop() {
        EMChatManager.getInstance().unregisterEventListener(this);
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.popActivity(this);

        super.onStop();
    }

    /**
     * Saves the conflict flag with the instance state; nothing in this class reads it back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isConflict", isConflict);
        super.onSaveInstanceState(outState);
    }

    /**
     * Handles connection changes from the chat SDK; every callback moves its work onto the UI
     * thread.
     */
    public class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
            // On reconnect the helper is told again to receive events.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HXSDKHelper.getInstance().notifyForRecevingEvents();
                }
            });
        }

        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // -1014: the account was logged in on another device
                    if (error == -1014) {
                        if (!isConflict) {
                            isConflict = true;
                        }
                        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        // Asks for the single top task and shows the dialog only when this class
                        // is its top activity, so the dialog is not opened while another screen is
                        // in front.
                        ComponentName cn = ((ActivityManager.RunningTaskInfo) am.getRunningTasks(1).get(0)).topActivity;
                        String className = cn.getClassName();
                        if (className.equals(BMainActivity.this.getClass().getName()))
                            showConflictDialog();

                    } else if (error == -1001) {
                        // For error -1001 the helper is told again to receive events.
                        HXSDKHelper.getInstance().notifyForRecevingEvents();
                    }
                }
            });
        }
    }

    /**
     * Refreshes the badge when the screen returns from the stopped state, under the same conflict
     * check as onStart.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!getIntent().getBooleanExtra("conflict", false)) {
            showBadgeView();
        }
    }

    /**
     * Returns the chat manager's unread total.
     */
    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        return unreadMsgCountTotal;
    }

    /**
     * After the superclass handles the event, sensorValue, which is not declared in this class, is
     * passed to the adapter once the list exists.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        super.onSensorChanged(event);
        if (mAdataper != null) {
            mAdataper.setSensorEvent(sensorValue);
        }
    }
}
