package com.zalridex.hzfc;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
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
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.jauker.widget.BadgeView;
import com.zalridex.easemob.controller.DemoHXSDKHelper;
import com.zalridex.easemob.controller.HXSDKHelper;
import com.zalridex.hzfc.adapter.MainAdapter;
import com.zalridex.hzfc.application.BaseApplication;
import com.zalridex.hzfc.bean.AppVersionBean;
import com.zalridex.hzfc.bean.ExclusiveBean;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.ProjectBean;
import com.zalridex.hzfc.bean.ShareClientBean;
import com.zalridex.hzfc.dialog.AgencyHouseDialog;
import com.zalridex.hzfc.fragment.CDrawerFragment;
import com.zalridex.hzfc.service.NetworkService;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.Constants;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.ShareUtils;
import com.zalridex.hzfc.utils.StringUtil;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CMainActivity extends MainActivity
        implements NetWorkRequest.NetWorkListener, View.OnClickListener, EMEventListener {


    private static String TAG = CMainActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.main_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.main_swipe)
    SwipeRefreshLayout mSwipe;
    @Bind(R.id.relativeDrawer)
    FrameLayout relativeDrawer;

    private MFBPreference mfbPreference;
    private MFBPreference cachePreference;
    private StringRequest postRequest;
    private StringRequest versionRequest;
    private ActionBarDrawerToggleCompat mDrawerToggle;
    private BadgeView badgeView;
    private MainAdapter mAdataper;
    List<Object> mList = new ArrayList<>();
    private FooterPagerAdapter pagerAdapter;
    private int msgredpoint;
    public static CMainActivity instance = null;

    View headerStart;
    Button headerStartBt;
    private static final int SHOWPROJECT_ID = 0;
    private static final int QUERY_ID = 10;
    private static final int GETAPPVERSIONSINFO_ID = 2;
    private String userType = "3";
    private NetWorkRequest netWorkRequest;
    private ProjectBean projectBean;
    private View bottomView;
    @Bind(R.id.linear_cmain)
    RelativeLayout contentLl;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    @Bind(R.id.footer_viewpager)
    ViewPager footerViewpager;


    private List<View> itemList = new ArrayList<>();
    private List<ExclusiveBean.DataEntity> counsellorList = new ArrayList<>();
    private float oldRawY = 0f;
    private float newRawY = 0f;
    private MyHandler handler = new MyHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        if (getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow) {
            showConflictDialog();
        } else {

            getSupportFragmentManager().beginTransaction().add(R.id.relativeDrawer, new CDrawerFragment()).commit();
            mDrawerToggle = new ActionBarDrawerToggleCompat(this, mDrawerLayout, mToolbar);
            mDrawerLayout.setDrawerListener(mDrawerToggle);

            ActionBar actionBar = getSupportActionBar();

            TypedArray homeIcon = getTheme().obtainStyledAttributes(R.styleable.actionbar_homeicon);
            boolean homeiconbl = homeIcon.getBoolean(1, true);

            mDrawerToggle.setDrawerIndicatorEnabled(homeiconbl);
            actionBar.setHomeAsUpIndicator(homeIcon.getDrawable(0));
            homeIcon.recycle();

            if (!homeiconbl) {
                mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDrawerLayout();
                    }

                });
            }

            if (Build.VERSION.SDK_INT >= 21) {


                TypedArray statusBarAttrs = getTheme().obtainStyledAttributes(R.styleable.msg_textcolor);
                getWindow().setStatusBarColor(statusBarAttrs.getColor(2, getResources().getColor(R.color.blue_Transparent)));
                statusBarAttrs.recycle();
            }

            initEasemob();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                if (loginInfo != null) {
                    actionBar.setTitle(loginInfo.getUserInfo().getCompName());
                }
            }
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            bottomView = LayoutInflater.from(this).inflate(R.layout.c_bottom, mRecyclerView, false);
            headerStart = ButterKnife.findById(bottomView, R.id.header_start_rl);
            headerStart.setOnClickListener(this);

            mfbPreference = new MFBPreference(this);
            cachePreference = new MFBPreference(this, "cache_preference");
            netWorkRequest = NetWorkRequest.newNetWorkRequest(this);
            netWorkRequest.setNetWorkListener(this);
            mSwipe.setColorSchemeResources(R.color.color3, R.color.color1, R.color.color2, R.color.color4);
            mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    postRequest();
                }
            });
            mSwipe.post(new Runnable() {
                @Override
                public void run() {
                    mSwipe.setRefreshing(true);
                    postRequest();
                }
            });
            getAppVersion();
            handler.sendEmptyMessage(QUERY_ID);
        }
    }

    private void getAppVersion() {
        String versionName = "";
        try {
            versionName = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 1).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("osName", "VERSION_ANDROID");
        params.put("version", versionName);
        Log.e(TAG, versionName);
        versionRequest = netWorkRequest.getPostRequest(GETAPPVERSIONSINFO_ID, "http://api.example/common/getAppVersionInfo.action", params);
        netWorkRequest.add(versionRequest);
    }

    public void showRedView(String message) {
        if (badgeView == null) {
            View emailView = findViewById(R.id.action_email);
            badgeView = new BadgeView(this);
            badgeView.setTargetView(emailView);
        }
        TypedArray badgeAttrs = getTheme().obtainStyledAttributes(R.styleable.badgeview_color);
        int color = badgeAttrs.getColor(0, getResources().getColor(R.color.theme3_red_pure));
        badgeAttrs.recycle();

        badgeView.setBackground(1000, color);
        badgeView.setVisibility(View.VISIBLE);
        badgeView.setBadgeMargin(0, 5, 5, 0);
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        badgeView.setText("");
        badgeView.setTextSize(6);

        showNotify(message);
    }


    /**
     * 获取与指定用户会话在本地的未读消息数
     */
    private int getUnReadMsg(String targetUserId) {
        EMConversation conversation = EMChatManager.getInstance().getConversation(targetUserId);
        //获取此会话在本地的未读消息数
        int notReadCount = conversation.getUnreadMsgCount();
        return notReadCount;

    }

    public void showBadgeView() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                msgredpoint = mfbPreference.get("msgRedPoint", 0);
                int count = 0;
                if (EMChat.getInstance().isLoggedIn()) {
                    count = getUnreadMsgCountTotal();
                }
                if (badgeView == null) {
                    View emailView = findViewById(R.id.action_email);
                    badgeView = new BadgeView(CMainActivity.this);
                    badgeView.setTargetView(emailView);
                }
                TypedArray badgeAttrs = getTheme().obtainStyledAttributes(R.styleable.badgeview_color);
                int color = badgeAttrs.getColor(0, getResources().getColor(R.color.theme3_red_pure));
                badgeAttrs.recycle();
                badgeView.setBackground(1000, color);
                badgeView.setBadgeMargin(0, 5, 5, 0);
                badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
                if (msgredpoint == 1 || msgredpoint == 2 || msgredpoint == 3 || count > 0) {
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setText("");
                    badgeView.setTextSize(6);

                } else {
                    badgeView.setBadgeCount(0);
                    badgeView.setVisibility(View.GONE);
                }
            }
        }, 1000);
    }

    public void showNotify(final String message) {
        BaseUtil.showNotify(message, CMainActivity.this, R.id.mLyout);

    }

    public void showSnackBar(String msg) {
        SnackbarManager.show(
                Snackbar.with(this)
                        .text(Html.fromHtml(msg)));
    }

    private void initEasemob() {
        connectionListener = new MyConnectionListener();
        EMChatManager.getInstance().addConnectionListener
                (connectionListener);
        HXSDKHelper.getInstance().notifyForRecevingEvents();
    }

    private void postRequest() {

        Map<String, String> params = new HashMap<>();
        params.put("userType", userType);
        postRequest = netWorkRequest.getPostRequest(SHOWPROJECT_ID, "http://api.example/project/showproject.action", params);
        netWorkRequest.add(postRequest);

    }


    @Override
    public void onResponse(String response, int requestID) {
        System.out.println("response" + response);
        switch (requestID) {
            case SHOWPROJECT_ID:
                if (mSwipe.isRefreshing()) {
                    mList.clear();

                }
                try {
                    if (response != null && !"".equals(response)) {
                        showView(response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        initFooterViewPager();
                    }
                });
                break;
            case GETAPPVERSIONSINFO_ID:
                AppVersionBean appVersion = JSONObject.parseObject(response, AppVersionBean.class);
                String state = appVersion.getState();
                if ("0".equals(state)) {
                    appVersion.getForceUpdate();
                    mfbPreference.put("new_version", true);
                    showUpdateDialog();
                } else {
                    if ("1".equals(state)) {
                        mfbPreference.put("new_version", false);
                    }
                }
                break;
        }
    }

    private void showView(String response) throws JSONException {
        mList.clear();
        mSwipe.setRefreshing(false);
        projectBean = JSON.parseObject(response, ProjectBean.class);
        Log.d(TAG, response);
        Log.d(TAG, "projectBean.getData().size():" + projectBean.getData().size());
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < projectBean.getData().size(); j++) {

            ProjectBean.DataEntity data = projectBean.getData().get(j);
            if ("1".equals(data.getUnity3dFlag())) {
                mList.add(data);
                sb.append(data.getProjectId()).append(",");
            }
            for (int i = 0; i < projectBean.getActivityData().size(); i++) {
                ProjectBean.ActivityDataEntity activityDataEntity = projectBean.getActivityData().get(i);
                if (data.getProjectId().equals(activityDataEntity.getProjectId())) {
                    if ("1".equals(activityDataEntity.getHomeShow())) {
                        mList.add(activityDataEntity);
                    }


                }
            }

        }

        String temp = sb.toString();
        if (StringUtil.isNotEmpty(temp) && temp.length() >= 1) {
            MFBPreference mfbPreference = new MFBPreference(this, "proInfo");
            mfbPreference.put("projectId", temp.substring(0, temp.length() - 1));
            Log.d("proid", temp);
        }
        mAdataper = new MainAdapter(this, mList);
        mAdataper.setBottomView(bottomView);
        mAdataper.setOnItemClickListener(new MainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, View view, int position) {

                int itemViewType = mAdataper.getItemViewType(position);
                // 0 为楼盘项目条目，其余为活动条目
                if (itemViewType == 0) {
                    ProjectBean.DataEntity data = (ProjectBean.DataEntity) mList.get(position);

                    LoginInfo loginInfo1 = mfbPreference.getObject("logininfo", LoginInfo.class);

                    TvrActivity.startActivity(CMainActivity.this, data.getProjectId(), data.getProjectName(), data.getScanCount(), loginInfo1.getUserInfo());

                } else {

                    ProjectBean.ActivityDataEntity data = (ProjectBean.ActivityDataEntity) mList.get(position);
                    String url = data.getLinkAddress();
                    if (StringUtil.isNotEmpty(url)) {
                        ShareClientBean shareClientBean = new ShareClientBean(loginInfo.getUserInfo().getUserId() + "", Constants.COMM_CHANNEL, Constants.COMP_ID);

                        shareClientBean.toString();

                        ShareUtils.ShareBean shareBean = new ShareUtils.ShareBean();
                        shareBean.title = data.getActivityName();

                        shareBean.description = data.getContent();

                        shareBean.url = data.getLinkAddress();

                        shareBean.sinaimageurl = "http://api.example/common/download.action?" + "downloadId=&downloadType=15&mediaType=6&fileName=" + data.getFileName();


                        String logoPath = BaseUtil.getLogoPath(data.getCompId());

                        shareBean.imageurl = logoPath;
                        WeiWebActivity.startWeiWebActivity(CMainActivity.this, data.getActivityId(), data.getActivityName(), data.getLinkAddress(), data.getProjectName(), data.getContent(), shareBean);
                    }


                }

            }
        });

        mRecyclerView.setAdapter(mAdataper);
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                String cache = params[0];
                cachePreference.put("cache", cache);
                return null;
            }
        }.execute(response);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideFooterView();
            }
        });

    }

    @OnClick(R.id.fab)
    void onClickFab() {

        if (fab.getVisibility() == View.VISIBLE) {

            footerViewpager.setVisibility(View.VISIBLE);

            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator = ObjectAnimator.ofFloat(footerViewpager, "translationY",
                    footerViewpager.getMeasuredHeight(), 0);
            animator.setInterpolator(new OvershootInterpolator());


            ObjectAnimator o2 = ObjectAnimator.ofFloat(fab, "translationY", 0f, fab.getMeasuredHeight());
            o2.setInterpolator(new AccelerateDecelerateInterpolator());

            animatorSet.play(o2);
            animatorSet.play(animator);
            animatorSet.setInterpolator(new OvershootInterpolator());

            animatorSet.setDuration(500);
            animatorSet.start();

            fab.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else if (View.INVISIBLE == fab.getVisibility()) {
            hideFooterView();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        System.out.println("errorresponse");
        switch (requestID) {
            case SHOWPROJECT_ID:

                String cache = cachePreference.get("cache", "");

                try {
                    showView(cache);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * 初始化FooterViewPager
     */
    private void initFooterViewPager() {

        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        postRequest = netWorkRequest.getPostRequest(SHOWPROJECT_ID, "http://api.example/user/queryExclusiveZY.action", null, new NetWorkRequest.NetWorkListener() {
            @Override
            public void onResponse(String response, int requestID) {
                itemList.clear();
                counsellorList.clear();
                ExclusiveBean exclusiveBean = JSONObject.parseObject(response, ExclusiveBean.class);
                if (exclusiveBean.getData() != null) {
                    counsellorList.addAll(exclusiveBean.getData());
                }

                if (counsellorList == null || counsellorList.size() < 1) return;
                for (int i = 0; i < counsellorList.size(); i++) {
                    itemList.add(layoutInflater.inflate(R.layout.item_footer_viewpager, null));
                }
                fab.setVisibility(View.VISIBLE);
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                } else {
                    pagerAdapter = new FooterPagerAdapter();
                    footerViewpager.setAdapter(pagerAdapter);
                }
                fab.performClick();
            }

            @Override
            public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {

            }
        });
        netWorkRequest.add(postRequest);
    }

    /**
     * 隐藏底部FooterViewPager控件
     */
    private void hideFooterView() {
        if (View.INVISIBLE == fab.getVisibility()) {
            fab.setVisibility(View.VISIBLE);
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator = ObjectAnimator.ofFloat(footerViewpager, "translationY",
                    0f, footerViewpager.getMeasuredHeight());
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.play(animator);
            animator = ObjectAnimator.ofFloat(fab, "translationY", fab.getMeasuredHeight(), 0f);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.play(animator);
            animatorSet.setDuration(500);
            animatorSet.start();
        }
    }

    private void showRedBadge(View view, String userId) {
        int count = 0;
        if (EMChat.getInstance().isLoggedIn()) {
            count = getUnReadMsg(userId);
        }
        if (count > 0) {
            BadgeView badgeView = new BadgeView(this);
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setTargetView(view);
            badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
            badgeView.setBadgeMargin(0, 5, 5, 0);
            badgeView.setText("");
            badgeView.setTextSize(6);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_start_rl:
                if (projectBean.getData().size() > 0)
                    PersonInviteActivity.startPersonInviteActivity(this, "邀请好友", projectBean.getData().get(0).getSingleImageUrl());
                break;
        }
    }

    private class FooterPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            final View view = itemList.get(position);
            container.addView(view);
            final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.item_footer);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            oldRawY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            Log.d("TestGesture", "event.getRawY():" + event.getRawY());
                            if (event.getRawY() - oldRawY >= 100) {
                                hideFooterView();
                            } else if (oldRawY - event.getRawY() >= 100) {
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            newRawY = event.getRawY();
                            if (Math.abs(newRawY - oldRawY) < 50) {
                                CMyCounselorActivity.startActivity(CMainActivity.this);
                            }
                            break;
                    }
                    return true;
                }
            });
            final LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.item_footer_jp_ll);
            ImageView iv = (ImageView) view.findViewById(R.id.item_footer_vp_iv);
            TextView nameTv = (TextView) view.findViewById(R.id.item_footer_vp_name);
            TextView proTv = (TextView) view.findViewById(R.id.item_footer_vp_pro);
            nameTv.setText("专属置业顾问--" + counsellorList.get(position).getNickName());
            proTv.setText(loginInfo.getUserInfo().getCompName() + "金牌置业顾问竭诚为您服务！");
            String imagePath = BaseUtil.getImagepath(counsellorList.get(position).getUserId() + "", counsellorList.get(position).getHeadName());
            BaseUtil.showSquareImageView(imagePath, iv);
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!EMChatManager.getInstance().isConnected()) {
                        Toast.makeText(CMainActivity.this, "语音服务器连接失败，请重新登录", Toast.LENGTH_SHORT).show();
                    } else {
                        ExclusiveBean.DataEntity dataEntity = counsellorList.get(position);
                        AgencyHouseDialog dialog = new AgencyHouseDialog(CMainActivity.this, dataEntity.getUserId() + "", dataEntity.getUserId() + "", dataEntity.getNickName(), dataEntity.getHeadName());
                    }
                }
            });

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CMyCounselorActivity.startActivity(CMainActivity.this);
                }
            });

            showRedBadge(iv, "mfyg_mfq_" + counsellorList.get(position).getUserId());

            return itemList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(itemList.get(position));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else {
            int id = item.getItemId();

            switch (id) {
                case R.id.action_email:
                    BMyMessageActivity.startActivity(CMainActivity.this);
                    badgeView.setBadgeCount(0);
                    break;
                default:
                    break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (connectionListener != null) {
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
        }
        if (conflictDialog != null) {
            conflictDialog.dismiss();
        }
        if (postRequest != null) {
            netWorkRequest.cancelAll(postRequest, versionRequest);
        }
    }

    public void closeDrawerLayout() {
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    public void openDrawerLayout() {
        mDrawerLayout.openDrawer(Gravity.START);
    }


    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QUERY_ID:
                    if (loginInfo.getInputMark() == null) {
                        Intent intent = new Intent(CMainActivity.this, NetworkService.class);
                        intent.setAction("ACTION_GET_INTENT_MARK");
                        startService(intent);
                    } else {
                        //录入标志为0时跳转到预设置界面
                        if ("0".equals(loginInfo.getInputMark().getInputFlag())) {
                            Intent intent = new Intent(CMainActivity.this, PreferenceSettingActivity.class);
                            CMainActivity.this.startActivity(intent);
                        }
                    }
                    break;
            }
        }
    }

    private class ActionBarDrawerToggleCompat extends ActionBarDrawerToggle {

        public ActionBarDrawerToggleCompat(Activity activity, DrawerLayout drawerLayout,
                                           Toolbar toolbar) {
            super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }
    }

    private AlertDialog.Builder conflictBuilder;
    private AlertDialog conflictDialog;
    private boolean isConflictDialogShow;

    private void showConflictDialog() {
        isConflict = true;
        MFBPreference mfbPreference = new MFBPreference(this);
        MFBPreference cachePreference = new MFBPreference(this, "cache_preference");
        mfbPreference.clear();
        cachePreference.clear();
        isConflictDialogShow = true;
        BaseApplication.getInstance().logout(null);
        String st = getResources().getString(R.string.Logoff_notification);
        if (!CMainActivity.this.isFinishing()) {
            try {
                if (conflictBuilder == null)
                    conflictBuilder = new AlertDialog.Builder(CMainActivity.this);

                conflictBuilder.setTitle(st);
                conflictBuilder.setMessage(R.string.connect_conflict);
                conflictBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        conflictBuilder = null;
                        JPushInterface.stopPush(CMainActivity.this);
                        startActivity(new Intent(CMainActivity.this, WeChatActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }
                });
                conflictBuilder.setCancelable(false);
                conflictDialog = conflictBuilder.create();
                conflictDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
            }

        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: {
                EMMessage message = (EMMessage) event.getData();

                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);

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
            }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.relativeDrawer, new CDrawerFragment()).commitAllowingStateLoss();
        if (!isConflict) {
            EMChatManager.getInstance().activityResumed();
        }

        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.pushActivity(this);
        // register the event listener when enter the foreground
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventConversationListChanged});
        if (mList != null && mList.size() > 0 && pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!getIntent().getBooleanExtra("conflict", false)) {
            showBadgeView();
        }
    }

    @Override
    protected void onStop() {
        EMChatManager.getInstance().unregisterEventListener(this);
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.popActivity(this);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isConflict", isConflict);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!getIntent().getBooleanExtra("conflict", false)) {
            showBadgeView();
        }
    }

    public class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HXSDKHelper sdk = HXSDKHelper.getInstance();
                    sdk.notifyForRecevingEvents();
                }
            });
        }

        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // -1014：账号在其他设备登录
                    if (error == -1014) {
                        if (!CMainActivity.this.isConflict) {
                            CMainActivity.this.isConflict = true;
                        }
                        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
                        ComponentName cn = runningTasks.get(0).topActivity;
                        String className = cn.getClassName();
                        if (className.equals(CMainActivity.this.getClass().getName()))
                            showConflictDialog();

                    } else if (error == -1001) {
                        // -1001：网络不可用
                        HXSDKHelper.getInstance().notifyForRecevingEvents();
                    }
                }
            });
        }
    }

    private MyConnectionListener connectionListener = null;
    public boolean isConflict = false;

    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        return unreadMsgCountTotal;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        super.onSensorChanged(event);
        if (mAdataper != null) {
            mAdataper.setSensorEvent(sensorValue);
        }
    }
}
