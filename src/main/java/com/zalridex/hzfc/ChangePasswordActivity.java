/*
 * Lets a logged-in user change the password. onCreate loads the saved login info and registers
 * this activity as the network listener; ok() checks both fields and posts the request; the two
 * listener callbacks close the progress dialog and report the outcome. userinfo and the listener
 * must be set in onCreate before ok() can run, and mPost is kept so that onDestroy can cancel it.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.utils.EncryptionUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends MyBaseActivity implements NetWorkRequest.NetWorkListener {
    private LoginInfo.UserInfoEntity userinfo;
    private NetWorkRequest mNetWork;
    private StringRequest mPost;
    private ProgressDialog mProgressDialog;
    @Bind(R.id.password)
    MaterialEditText password;
    @Bind(R.id.ok)
    Button ok;
    @Bind(R.id.new_password)
    MaterialEditText newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        MFBPreference mfbPreference = new MFBPreference(this);
        // This expects a LoginInfo saved under the "logininfo" key by an earlier login; userinfo
        // is read once here and reused for each request.
        LoginInfo logininfo = mfbPreference.getObject("logininfo",LoginInfo.class);
        userinfo = logininfo.getUserInfo();

        mNetWork = NetWorkRequest.newNetWorkRequest(this);
        mNetWork.setNetWorkListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.ok)
    void ok(){
        String password = this.password.getText().toString();
        // Both fields need at least 6 characters. The old password is checked first, so only its
        // error shows when both are too short.
        if(password.length() < 6){
            this.password.setError(getString(R.string.toast_password_null));
        }else {
            String newpassword = this.newPassword.getText().toString();
            if(newpassword.length() < 6){
                this.newPassword.setError("新密码不能为空或少于6位");
            }else {
                Map<String,String> params = new HashMap<>();
                params.put("userId",""+userinfo.getUserId());
                // Both passwords pass through EncryptionUtil.md5 before going into the form
                // parameters, and the user id becomes a string by concatenation.
                params.put("oldPasswd", EncryptionUtil.md5(password));
                params.put("newPasswd",EncryptionUtil.md5(newpassword));
                // The dialog is shown before the request is queued, so the callbacks that call
                // dialogDismiss find it to close.
                mProgressDialog = ProgressDialog.show(ChangePasswordActivity.this, null, getString(R.string.login_progress));
                mPost = mNetWork.getPostRequest(0,"http://api.housing-app.example/user/updatePasswd.action",params);
                mNetWork.add(mPost);
            }
        }
    }


    @Override
    public void onResponse(String response, int requestID) {
        dialogDismiss();
        // Any non-null body counts as success, and the screen closes after the toast.
        if(response!=null){
            Toast.makeText(ChangePasswordActivity.this,"密码修改成功",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        dialogDismiss();
        // Error code 2 from the request status reports that the old password was rejected; every
        // other failure, including a null status, gets the generic failure toast.
        if(requeststatus!=null && requeststatus.getErrorCode() == 2){
            Toast.makeText(ChangePasswordActivity.this,"原密码错误",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(ChangePasswordActivity.this,"密码修改失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending change request and closes any dialog still open as the activity goes
        // away.
        mNetWork.cancelAll(mPost);
        dialogDismiss();
    }
    private void dialogDismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
