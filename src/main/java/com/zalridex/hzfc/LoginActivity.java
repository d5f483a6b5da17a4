/*
 * Runs the login screen as a chain of steps. First it checks the phone and password and posts a
 * login request that sends an MD5 of the password. Next it parses the reply into LoginInfo, and if
 * several projects come back it lets the user pick one. Then it posts a login-state request with
 * custom headers, and when that succeeds it logs in to the chat SDK. One NetWorkRequest listener
 * serves both requests, and the LOGIN_CODE and STATE_CODE ids tell their replies apart. On chat
 * success the screen saves the login info, the guide flag, the theme and the credentials, and
 * opens a main screen chosen by user type. On create and restart it refills the fields from the
 * saved credentials.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.zalridex.hzfc.application.BaseApplication;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.dialog.HousesAlertDialog;
import com.zalridex.hzfc.service.NetworkService;
import com.zalridex.hzfc.utils.EncryptionUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.ShareUtils;
import com.zalridex.hzfc.utils.VerifyUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends AppCompatActivity implements NetWorkRequest.NetWorkListener{
    public static boolean flag = true;
    @Bind(R.id.phone)
    EditText phone;
    /**
     * Default preference store; it holds the serialized LoginInfo under the key "logininfo", read
     * in onCreate and written after chat login.
     */
    private MFBPreference mfbPreference;

    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.sign_in_button)
    Button signInButton;
    @Bind(R.id.forgot_password)
    Button forgotPassword;
    private NetWorkRequest mNetWork;
    private ProgressDialog mProgressDialog;
    /**
     * Filled from the login reply in onResponse, then read by showItemDialog, setUserLoginState
     * and the STATE_CODE branch, so those steps must run after the login reply.
     */
    private LoginInfo loginInfo;
    private final String mPageName = "LoginActivity";
    private StringRequest mPostRequest;
    /**
     * Request ids passed to getPostRequest and handed back to onResponse and onErrorResponse to
     * tell the login call from the login-state call.
     */
    private final int LOGIN_CODE = 0;
    private final int STATE_CODE = 1;
    private StringRequest staterequest;
    /**
     * Store named "longin" that keeps the phone under "phone" and the password as typed under
     * "pass"; it is written only after chat login succeeds.
     */
    private MFBPreference loginPreference;
    /**
     * Holds "theme_app", which is written from the server value only while it is still empty.
     */
    private MFBPreference themePerfrence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareUtils.newShareUtils(this);
        mfbPreference = new MFBPreference(this);
        // Reads the saved LoginInfo before the layout exists, because loginMob below needs it to
        // forward the user id.
        logininfo = mfbPreference.getObject("logininfo", LoginInfo.class);
        loginPreference= new MFBPreference(this,"longin");
        themePerfrence=new MFBPreference(this,"theme");
        Intent intent = getIntent();
        //接收环信发过来的通知
        if(intent.getExtras()!=null){
            loginMob(intent.getExtras());
        }
        setContentView(R.layout.activity_login);
        // On Lollipop and later the layout is drawn behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Must follow setContentView, since the bound views are looked up in the inflated layout;
        // initEdit and the setText calls below need them bound.
        ButterKnife.bind(this);
        mNetWork=NetWorkRequest.newNetWorkRequest(this);
        mNetWork.setNetWorkListener(this);
        // 读取用户登陆保存手机号和密码记录
        Map<String,?> map = loginPreference.getAll();
        String phonekey = (String) map.get("phone");//读取写入的键或值
        String passkey = (String) map.get("pass");
        // TextUtils.isEmpty treats a missing key (null) like an empty string, so a first launch
        // leaves both fields blank.
        if (!TextUtils.isEmpty(phonekey)){
            //如果存在用户登录记录，自动将手机号绑定到登录框中
            phone.setText(phonekey);
        }
        if (!TextUtils.isEmpty(passkey)){
//如果存在用户登录记录，自动将密码绑定到登录框中
            password.setText(passkey);
        }
        initEdit();
    }

    private void initEdit() {
        //电话号码输入及其快捷功能
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting the whole phone number also clears the password. Typing the 11th
                // character moves focus to the password field, and so does any later edit while
                // the length stays at 11 or more.
                if (s.length() <= 0) {
                    password.setText("");
                } else if (s.length() >= 11) {
                    password.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sends the notification's targetUserId, the saved user id and the saved password to
     * NetworkService with the ACTION_LOGIN_EASYMOB action, so the service can log in to chat
     * without this screen.
     */
    private void loginMob(Bundle bundle) {
        //当收到环信推送消息后，传递到登录页面，由服务自动登录环信
        if(bundle.containsKey("userId")){
            String targetUserId = bundle.getString("userId", "");
            String headName = bundle.getString("headName", "");
            String nickName = bundle.getString("nickName", "");

            Intent servrice = new Intent(this, NetworkService.class);
            servrice.setAction("ACTION_LOGIN_EASYMOB");
            servrice.putExtra("targetUserId", targetUserId);
            Map<String, ?> map = loginPreference.getAll();
            // Concatenating with "" turns the id into a String whatever its declared type.
            servrice.putExtra("userId", ""+logininfo.getUserInfo().getUserId());
            servrice.putExtra("password", (String) map.get("pass"));

            startService(servrice);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the credential store each time the activity comes back from stopped, so the
        // fields show the latest saved phone and password.
        loginPreference = new MFBPreference(this, "longin");
        Map<String, ?> map = loginPreference.getAll();
        String phonekey = (String) map.get("phone");
        String passkey = (String) map.get("pass");
        if(!TextUtils.isEmpty(phonekey)){
            phone.setText(phonekey);
        }
        if(!TextUtils.isEmpty(passkey)){
            password.setText(passkey);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause under the same page name, so the
        // analytics time covers only the visible period.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
    /**
     * Checks run in this order: an empty phone, then the phone format, then a password shorter
     * than 6 characters. Each failure shows a toast and sends nothing; for example, a valid phone
     * with the password "12345" stops at the third check.
     */
    @OnClick(R.id.sign_in_button)
    void setSignin(){
        String phoneStr = phone.getText().toString();
        //判断电话号码是否为null
        if (phoneStr.length()<=0){
            Toast.makeText(this,R.string.toast_phone_null,Toast.LENGTH_SHORT).show();
        }else if (!VerifyUtil.isMobileNO(phoneStr)) {
            //判断电话号码格式
            Toast.makeText(this, R.string.toast_phone_error, Toast.LENGTH_SHORT).show();
        }else {
            String passwordStr = password.getText().toString();
            if (passwordStr.length()<6){
                //判断密码是否设置
                Toast.makeText(this,R.string.toast_password_null,Toast.LENGTH_SHORT).show();
            }else {
                //post请求

                Map<String, String> params = new HashMap<String, String>();
                params.put("mobilePhone",phoneStr);
                // The server receives EncryptionUtil.md5 of the typed password, never the raw
                // text.
                params.put("passwd", EncryptionUtil.md5(passwordStr));
                mPostRequest = mNetWork.getPostRequest(LOGIN_CODE,"http://app.housing.example/user/commonLogin.action",params);
                mNetWork.add(mPostRequest);
                // This dialog stays up until onResponse or onErrorResponse calls dialogDismiss.
                mProgressDialog= ProgressDialog.show(this, null, getString(R.string.login_progress));
            }
        }
    }


    @OnClick(R.id.forgot_password)
    void forgotpassword(){
        //忘记密码
        Intent forgetPass = new Intent(this, ForgotPWActivity.class);
            startActivity(forgetPass);
    }

    @Override
    public void onResponse(String response, int requestID) {
        // The STATE_CODE branch logs in to chat with a fixed prefix plus the user id and an MD5 of
        // the password field's current text, so the field must still hold the password used for
        // the first request.
        if (requestID == LOGIN_CODE){
            dialogDismiss();
            loginInfo = JSON.parseObject(response, LoginInfo.class);
            showItemDialog(response);
        }else if (requestID == STATE_CODE){
            //登陆环信
            loginHuanXin("mfyg_mfq_"+loginInfo.getUserInfo().getUserId(), EncryptionUtil.md5(password.getText().toString()), loginInfo);
        }
    }

    private LoginInfo logininfo;
    private HousesAlertDialog alertdialog;

    /**
     * A list of exactly one entry goes straight to setUserLoginState. Any other size, including
     * zero, shows a picker of company names, and the chosen position is stored with setIndex
     * before setUserLoginState reads getUserInfo.
     */
    private void showItemDialog(String response) {
        List<LoginInfo.UserInfoEntity> list = loginInfo.getData();
        if (list.size()==1){
            setUserLoginState();
        }else {
            String[]strings = new String[list.size()];
            for (int i = 0; i<list.size(); i++){
                strings[i] = list.get(i).getCompName();
            }
            alertdialog = new HousesAlertDialog(this);
            alertdialog.setTitle("请选择项目");
            alertdialog.setItems(strings, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    alertdialog.dismiss();
                    loginInfo.setIndex(i);
                    setUserLoginState();
                }
            });
            alertdialog.show();
        }
    }

    private void setUserLoginState() {
        //点击选择提交登录状态
        mProgressDialog= ProgressDialog.show(this, null, "数据加载中...");
        LoginInfo.UserInfoEntity userInfo = loginInfo.getUserInfo();
        // The user, company and channel ids are set on the shared NetWorkRequest before the
        // STATE_CODE request is built and queued.
        mNetWork.customHearder(userInfo.getUserId(), userInfo.getCompId(), userInfo.getChannelId());
        staterequest = mNetWork.getPostRequest(STATE_CODE, "http://app.housing.example/user/setUserLoginState.action", null);
        mNetWork.add(staterequest);
    }
    /**
     * User type "3" opens CMainActivity and "2" opens BMainActivity. The flags clear the task, so
     * Back from the main screen does not return here.
     */
    private void startMain(LoginInfo loginInfo) {
        Intent intent = new Intent();
        //根据用户类型进入不同的主界面
        if (loginInfo != null && loginInfo.getUserInfo().getUserType().equals("3")) {
            intent.setClass(this, CMainActivity.class);
        } else if (loginInfo.getUserInfo().getUserType().equals("2")) {
            intent.setClass(this, BMainActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The null and isShowing checks make this callable from any path, including onDestroy and both
     * error paths.
     */
    private void dialogDismiss() {
        if (mProgressDialog!=null ) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        dialogDismiss();
        // A login failure is mapped through two parallel resource arrays, error codes and
        // messages, so index i of one must match index i of the other.
        if (requestID == LOGIN_CODE){
            if (requeststatus != null) {
                //全局转义加解析
                int[] errorcodes = getResources().getIntArray(R.array.login_error_code);
                String[] errormessages = getResources().getStringArray(R.array.login_error_message);
                mNetWork.errorParse(requeststatus, errorcodes, errormessages);
            }
        }else {
            // A failed login-state call only logs its code and shows a generic retry toast.
            if (requeststatus != null){
                Log.i("LoginActivity","设置用户登录状态失败"+requeststatus.getErrorCode());
              }
            Toast.makeText(this, "登录失败，请重试", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from leaking its window when the activity is
        // destroyed mid-request.
        dialogDismiss();
        if (mPostRequest != null) {
            // Cancels both requests once the login request exists; staterequest can still be null
            // if the user left before choosing a project.
            mNetWork.cancelAll(mPostRequest,staterequest);//对象不为空时，当退出本activity时，取消请求Volley队列
        }
    }

    /**
     * The UI and preference work in the callbacks is posted with runOnUiThread, while the nickname
     * update and the group and conversation loading run directly in the callback.
     */
    private void loginHuanXin(String hxuserId, String psw, final LoginInfo loginInfo) {
        EMChatManager.getInstance().login(hxuserId, psw, new EMCallBack() {//回调
            @Override
            public void onSuccess() {

                LoginActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        //存储LoginInfo到sharepRef,就是UserInfo中的id啥的
                        mfbPreference.putObject("logininfo", loginInfo);
                        MFBPreference openGuide = new MFBPreference(LoginActivity.this, "setting");
                           // The guide flag is stored as true only when the server's close flag
                           // equals "0".
                           openGuide.put("openGuide", "0".equals(loginInfo.getUserInfo().getCloseGuideFlag()));
                        //自动更新主题色
                        String themeType = themePerfrence.get("theme_app", "");
                        // An empty value means no theme has been saved yet, so the server theme is
                        // stored only then and an existing choice is kept.
                        if ("".equals(themeType)){
                            String themename = loginInfo.getUserInfo().getTheme();
                            themePerfrence.put("theme_app", themename);
                        }
                        HashMap<String, Object> mapObject = new HashMap<>();
                        mapObject.put("phone", phone.getText().toString());
                        mapObject.put("pass", password.getText().toString());
                        // The credentials are saved only after a full successful login, which is
                        // what onCreate and onRestart later refill from.
                        loginPreference.put(mapObject);

                        startMain(loginInfo);
                        // The dialog is dismissed after startMain is called.
                        dialogDismiss();

                    }

                });

                Log.i("info","loginactivity环信登录成功");

                //更新当前用户的nickname
                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(BaseApplication.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                // 加载本地所有群组和会话
                try {
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onProgress(int i, String s) {
                Log.i("info","登录环信过程中------");

            }

            @Override
            public void onError(final int code, final String message) {
                Log.i("info","登录环信失败原因code----"+code+"message----"+message);
                // A chat login failure dismisses the dialog and shows the same retry toast as a
                // failed login-state call.
                LoginActivity.this.runOnUiThread(new Runnable() {
                    public void run() {

                        dialogDismiss();
                        Toast.makeText(LoginActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });

            }


        });
    }

}
