/*
 * Runs a phone-and-password login as a chain of three steps. onCommit validates the input and
 * posts the phone number and an MD5 of the password to the app server. onResponse parses the
 * LoginInfo, showItemDialog picks the entry matching Constants.COMP_ID, and setUserLoginState
 * sends a second request. That request's response starts loginEasemob, whose success callback
 * saves the login info, guide and theme settings and the phone and password, then opens a main
 * activity chosen by user type. Both requests report to this fragment as the single NetWorkRequest
 * listener, routed by LOGIN_MFQ_CODE and LOGIN_MOB_CODE.
 */
package com.zalridex.hzfc.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.zalridex.hzfc.BMainActivity;
import com.zalridex.hzfc.CMainActivity;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.application.BaseApplication;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.utils.Constants;
import com.zalridex.hzfc.utils.EncryptionUtil;
import com.zalridex.hzfc.utils.KeyBoardUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.VerifyUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginWithPhoneFragment extends Fragment implements View.OnClickListener, NetWorkRequest.NetWorkListener {

    @Bind(R.id.bt_ok)
    Button bt_ok;
    @Bind(R.id.btn_cancel)
    Button btn_cancel;
    @Bind(R.id.input_phone_et)
    EditText inputPhoneEt;
    @Bind(R.id.input_pwd_et)
    EditText inputPwdEt;
    @Bind(R.id.forget_pwd_btn)
    Button forgetPwdBtn;
    /**
     * Page name reported to MobclickAgent in onResume and onPause, and used as a log tag in
     * onErrorResponse.
     */
    private final String mPageName = "LoginWithPhoneFragment";
    private OnButtonClickListener mListener;
    private NetWorkRequest mNetWork;
    private StringRequest mPostRequest;
    private StringRequest staterequest;
    private ProgressDialog mProgressDialog;

    public static boolean flag=true;
    /**
     * Request ids passed to getPostRequest and handed back to onResponse and onErrorResponse,
     * which switch on them to tell the server login apart from the login-state request.
     */
    private final int LOGIN_MFQ_CODE = 0;
    private final int LOGIN_MOB_CODE = 1;
    /**
     * Both are captured in onCommit; password is kept as typed, hashed again for the chat login,
     * and saved under "pass" on success.
     */
    private String phoneNumber;
    private String password;
    /**
     * Starts as the copy cached under "logininfo" and is replaced by the parsed server response in
     * onResponse.
     */
    private LoginInfo loginInfo;
    /**
     * loginPreference (file "longin") holds the last phone and pass used to prefill the form;
     * themePerfrence (file "theme") holds the app theme under "theme_app".
     */
    private MFBPreference loginPreference;
    private MFBPreference themePerfrence;
    private Object contactList;
    private MFBPreference mfbPreference;

    private String Tag=getClass().getSimpleName();
    public LoginWithPhoneFragment() {
        // Required empty public constructor
    }

    public static LoginWithPhoneFragment newInstance() {
        LoginWithPhoneFragment fragment = new LoginWithPhoneFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mfbPreference = new MFBPreference(getActivity());
        loginInfo = mfbPreference.getObject("logininfo", LoginInfo.class);
        loginPreference = new MFBPreference(getActivity(), "longin");
        themePerfrence = new MFBPreference(getActivity(), "theme");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_phone, container, false);
        // Must run before the field accesses below, since inputPhoneEt and the others stay null
        // until bound.
        ButterKnife.bind(this,view);
        inputPhoneEt.setFocusable(true);
        inputPhoneEt.setFocusableInTouchMode(true);
        inputPhoneEt.requestFocus();
        KeyBoardUtil.openKeybord(inputPhoneEt, getActivity());
        init();
        return view;
    }

    // 初始化网络请求
    private void init() {
        // Registers this fragment as the listener, so both login requests report back to
        // onResponse and onErrorResponse.
        mNetWork = NetWorkRequest.newNetWorkRequest(getActivity());
        mNetWork.setNetWorkListener(this);
        // Prefills from the last successful login, whose values loginEasemob's success path stored
        // under "phone" and "pass"; missing or empty values leave the fields untouched.
        Map<String, ?> map = loginPreference.getAll();
        String phoneNum = (String) map.get("phone");
        String password = (String) map.get("pass");

        if (!TextUtils.isEmpty(phoneNum)) {
            inputPhoneEt.setText(phoneNum);
        }
        if (!TextUtils.isEmpty(password)) {
            inputPwdEt.setText(password);
        }
        initEdit();//监听输入框的变化，添加EditText相关事件
    }

    private void initEdit() {
        inputPhoneEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
                // Emptying the phone field also clears the password; reaching 11 characters, e.g.
                // typing the eleventh digit, moves focus to the password field.
                if (s.length() <= 0) {
                    inputPwdEt.setText("");
                } else if (s.length() >= 11) {
                    inputPwdEt.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    @OnClick({R.id.btn_cancel, R.id.forget_pwd_btn, R.id.bt_ok})
    public void onClick(View v) {
        // Dispatches the three buttons bound in the view binder; any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_cancel:
                onCancel();
                break;
            case R.id.forget_pwd_btn:
                onForget();
                break;
            case R.id.bt_ok:
                onCommit();
                break;
        }
    }

    public void onCommit() {
        phoneNumber = inputPhoneEt.getText().toString();
        // Checks run in order: empty phone, then VerifyUtil.isMobileNO, then password length, and
        // only the first failure shows a toast. A five-character password such as "12345" is
        // rejected before any request is sent.
        if (phoneNumber.length() <= 0) {
            Toast.makeText(getActivity(), R.string.toast_phone_null, Toast.LENGTH_SHORT).show();
        } else if (!VerifyUtil.isMobileNO(phoneNumber)) {
            Toast.makeText(getActivity(), R.string.toast_phone_error, Toast.LENGTH_SHORT).show();
        } else {
            password = inputPwdEt.getText().toString();
            if (password.length() < 6) {
                Toast.makeText(getActivity(), R.string.toast_password_null, Toast.LENGTH_SHORT).show();
            } else {
                // 收键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) imm.hideSoftInputFromWindow(bt_ok.getWindowToken(), 0);

                Map<String, String> params = new HashMap<String, String>();
                params.put("mobilePhone", phoneNumber);
                // The server receives the MD5 of the password, never the typed text.
                params.put("passwd", EncryptionUtil.md5(password));
                mPostRequest = mNetWork.getPostRequest(LOGIN_MFQ_CODE, "http://app.example/user/commonLogin.action", params);
                mNetWork.add(mPostRequest);
                // The dialog opens after the request is queued and is closed by dialogDismiss in
                // whichever response callback fires.
                mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.login_progress));
            }
        }
    }


    @Override
    public void onResponse(String response, int requestID) {
        // Every response first closes the current progress dialog; setUserLoginState may then open
        // a new one.
        dialogDismiss();
        switch (requestID) {
            case LOGIN_MFQ_CODE:
                // The parsed result replaces the cached loginInfo before showItemDialog reads its
                // data list.
                loginInfo = JSON.parseObject(response, LoginInfo.class);
                showItemDialog();
                break;
            case LOGIN_MOB_CODE:
                // The state request is only sent after loginInfo was parsed, so null here throws
                // instead of logging in without a user id.
                if (loginInfo == null) throw new RuntimeException("登录MFQ服务器失败!");
                // The chat user id is a fixed prefix plus the server user id, e.g. userId 42 gives
                // "mfyg_mfq_42"; the password is the same MD5 sent to the server.
                loginEasemob("mfyg_mfq_" + loginInfo.getUserInfo().getUserId(), //用户id
						EncryptionUtil.md5(password));
                break;
        }
    }

    private void showItemDialog() {
        // Takes the first entry whose compId equals Constants.COMP_ID and records its index with
        // setIndex before setUserLoginState reads getUserInfo. If no entry matches, or the list is
        // empty, the chain stops with a toast and no second request is sent.
        List<LoginInfo.UserInfoEntity> data = loginInfo.getData();
        for (int i = 0; i < data.size(); i++) {
            if (Constants.COMP_ID.equals(data.get(i).getCompId())) {
                loginInfo.setIndex(i);
                setUserLoginState();
                return;
            }
        }
        Toast.makeText(getActivity(), "该用户关联楼盘失败！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requestStatus, int requestID) {
        dialogDismiss();
        // For server-login failures with a status, errorParse gets the status together with the
        // login error-code and error-message resource arrays.
        if (requestID == LOGIN_MFQ_CODE) {
            if (requestStatus != null) {
                int[] errorCode = getResources().getIntArray(R.array.login_error_code);
                String[] errorMessage = getResources().getStringArray(R.array.login_error_message);
                mNetWork.errorParse(requestStatus, errorCode, errorMessage);
            }
        } else if (LOGIN_MOB_CODE == requestID) {
            //登录环信
            if (requestStatus != null )
            Log.i(mPageName, "登录环信失败" + requestStatus.getErrorCode());
            // Only the Log call sits under the if, so this toast shows for every state-request
            // failure, with or without a status.
            Toast.makeText(getActivity(), "登录失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void setUserLoginState() {
        LoginInfo.UserInfoEntity rebuildInfo = loginInfo.getUserInfo();
        // Hands the selected entry's user, company and channel ids to customHearder before the
        // request is built; the request itself carries no params.
        mNetWork.customHearder(rebuildInfo.getUserId(), rebuildInfo.getCompId(), rebuildInfo.getChannelId());
        staterequest = mNetWork.getPostRequest(LOGIN_MOB_CODE, "http://app.example/user/setUserLoginState.action", null);
        mNetWork.add(staterequest);
        mProgressDialog = ProgressDialog.show(getActivity(), null, "数据加载中...");
    }

    private void startMain(LoginInfo loginInfo) {
        Intent intent = new Intent();
        //根据返回用户类型不同，跳转至不同界面
        if (loginInfo != null && loginInfo.getUserInfo().getUserType().equals("3")) {
            intent.setClass(getActivity(), CMainActivity.class);
        } else if (loginInfo.getUserInfo().getUserType().equals("2")) {
            intent.setClass(getActivity(), BMainActivity.class);
        }
        // NEW_TASK with CLEAR_TASK clears the existing task, so Back does not return to the login
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
         startActivity(intent);
    }

    private void dialogDismiss() {
        // Does nothing when no dialog was created or it is already closed; onDestroy and both
        // callbacks rely on that.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialogDismiss();
        // Pending requests are cancelled only once the first login request was created.
        if (mPostRequest != null) {
            mNetWork.cancelAll(mPostRequest, staterequest);
        }
    }


    /*环信相关的登录*/
    private void loginEasemob( String hxuserId, String psw) {
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(hxuserId, psw, new EMCallBack() {

            @Override
            public void onSuccess() {

                Log.i("info", "loginactivity环信登录成功");
                // 设置当前用户
                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
                    BaseApplication.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                // 加载所有会话到内存
                try {
                    // A load failure is printed and does not stop the login.
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 登陆成功，保存用户名密码
                final Activity activity = getActivity();
                // If the fragment has detached, nothing is saved and there is no navigation; the
                // runnable checks again because detaching can happen before it runs.
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (getActivity() == null) return;
                        // 记录登录信息
                        mfbPreference.putObject("logininfo", loginInfo);
                        // 保存介绍开启状态
                        MFBPreference sp = new MFBPreference(getActivity(), "setting");
                        // openGuide is true only when the server's closeGuideFlag is "0", e.g. "0"
                        // gives true and "1" gives false.
                        sp.put("openGuide", "0".equals(loginInfo.getUserInfo().getCloseGuideFlag()));
                        String themeType = themePerfrence.get("theme_app", "");
                        // The server theme is stored only when no theme is saved yet, so a theme
                        // saved earlier is kept.
                        if("".equals(themeType)){
                            String themename = loginInfo.getUserInfo().getTheme();
                            themePerfrence.put("theme_app", themename);
                        }
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("phone", phoneNumber);
                        hashMap.put("pass", password);
                        // These are the values init reads to prefill the form on the next visit.
                        loginPreference.put(hashMap);
                        startMain(loginInfo);
                        // The dialog is closed after the main activity is started.
                        dialogDismiss();
                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {

                Log.i("info", "登录环信过程中------");
            }

            @Override
            public void onError(int code, String message) {

                Log.i("info", "登录环信失败原因code----" + code + "message----" + message);
                final Activity activity = getActivity();
                if (activity == null) return;
                // The failure path only closes the dialog and shows a toast; nothing is saved, so
                // the user can retry with the same input.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogDismiss();
                        Toast.makeText(activity, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end calls are paired across onResume and onPause under the same
        // mPageName.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(getActivity());
    }

    public void onCancel() {
        // Both the callback and hiding the keyboard happen only while a listener is attached.
        if (mListener != null) {
            mListener.onCancelLogin();
            // 收键盘
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) imm.hideSoftInputFromWindow(btn_cancel.getWindowToken(), 0);
        }
    }

    public void onForget() {
        if (mListener != null) {
            mListener.onForgetBtnClick();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosts that do not implement OnButtonClickListener are rejected, so mListener is non-null
        // between attach and detach.
        if (!(activity instanceof OnButtonClickListener)) {
            throw new RuntimeException(activity.toString()
				+ " must implement OnFragmentInteractionListener");
        }
        mListener = (OnButtonClickListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, cancel and forgot-password clicks do nothing.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the view binder's unbind, nulling the bound view fields.
        ButterKnife.unbind(this);
    }

    /**
     * Implemented by the host activity; this fragment calls onCancelLogin from the cancel button
     * and onForgetBtnClick from the forgot-password button.
     */
    public interface OnButtonClickListener {
        public void onCommit();

        public void onCancelLogin();

        public void onForgetBtnClick();
    }
}
