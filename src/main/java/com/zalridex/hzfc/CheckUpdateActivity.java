/*
 * Shows the installed version and asks the server whether a newer one exists. onCreate sets up the
 * preference store and network listener, initView writes the version label, and getAppVersion
 * posts the current version name. onResponse reads the returned state, shows or hides the
 * underlined upgrade link, and records the result under the "new_version" preference. Tapping that
 * link opens a fixed web page for this package.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.bean.AppVersionBean;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.HashMap;
import java.util.Map;

public class CheckUpdateActivity extends MyBaseActivity implements NetWorkRequest.NetWorkListener {
    private ActionBar ab;
    private PackageInfo pkg;
    private MFBPreference mfbPreference;
    private NetWorkRequest netWorkRequest;
    private StringRequest versionRequest;
    private ProgressDialog mProgressDialog;
    private String versionname;
    @Bind(R.id.show_bat)
    TextView showBat;
    @Bind(R.id.new_versions)
    TextView newversion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkupdate);
        ButterKnife.bind(this);
        ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        // mfbPreference and the listener must exist before getAppVersion queues the request, since
        // the response callback uses both.
        mfbPreference = new MFBPreference(this);
        netWorkRequest = NetWorkRequest.newNetWorkRequest(this);
        netWorkRequest.setNetWorkListener(this);
        initView();
        getAppVersion();
    }

    private void initView() {
        try {
            pkg = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            // If the package lookup throws, the label keeps its layout text and versionname stays
            // null.
            versionname=pkg.versionName;
            showBat.setText("Version "+versionname);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    @OnClick(R.id.new_versions)
    void Commit(){
        Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.zalridex.hzfc");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
    private void dialogDismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponse(String response, int requestID) {
        dialogDismiss();
        // Parses the body with fastjson into AppVersionBean; only the state and versionNew fields
        // are used.
        AppVersionBean appVersion = JSONObject.parseObject(response,AppVersionBean.class);
        String state = appVersion.getState();
        // State "0" means an update exists: the link is shown as "upgrade to latest version" plus
        // the new version number, underlined over its whole length. State "1" hides the link, and
        // any other state leaves the link and the stored flag unchanged.
        if("0".equals(state)){
            String versionNew = appVersion.getVersionNew();
            newversion.setVisibility(View.VISIBLE);
            mfbPreference.put("new_version", true);
            SpannableString sp = new SpannableString("升级到最新版本"+versionNew);
            sp.setSpan(new UnderlineSpan(), 0, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            newversion.setText(sp);
        }else if("1".equals(state)){
            mfbPreference.put("new_version", false);
            newversion.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        // A failed check only closes the dialog; the link and the stored flag keep their previous
        // values.
        dialogDismiss();
    }
    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy, and the request is cancelled only if
        // getAppVersion got far enough to create it.
        dialogDismiss();
        super.onDestroy();
        if (versionRequest != null) {
            netWorkRequest.cancelAll(versionRequest);
        }
    }

    private void getAppVersion(){
        String versionName;
        try {
            // A failed package lookup returns before any request or dialog is created, which
            // leaves versionRequest null for the check in onDestroy.
            versionName = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("osName","VERSION_ANDROID");
        params.put("version",versionName);
        versionRequest = netWorkRequest.getPostRequest(0, "http://api.housing-app.example/common/getAppVersionInfo.action", params);
        netWorkRequest.add(versionRequest);
        // The dialog is shown after the request is queued, and both callbacks close it through
        // dialogDismiss.
        mProgressDialog = ProgressDialog.show(CheckUpdateActivity.this, null, "正在检查更新...");
    }
}
