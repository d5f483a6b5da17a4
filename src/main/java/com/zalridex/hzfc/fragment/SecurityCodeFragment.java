/*
 * This is the second step of a password reset: the user types a verification code split across
 * four boxes, and the fragment posts it with the phone number and the MD5 of the new password. The
 * phone and password come from the arguments under the keys "phone" and "newPassword". newInstance
 * sets none, so the creator must supply them before onCreate. On success, the host is told through
 * onCodeVerify, the new password is saved to the "longin" preferences and the keyboard is hidden.
 * On error, the status is mapped through resource arrays by errorParse.
 */
package com.zalridex.hzfc.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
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

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.utils.EncryptionUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.HashMap;
import java.util.Map;

public class SecurityCodeFragment extends Fragment implements View.OnClickListener,
        NetWorkRequest.NetWorkListener {

    /**
     * The bound views are valid only between ButterKnife.bind in onCreateView and unbind in
     * onDestroyView.
     */
    @Bind(R.id.back_code_btn)
    Button backCodeBtn;
    @Bind(R.id.verify_code_btn)
    Button verifyCodeBtn;

    @Bind(R.id.phone1)
    EditText phone1;
    @Bind(R.id.phone2)
    EditText phone2;
    @Bind(R.id.phone3)
    EditText phone3;
    @Bind(R.id.phone4)
    EditText phone4;

    /**
     * Host activity, set in onAttach and cleared in onDetach; callbacks check it for null.
     */
    private OnSecurityCodeBtnClickListener mListener;
    /**
     * Opened in onCreate on the "longin" store; onResponse writes the new password into it.
     */
    private MFBPreference Preference;

    //success
    private static final int OK = 1;
    private StringRequest okRequest, smsRequest;

    private NetWorkRequest mNetWork;

    /**
     * Recreated on every verify click, so digits from an earlier attempt never carry over.
     */
    private StringBuffer buffer;
    private String newpassword;
    private String phone;
    private ProgressDialog mProgressDialog;

    public SecurityCodeFragment() {
        // Required empty public constructor
    }

    public static SecurityCodeFragment newInstance() {
        SecurityCodeFragment fragment = new SecurityCodeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is usable here because onAttach has already run.
        Preference = new MFBPreference(getActivity(), "longin");

        // Throws if no arguments were set, because getArguments is dereferenced without a check.
        phone=getArguments().getString("phone");
        newpassword=getArguments().getString("newPassword");

        // This fragment is the listener, so the single OK request reports back to onResponse or
        // onErrorResponse.
        mNetWork = NetWorkRequest.newNetWorkRequest(getActivity());
        mNetWork.setNetWorkListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_security_code, container, false);
        ButterKnife.bind(this, view);

        phone1.setFocusable(true);
        phone1.setFocusableInTouchMode(true);
        // Focus starts in the first code box.
        phone1.requestFocus();

        initEdit();
        return view;
    }

    /**
     * Each of the first three boxes moves focus to the next once it holds a character. For
     * example, typing 7 in phone1 jumps to phone2. phone4 has no watcher, so focus stays there,
     * and deleting a character never moves focus back.
     */
    private void initEdit() {
        // phone1
        phone1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {
                if (str.length() >= 1) {
                    phone2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // phone2
        phone2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {
                if (str.length() >= 1) {
                    phone3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // phone3
        phone3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {
                if (str.length() >= 1) {
                    phone4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Every response is treated as success, since OK is the only request this fragment sends. In
     * order, it closes the dialog, notifies the host, confirms with a toast, saves the password
     * and hides the keyboard.
     */
    @Override
    public void onResponse(String response, int requestID) {
        dismissDialog();

        if (mListener != null) {
            mListener.onCodeVerify(phone, newpassword);
        }
        Toast.makeText(getActivity(), "密码重置成功，正在重新登录！", Toast.LENGTH_SHORT).show();

        HashMap<String, Object> map = new HashMap<String, Object>();
        // The password is stored as the user entered it, not as the MD5 hash sent to the server.
        map.put("pass", newpassword);
        Preference.put(map);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // The decor view's token is used because any of the four boxes may hold focus.
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        dismissDialog();

        // A null status only closes the dialog and shows nothing to the user.
        if (requeststatus != null) {
            Log.d("SecurityCodeFragment", requeststatus.getErrorCode() + "\n"
                    + requeststatus.getOperFlag());

            // The code and message arrays are read from resources on each error and passed with
            // the status to errorParse.
            int forgoterrorcode[] = getResources().getIntArray(R.array.forgot_error_code);
            String forgoterrormessage[] = getResources().getStringArray(R.array.forgot_error_message);

            mNetWork.errorParse(requeststatus, forgoterrorcode, forgoterrormessage);

        }
    }

    @OnClick({ R.id.back_code_btn, R.id.verify_code_btn })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_code_btn:
                onCodeBack();
                break;
            case R.id.verify_code_btn:
                onCodeVerify();
                break;
        }
    }

    /**
     * Tells the host to go back and hides the keyboard using the back button's window token;
     * nothing happens while detached.
     */
    public void onCodeBack() {
        if (mListener != null) {
            mListener.onCodeBack();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(backCodeBtn.getWindowToken(), 0);
            }
        }
    }

    /**
     * Joins the four boxes into one code and rejects anything shorter than 4 characters. For
     * example, "1", "2", "" and "4" give "124", length 3, which is refused with a toast.
     */
    public void onCodeVerify() {

        buffer = new StringBuffer();

        // Gets the user input content
        String code1 = phone1.getText().toString();
        buffer.append(code1);
        String code2 = phone2.getText().toString();
        buffer.append(code2);
        String code3 = phone3.getText().toString();
        buffer.append(code3);
        String code4 = phone4.getText().toString();
        buffer.append(code4);
        String verityCode = buffer.toString();

        if (verityCode.length() <= 0 || verityCode.length() < 4) {
            Toast.makeText(getActivity(), "验证码不能为空或少于4位", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("mobilePhone", phone);
        // The server receives the MD5 hash of the new password from EncryptionUtil, together with
        // the phone and the joined code.
        params.put("passwd", EncryptionUtil.md5(newpassword));
        params.put("verifyCode", verityCode);
        // Request id OK identifies this call in the callbacks.
        okRequest = mNetWork.getPostRequest(OK,
                "http://e.estate-app.example/user/verifySure.action", params);
        mNetWork.add(okRequest);
        // Closed by dismissDialog from whichever callback runs.
        mProgressDialog = ProgressDialog.show(getActivity(), null, "正在重置密码");

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throwing here guarantees mListener is non-null while attached.
        if (activity instanceof OnSecurityCodeBtnClickListener) {
            mListener = (OnSecurityCodeBtnClickListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Guards against a dialog that was never shown or is already dismissed.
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
    public interface OnSecurityCodeBtnClickListener {
        void onCodeBack();

        void onCodeVerify(String phone, String newpassword);
    }

}
