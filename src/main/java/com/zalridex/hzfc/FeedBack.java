package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 问题反馈：填写意见后提交，成功后关闭
 */
public class FeedBack extends MyBaseActivity implements NetWorkRequest.NetWorkListener {

    private EditText etFeedback;
    private NetWorkRequest mNetWork;
    private StringRequest mPost;
    private ProgressDialog mProgressDialog;
    private LoginInfo.UserInfoEntity userinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("问题反馈");

        userinfo = new MFBPreference(this).getObject("logininfo", LoginInfo.class).getUserInfo();
        mNetWork = NetWorkRequest.newNetWorkRequest(this);
        mNetWork.setNetWorkListener(this);

        etFeedback = (EditText) findViewById(R.id.et_feedback);
        findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String content = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + userinfo.getUserId());
        params.put("content", content);
        mProgressDialog = ProgressDialog.show(this, null, "正在提交...");
        mPost = mNetWork.getPostRequest(0, "http://e.estate.example/common/feedback.action", params);
        mNetWork.add(mPost);
    }

    @Override
    public void onResponse(String response, int requestID) {
        dialogDismiss();
        Toast.makeText(this, "反馈成功，谢谢您的意见", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        dialogDismiss();
        Toast.makeText(this, "反馈失败，请重试", Toast.LENGTH_SHORT).show();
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
    protected void onDestroy() {
        super.onDestroy();
        dialogDismiss();
        mNetWork.cancelAll(mPost);
    }

    private void dialogDismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
