package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.zalridex.hzfc.application.BaseApplication;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.WeChatBean;
import com.zalridex.hzfc.customviews.QECodeDialog;
import com.zalridex.hzfc.inter.DialogInter;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.HashMap;
import java.util.Map;

import standin.ScannerView;

/**
 * 未绑定公司的微信用户扫楼盘二维码：二维码是带 compId、channelId 的链接，扫到后把微信账号绑定到该公司渠道并登录；
 * 没扫到楼盘二维码时弹出 QECodeDialog，“进入楼盘体验”打开全部楼盘列表（AllCompInfoActivity）去选择。
 */
public class QRCodeScanActivity extends MyBaseActivity implements DialogInter, NetWorkRequest.NetWorkListener {

    private static final int BoundComp_CODE = 0;
    private static final int OPERLOGIN = 1;
    private static final int STATE_CODE = 2;

    private WeChatBean weChatBean;
    private NetWorkRequest mNetWork;
    private StringRequest mPostRequest;
    private ProgressDialog mProgressDialog;
    private LoginInfo loginInfo;

    public static void startScanActivity(Context context, WeChatBean weChatBean) {
        Intent intent = new Intent(context, QRCodeScanActivity.class);
        intent.putExtra("wechat", weChatBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("扫一扫");
        weChatBean = (WeChatBean) getIntent().getSerializableExtra("wechat");
        mNetWork = NetWorkRequest.newNetWorkRequest(this);
        mNetWork.setNetWorkListener(this);

        ScannerView scannerView = (ScannerView) findViewById(R.id.scanner_view);
        scannerView.setOnScanListener(new ScannerView.OnScanListener() {
            @Override
            public void onScan(String text) {
                onScanResult(text);
            }
        });
        scannerView.scan();
    }

    private void onScanResult(String text) {
        Uri uri = Uri.parse(text);
        String compId = uri.isHierarchical() ? uri.getQueryParameter("compId") : null;
        String channelId = uri.isHierarchical() ? uri.getQueryParameter("channelId") : null;
        if (TextUtils.isEmpty(compId) || TextUtils.isEmpty(channelId)) {
            Toast.makeText(this, "未识别到楼盘二维码", Toast.LENGTH_SHORT).show();
            QECodeDialog dialog = new QECodeDialog(this);
            dialog.setDialogInter(this);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        } else {
            boundComp(compId, channelId);
        }
    }

    //进入楼盘体验：从全部楼盘中选择绑定
    @Override
    public void showHouseInfo() {
        AllCompInfoActivity.startActivity(this, weChatBean);
        finish();
    }

    /**
     * 公司，渠道绑定
     */
    private void boundComp(String compId, String channelId) {
        Map<String, String> params = new HashMap<>();
        params.put("compId", compId);
        params.put("channelId", channelId);
        params.put("openId", weChatBean.getOpenid());
        params.put("unionId", weChatBean.getUnionid());
        params.put("openSource", "2");
        params.put("nickName", weChatBean.getNickname());
        params.put("sex", "0".equals(weChatBean.getGender()) ? "8" : weChatBean.getGender());
        params.put("headPath", weChatBean.getIcon());
        mPostRequest = mNetWork.getPostRequest(BoundComp_CODE, "http://e.example/user/openBoundComp.action", params);
        mNetWork.add(mPostRequest);
        mProgressDialog = ProgressDialog.show(this, null, "正在绑定");
    }

    @Override
    public void onResponse(String response, int requestID) {
        if (requestID == BoundComp_CODE) {
            Map<String, String> params = new HashMap<>();
            params.put("openId", weChatBean.getOpenid());
            params.put("unionId", weChatBean.getUnionid());
            params.put("openSource", "2");
            mPostRequest = mNetWork.getPostRequest(OPERLOGIN, "http://e.example/user/openLogin.action", params);
            mNetWork.add(mPostRequest);
        } else if (requestID == OPERLOGIN) {
            loginInfo = JSON.parseObject(response, LoginInfo.class);
            LoginInfo.UserInfoEntity userInfo = loginInfo.getUserInfo();
            mNetWork.customHearder(userInfo.getUserId(), userInfo.getCompId(), userInfo.getChannelId());
            mPostRequest = mNetWork.getPostRequest(STATE_CODE, "http://e.example/user/setUserLoginState.action", null);
            mNetWork.add(mPostRequest);
        } else if (requestID == STATE_CODE) {
            loginHuanXin("mfyg_mfq_" + loginInfo.getUserInfo().getUserId(), loginInfo.getWaste().toString());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        dialogDismiss();
        Toast.makeText(this, requestID == BoundComp_CODE ? "绑定楼盘失败，请重试!" : "登录失败，请重试", Toast.LENGTH_SHORT).show();
    }

    private void loginHuanXin(String hxuserId, String psw) {
        EMChatManager.getInstance().login(hxuserId, psw, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        loginInfo.setWeChat(true);
                        loginInfo.setUnionId(weChatBean.getUnionid());
                        new MFBPreference(QRCodeScanActivity.this).putObject("logininfo", loginInfo);
                        new MFBPreference(QRCodeScanActivity.this, "setting").put("openGuide", "0".equals(loginInfo.getUserInfo().getCloseGuideFlag()));
                        MFBPreference themePerfrence = new MFBPreference(QRCodeScanActivity.this, "theme");
                        if ("".equals(themePerfrence.get("theme_app", ""))) {
                            themePerfrence.put("theme_app", loginInfo.getUserInfo().getTheme());
                        }
                        dialogDismiss();
                        startActivity(new Intent(QRCodeScanActivity.this,
                                "3".equals(loginInfo.getUserInfo().getUserType()) ? CMainActivity.class : BMainActivity.class));
                        finish();
                    }
                });
                EMChatManager.getInstance().updateCurrentUserNick(BaseApplication.currentUserNick.trim());
                try {
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                Log.i("info", "登录环信失败原因code----" + code + "message----" + message);
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialogDismiss();
                        Toast.makeText(QRCodeScanActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void dialogDismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNetWork.cancelAll(mPostRequest);
    }
}
