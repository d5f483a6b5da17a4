/*
 * This is the first step of a password reset: it collects a phone number and a new password,
 * checks them, and asks the server to text a verification code to that phone. The host activity
 * must implement OnResetBtnClickListener, which is enforced in onAttach. newInstance stores a
 * phone number in the arguments, onCreate reads it back, and onCreateView prefills the field with
 * it. onNext keeps the validated values in fields, so onResponse, invoked later by NetWorkRequest
 * with request id SEND_SMS, can hand them to the host through onNextBtnClick.
 */
package com.zalridex.hzfc.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.VerifyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Resetting password
 */
public class ResetPwdFragment extends Fragment implements View.OnClickListener, NetWorkRequest.NetWorkListener {

    /**
     * Argument key shared by newInstance and onCreate for the prefilled phone number.
     */
    private static final String PHONE_NUMBER = "phoneNumber";
    //success
    private static final int OK = 1;
    //send SMS
    private static final int SEND_SMS = 0;

    /**
     * Set in onAttach and cleared in onDetach, so every callback checks it for null before use.
     */
    private OnResetBtnClickListener mListener;

    /**
     * The bound views are filled by ButterKnife.bind in onCreateView and nulled by unbind in
     * onDestroyView, and are valid only between those calls.
     */
    @Bind(R.id.back_reset_btn)
    Button backResetBtn;
    @Bind(R.id.next_reset_btn)
    Button nextResetBtn;

    @Bind(R.id.phone_et)
    EditText phoneEt;

    @Bind(R.id.new_password_et)
    EditText newPwdEt;

    private StringRequest okRequest, smsRequest;
    private MFBPreference Preference;

    private ProgressDialog mProgressDialog;
    private String phoneNumber;
    /**
     * newPhoneNum and newPassword are captured in onNext and read again in onResponse once the SMS
     * request succeeds.
     */
    private String newPhoneNum;
    private String newPassword;

    /**
     * Created in onCreateView with this fragment as listener, so both result callbacks arrive here
     * keyed by request id.
     */
    private NetWorkRequest mNetWork;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throwing here guarantees mListener is non-null for as long as the fragment is attached.
        if (activity instanceof OnResetBtnClickListener) {
            mListener = (OnResetBtnClickListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without newInstance there are no arguments, so phoneNumber stays null and the field
        // starts empty.
        if (getArguments() != null) {
            phoneNumber = getArguments().getString(PHONE_NUMBER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reset_pwd, container, false);
        ButterKnife.bind(this, view);

        Preference = new MFBPreference(getActivity(), "longin");

        mNetWork = NetWorkRequest.newNetWorkRequest(getActivity());
        mNetWork.setNetWorkListener(this);

        phoneEt.setText(phoneNumber);
        phoneEt.setFocusable(true);
        phoneEt.setFocusableInTouchMode(true);
        // Focus starts in the phone field so the user can type straight away.
        phoneEt.requestFocus();

        // Must follow ButterKnife.bind because the watcher uses phoneEt and newPwdEt.
        initEdit();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Creates a ResetPwdFragment prefilled with the given phone number.
     */
    public static ResetPwdFragment newInstance(String param1) {
        ResetPwdFragment fragment = new ResetPwdFragment();
        Bundle args = new Bundle();
        args.putString(PHONE_NUMBER, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A watcher on the phone field clears the password when the phone is emptied, and moves focus
     * to the password once 11 or more characters are present. For example, typing the eleventh
     * digit jumps the cursor to the password field.
     */
    private void initEdit() {
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {
                if (str.length() <= 0) {
                    newPwdEt.setText("");
                } else if (str.length()>=11){
                    newPwdEt.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @OnClick({ R.id.back_reset_btn, R.id.next_reset_btn })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_reset_btn:
                onCancel();
                break;
            case R.id.next_reset_btn:
                onNext();
                break;
        }
    }

    /**
     * Tells the host to cancel and then hides the keyboard using the back button's window token;
     * nothing happens while detached.
     */
    public void onCancel() {
        if (mListener != null) {
            mListener.onCancelBtnClick();
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(backResetBtn.getWindowToken(), 0);
            }
        }
    }

    /**
     * Validation runs in order: an empty phone, then a number rejected by VerifyUtil.isMobileNO,
     * then a password shorter than 6 characters. Each failure shows its toast and stops. For
     * example, "12345" is rejected and "123456" passes.
     */
    public void onNext() {
        newPhoneNum = phoneEt.getText().toString();
        if (newPhoneNum.length() <= 0) {
            Toast.makeText(getActivity(), R.string.toast_phone_null, Toast.LENGTH_SHORT).show();
            return;
        } else if (VerifyUtil.isMobileNO(newPhoneNum) == false) {
            Toast.makeText(getActivity(), R.string.toast_phone_error, Toast.LENGTH_SHORT).show();
            return;
        }

        newPassword = newPwdEt.getText().toString();
        if (newPassword.length() < 6) {
            Toast.makeText(getActivity(), R.string.toast_password_null, Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("mobilePhone", newPhoneNum);
        // Request id SEND_SMS routes the server's answer to the matching case in onResponse or
        // onErrorResponse.
        smsRequest = mNetWork.getPostRequest(SEND_SMS, "http://e.estate-app.example/user/sendMobileCodeDir.action",
                params);
        mNetWork.add(smsRequest);
        // The dialog stays up until one of the two callbacks calls dismissDialog.
        mProgressDialog = ProgressDialog.show(getActivity(), null, "正在发送验证码");

    }

    /**
     * Only SEND_SMS is handled. Success passes the phone and password captured in onNext to the
     * host for the code-entry step.
     */
    @Override
    public void onResponse(String response, int requestID) {
        dismissDialog();

        switch (requestID) {
            case SEND_SMS:
                if (mListener != null) {
                    mListener.onNextBtnClick(newPhoneNum, newPassword);
                }
                Toast.makeText(getActivity(), "成功发送验证码", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        dismissDialog();

        switch (requestID) {
            case SEND_SMS:

                // Determine failure mobile phone number is not registered
                if (requeststatus != null && requeststatus.getErrorCode() == 1) {
                    Toast.makeText(getActivity(), "手机号未注册", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "验证码发送失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Guards against a dialog that was never created or is already closed.
     */
    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated to
     * the activity.
     */
    public interface OnResetBtnClickListener {
        void onCancelBtnClick();

        void onNextBtnClick(String phoneNumber, String password);
    }

}
