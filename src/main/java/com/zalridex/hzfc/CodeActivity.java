/*
 * Handles the phone verification step. The user enters a phone number, requests an SMS code, types
 * the code, ticks the agreement, and the server checks the code before RegisterActivity opens.
 * Both requests go through NetWorkRequest, and the listener callbacks tell them apart by request
 * ID. Each request shows a progress dialog, which either callback dismisses. After a successful
 * SMS send, timeHandler counts down and disables the resend button.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.VerifyUtil;

import java.util.HashMap;
import java.util.Map;

public class CodeActivity extends MyBaseActivity implements NetWorkRequest.NetWorkListener {

    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.checkBox)
    CheckBox checkBox;
    @Bind(R.id.findcode)
    Button findcode;
    @Bind(R.id.agreed_code)
    TextView agreedCode;

    private NetWorkRequest mNetWork;
    private ProgressDialog mProgressDialog;
    private StringRequest smsRequest, nextRequest;
    /**
     * Request IDs given to getPostRequest and returned in onResponse and onErrorResponse, telling
     * which request finished.
     */
    private static final int SEND_SMS = 0, NEXT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();

            // 内容布局延伸到状态栏下方

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // 修改状态栏颜色为透明色

            window.setStatusBarColor(0);

        }
        setContentView(R.layout.activity_code);
        ButterKnife.bind(this);
        mNetWork = NetWorkRequest.newNetWorkRequest(this);
        // The listener is set before any request can be queued.
        mNetWork.setNetWorkListener(this);
    }

    @OnClick(R.id.next)
    void next() {
        // Checks run in order: empty phone, invalid phone per VerifyUtil.isMobileNO, code length,
        // then the agreement checkbox. For example, code "123" is rejected and "1234" passes.
        String p = phone.getText().toString();
        if (p.length() <= 0) {
            Toast.makeText(this, R.string.toast_phone_null, Toast.LENGTH_SHORT).show();
        } else if (!VerifyUtil.isMobileNO(p)) {
            Toast.makeText(this, R.string.toast_phone_error, Toast.LENGTH_SHORT).show();
        } else {
            String c = code.getText().toString();
            if (c.length() > 0 && c.length() >= 4) {
                if (!checkBox.isChecked()) {
                    Toast.makeText(this, "协议未勾选", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("mobilePhone", p);
                    params.put("verifyCode", c);
                    // The dialog is shown after queuing; either callback dismisses it.
                    nextRequest = mNetWork.getPostRequest(NEXT, "http://portal.example/user/verifyMobileCode.action", params);
                    mNetWork.add(nextRequest);
                    mProgressDialog = ProgressDialog.show(this, null, "正在校验验证码");
                }
            } else {
                Toast.makeText(this, "验证码不能为空或少于4位", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @OnClick(R.id.findcode)
    void findcode() {
        // Uses the same phone checks as next().
        String p = phone.getText().toString();
        if (p.length() <= 0) {
            Toast.makeText(this, R.string.toast_phone_null, Toast.LENGTH_SHORT).show();
        } else if (!VerifyUtil.isMobileNO(p)) {
            Toast.makeText(this, R.string.toast_phone_error, Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("mobilePhone", p);
            smsRequest = mNetWork.getPostRequest(SEND_SMS, "http://portal.example/user/sendMobileCode.action", params);
            mNetWork.add(smsRequest);
            mProgressDialog = ProgressDialog.show(this, null, "正在发送验证码");
        }
    }

    @OnClick(R.id.agreed_code)
    void agreed() {
        WebActivity.startWebActivity(this, "用户协议", "http://portal.example/html/app/xieyi.html");
    }

    @Override
    public void onResponse(String response, int requestID) {
        dismissDialog();
        switch (requestID) {
            case SEND_SMS:
                Toast.makeText(this, "成功发送验证码", Toast.LENGTH_SHORT).show();
                // Message 0 runs the first countdown tick right away.
                timeHandler.sendEmptyMessage(0);
                break;
            case NEXT:
                // Passes the verified phone to RegisterActivity; this activity is not finished.
                RegisterActivity.startActivity(this,phone.getText().toString());
                break;
        }

    }

    private void dismissDialog() {
        // Checked because onDestroy may run when no dialog was ever shown.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        dismissDialog();
        // When a status is present, errorParse receives the code and message arrays chosen for
        // that request. A null status falls back to a generic network toast.
        if (requeststatus != null) {
            switch (requestID) {
                case SEND_SMS:
                    int[] errorcodes = getResources().getIntArray(R.array.sms_error_code);
                    String[] errormessages = getResources().getStringArray(R.array.sms_error_message);
                    mNetWork.errorParse(requeststatus, errorcodes, errormessages);
                    break;
                case NEXT:
                    int[] nextcodes = getResources().getIntArray(R.array.next_error_code);
                    String[] nextmssage = getResources().getStringArray(R.array.next_error_message);
                    mNetWork.errorParse(requeststatus, nextcodes, nextmssage);
                    break;
            }
        } else {
            Toast.makeText(this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        if (timeHandler != null) {
            // Drops pending countdown ticks so the handler does not touch findcode after destroy.
            // It then cancels both requests through NetWorkRequest.
            timeHandler.removeMessages(0);
        }
        mNetWork.cancelAll(smsRequest, nextRequest);
    }

    /**
     * Counts down the resend delay. Each message 0 while time is above 0 disables findcode, shows
     * the seconds left, decrements time and reposts after 1000 ms. Trace: the first tick shows 60,
     * later ticks show 59 down to 1, and the tick after "1" resets time to 60 and re-enables the
     * button.
     */
    Handler timeHandler = new Handler() {
        int initialTime = 60;
        int time = initialTime;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (time == 0) {
                    time = initialTime;
                    findcode.setEnabled(true);
                    findcode.setText("点击获取验证码");
                } else {
                    findcode.setEnabled(false);
                    findcode.setText(time + "秒以后重新获取");
                    time--;
                    timeHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };
}
