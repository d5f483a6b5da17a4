/*
 * Resets a forgotten password in two server steps: findcode checks the phone number and asks the
 * server to send a verification code, then ok checks the phone, new password and code and submits
 * them. Both requests go through one NetWorkRequest whose listener is this activity, and the
 * request id passed to getPostRequest tells onResponse and onErrorResponse which step answered. A
 * successful code request starts a countdown on timeHandler that keeps findcode disabled. A
 * successful reset saves the password in preferences and closes the screen.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.utils.EncryptionUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.VerifyUtil;

import java.util.HashMap;
import java.util.Map;

public class ForgotPWActivity extends AppCompatActivity implements NetWorkRequest.NetWorkListener {
    /**
     * Request ids for the two calls; SEND_SMS is also the message what value that drives the
     * countdown in timeHandler.
     */
    private static final int SEND_SMS = 0;
    private static final int OK = 1;
    private NetWorkRequest mNetWork;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.ok)
    Button ok;
    @Bind(R.id.findcode)
    Button findcode;
    private MFBPreference Preference;
    private ProgressDialog mProgressDialog;

    private StringRequest smsRequest;
    private StringRequest okRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the layout extends under a transparent status bar; older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_password);
        ButterKnife.bind(this);
        // Opened under the name longin; onResponse writes the new password into it after a
        // successful reset.
        Preference = new MFBPreference(this, "longin");
        mNetWork = NetWorkRequest.newNetWorkRequest(this);
        mNetWork.setNetWorkListener(this);
    }

    @OnClick(R.id.findcode)
    void findcode() {
        String mobilephone = phone.getText().toString();
        if (mobilephone.length() <= 0) {
            Toast.makeText(this, R.string.toast_phone_null, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (!VerifyUtil.isMobileNO(mobilephone)) {
            Toast.makeText(this, R.string.toast_phone_error, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobilePhone", mobilephone);
        // Kept in smsRequest so onDestroy can cancel it if the screen closes first.
        smsRequest = mNetWork.getPostRequest(SEND_SMS, "http://e.house-app.example/user/sendMobileCodeDir.action", params);
        mNetWork.add(smsRequest);
        mProgressDialog = ProgressDialog.show(this, null, "正在发送验证码");
    }

    @OnClick(R.id.ok)
    void ok() {
        String mobilephone = phone.getText().toString();
        if (mobilephone.length() <= 0) {
            Toast.makeText(this, R.string.toast_phone_null, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (!VerifyUtil.isMobileNO(mobilephone)) {
            Toast.makeText(this, R.string.toast_phone_error, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        String passwordstring = password.getText().toString();
        // A password shorter than six characters is rejected before anything is sent.
        if (passwordstring.length() < 6) {
            Toast.makeText(this, R.string.toast_password_null, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        String codestring = code.getText().toString();
        // An empty code also fails the below-four test, so a code needs four or more characters.
        if (codestring.length() <= 0 || codestring.length() < 4) {
            Toast.makeText(this, "验证码不能为空或少于4位",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobilePhone", mobilephone);
        // The server gets the value EncryptionUtil.md5 returns for the password, while the typed
        // text is what onResponse later stores locally.
        params.put("passwd", EncryptionUtil.md5(passwordstring));
        params.put("verifyCode", codestring);
        okRequest = mNetWork.getPostRequest(OK, "http://e.house-app.example/user/verifySure.action", params);
        mNetWork.add(okRequest);
        mProgressDialog = ProgressDialog.show(this, null, "正在重置密码");
    }

    @Override
    public void onResponse(String response, int requestID) {
        dismissDialog();
        switch (requestID) {
            case SEND_SMS:
                Toast.makeText(this, "成功发送验证码",
                        Toast.LENGTH_SHORT).show();
                // Starts the countdown; each later tick is scheduled by the handler itself.
                timeHandler.sendEmptyMessage(SEND_SMS);
                break;
            case OK:
                Toast.makeText(this, "密码重置成功，请重新登录。", Toast.LENGTH_SHORT).show();
                HashMap<String, Object> map = new HashMap<>();
                // The password is read from the field when the answer arrives and stored as typed,
                // under the key pass.
                map.put("pass", password.getText().toString());
                Preference.put(map);
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        dismissDialog();
        // A null status is treated as a network failure and gets one generic toast, whichever
        // request failed.
        if (requeststatus == null) {
            Toast.makeText(ForgotPWActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (requestID) {
            case SEND_SMS:
                // Error code 1 on the code request gets its own message; every other code gets a
                // generic failure message.
                if (requeststatus.getErrorCode() == 1) {
                    Toast.makeText(ForgotPWActivity.this, "手机号未注册", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ForgotPWActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case OK:
                // For the reset step, the status and the code and message arrays from resources
                // are passed to errorParse on the shared NetWorkRequest.
                int[] errorcodes = getResources().getIntArray(R.array.forgot_error_code);
                String[] errormessages = getResources().getStringArray(R.array.forgot_error_message);
                mNetWork.errorParse(requeststatus, errorcodes, errormessages);
                break;
        }
    }

    /**
     * Counts down from i with one message per second. The first tick shows 60 and leaves time at
     * 59, and the sixtieth shows 1 and leaves 0. The next tick resets time to i and re-enables
     * findcode, about sixty seconds after the code was sent.
     */
    Handler timeHandler = new Handler() {
        int i = 60;
        int time = i;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SEND_SMS) {
                if (time == 0) {
                    time = i;
                    findcode.setEnabled(true);
                    findcode.setText("点击获取验证码");
                } else {
                    findcode.setEnabled(false);
                    findcode.setText(time + "秒以后重新获取");
                    time--;
                    timeHandler.sendEmptyMessageDelayed(SEND_SMS, 1000);
                }
            }
        }
    };

    private void dismissDialog() {
        // Does nothing when no dialog was created or it is already closed, so both callbacks and
        // onDestroy can call it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        mNetWork.cancelAll(smsRequest, okRequest);
        // Removing every pending message stops the countdown from updating findcode after the
        // activity is gone.
        timeHandler.removeCallbacksAndMessages(null);
    }
}
