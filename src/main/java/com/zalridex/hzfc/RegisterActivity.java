/*
 * Completes registration for a user whose phone number arrives in the launching intent. The user
 * enters a nickname and password, and a POST carries the phone, the MD5 of the password and the
 * nickname. A success reply is saved as the stored login info, and the main screen then replaces
 * the whole task. Replies come back through onResponse and onErrorResponse, which share the
 * progress dialog that register shows. A text watcher caps the nickname by its GBK byte count
 * rather than its character count.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.utils.EncryptionUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册用户界面
 */
public class RegisterActivity extends MyBaseActivity implements NetWorkRequest.NetWorkListener {
    @Bind(R.id.nikename)
    EditText nikename;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.register)
    Button register;
    private static final String PHONE = "phone";
    private NetWorkRequest mNetWork;
    private StringRequest mPost;
    private ProgressDialog mProgressDialog;
    /**
     * Taken from the launching intent in onCreate. It is sent with the request and copied into the
     * saved user info.
     */
    private String phone;

    /**
     * Entry point for other screens. The phone is stored under the same PHONE key that onCreate
     * reads back.
     */
    public static void startActivity(Context context, String phone) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(PHONE, phone);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the layout is drawn under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The content view must be set before ButterKnife.bind, which looks up the views in this
        // layout.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra(PHONE);
        mNetWork = NetWorkRequest.newNetWorkRequest(this);
        mNetWork.setNetWorkListener(this);
        // 昵称按GBK字节数限制长度
        nikename.addTextChangedListener(new TextWatcher() {
            private CharSequence temp = "";
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With the 16-byte cap, a Chinese character takes two GBK bytes and an ASCII
                // character one. Eight Chinese characters (16 bytes) pass, but a ninth (18 bytes)
                // is removed by deleting the character just before the cursor.
                try {
                    int num1 = num - s.toString().getBytes("GBK").length;
                    selectionStart = nikename.getSelectionStart();
                    selectionEnd = nikename.getSelectionEnd();
                    if (temp.toString().getBytes("GBK").length > num) {
                        s.delete(selectionStart - 1, selectionEnd);
                        int tempSelection = selectionStart - 1;
                        // setText fires this watcher again, which repeats the check on the
                        // shortened text. The cursor is then put back where the removed character
                        // stood.
                        nikename.setText(s);
                        nikename.setSelection(tempSelection);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.register)
    void register() {
        // The nickname must be non-empty and the password at least six characters long. Each
        // failure shows a toast and sends nothing.
        String nikenameStr = nikename.getText().toString();
        if (nikenameStr.length() == 0) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String passwordStr = password.getText().toString();
        if (passwordStr.length() < 6) {
            Toast.makeText(this, R.string.toast_password_null, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobilePhone", phone);
        map.put("passwd", EncryptionUtil.md5(passwordStr));
        map.put("nickName", nikenameStr);
        mPost = mNetWork.getPostRequest(0, "http://e.estate-service.example/user/completeRegist.action", map);
        mNetWork.add(mPost);
        // The dialog is shown after the request is queued. It is closed by either response
        // callback or by onDestroy.
        mProgressDialog = ProgressDialog.show(this, null, "正在注册用户");
    }

    @Override
    public void onResponse(String response, int requestID) {
        // The reply's userid, plus the phone and the nickname still on screen, are packed into a
        // one-element LoginInfo and stored under the logininfo key.
        Register register = JSON.parseObject(response, Register.class);
        LoginInfo loginInfo = new LoginInfo();
        LoginInfo.UserInfoEntity userInfoEntity = new LoginInfo.UserInfoEntity();
        userInfoEntity.setUserId(register.getUserid());
        userInfoEntity.setMobilePhone(phone);
        userInfoEntity.setNickName(nikename.getText().toString());
        userInfoEntity.setUserType("3");
        loginInfo.setData(Collections.singletonList(userInfoEntity));
        MFBPreference mfbPreference = new MFBPreference(this);
        mfbPreference.putObject("logininfo", loginInfo);
        dismissDialog();
        startMain();
        Toast.makeText(this, " 用户注册成功", Toast.LENGTH_SHORT).show();

    }

    private void startMain() {
        Intent intent = new Intent(this, CMainActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the main screen
        // cannot return to registration. finish also closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        dismissDialog();
        if (TextUtils.isEmpty(error.getMessage())) {
            Toast.makeText(this, " 用户注册失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, " 用户注册失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive the activity's window, and the pending
        // registration request is cancelled.
        dismissDialog();
        mNetWork.cancelAll(mPost);
    }

    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Shape of the registration reply that JSON.parseObject fills in onResponse. Only userid is
     * read there.
     */
    public static class Register {

        private String operFlag;
        private int userid;

        public void setOperFlag(String operFlag) {
            this.operFlag = operFlag;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getOperFlag() {
            return operFlag;
        }

        public int getUserid() {
            return userid;
        }

        @Override
        public String toString() {
            return "Register{" +
                    "operFlag='" + operFlag + '\'' +
                    ", userid=" + userid +
                    '}';
        }
    }

    /**
     * Maximum nickname length in GBK bytes, read by the text watcher. As an instance field it is
     * set at construction, before onCreate runs.
     */
    private int num = 16;

}
