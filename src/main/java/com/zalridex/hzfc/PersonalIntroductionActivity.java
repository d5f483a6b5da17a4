/*
 * Lets the user edit a customer's name, gender, mobile number and note name, posts the changes to
 * the server and returns the saved values to the calling screen. init copies the record passed in
 * the "one" extra, and setData fills the form from it. The save button, or the save choice in the
 * close dialog, runs getDatas, which validates the form and calls changeData to queue a request
 * with id 101. The NetWorkListener callbacks close the progress dialog. On success, saveContent
 * puts the edited values in the result and the activity finishes. The Back key and the Up arrow
 * both route through the same isSaved check.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.bean.CustomDetailsBean;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.VerifyUtil;

import java.util.HashMap;
import java.util.Map;

public class PersonalIntroductionActivity extends MyBaseActivity implements
        NetWorkRequest.NetWorkListener {

    @Bind(R.id.name_tv)
    EditText nameTv;
    @Bind(R.id.phone_tv)
    EditText phoneTv;
    @Bind(R.id.remark_name_tv)
    EditText remarkNameTv;
    @Bind(R.id.jianjie)
    LinearLayout jianjie;
    @Bind(R.id.spot_record_rbtn6)
    RadioButton radioButton1;
    @Bind(R.id.spot_record_rbtn7)
    RadioButton radioButton2;
    @Bind(R.id.spot_record_sex_rgup)
    RadioGroup radioGroup;

    private NetWorkRequest networkRequest;
    private StringRequest stringRequest;
    // 用于保存数据发生改变的标志位
    private boolean isSaved = false;
    /**
     * Fields ending in 1 hold what getDatas read from the form; changeData sends them and
     * saveContent returns them. The unsuffixed fields hold the values received in init.
     */
    private String userName1;
    private String noteName1;
    private String mobilePhone1;
    private String sex1;
    private CustomDetailsBean.DataEntity data;
    private String userName;
    private String noteName;
    private String mobilePhone;
    private String sex;
    private ProgressDialog mProgressDialog;
    /**
     * Set to "0" when the phone number is unchanged and "1" when it differs, then sent with the
     * update.
     */
    private String updateMobile;
    /**
     * Result code that saveContent passes to setResult, so the caller can recognise this screen's
     * result.
     */
    public static final int RESULT_CODE_INTENTION = 585;
    /**
     * Copied from the incoming record and sent back unchanged in MainInfo, so the update targets
     * the same record.
     */
    private String inputId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_introductions);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        networkRequest = NetWorkRequest.newNetWorkRequest(this);
        // The listener must be set before changeData queues a request, so the reply reaches
        // onResponse or onErrorResponse.
        networkRequest.setNetWorkListener(this);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowTitleEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setTitle(getString(R.string.personal_introduction));
        // init has to run first because setData reads the fields that init fills.
        init();
        setData();
    }

    private void init() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras every copied field stays null. The form then shows an empty name, phone
        // and note with no gender checked, and inputId is sent as null.
        if (bundle != null) {
            data = (CustomDetailsBean.DataEntity) bundle
                    .getSerializable("one");
            userName = data.getUserName();
            sex = data.getSex();
            mobilePhone = data.getMobilePhone();
            noteName = data.getNoteName();
            inputId = data.getInputId();
        }
    }

    private void setData() {
        nameTv.setText(userName);

        // Gender codes: "1" checks the first button and "2" the second. "8", or any other value,
        // leaves both unchecked. These are the same codes MainInfo.setSex produces.
        if (sex != null) {

            switch (sex) {
                case "1":
                    radioButton1.setChecked(true);
                    break;
                case "2":
                    radioButton2.setChecked(true);
                    break;
                case "8":

                    break;

            }
        }
        if (mobilePhone != null) {
            phoneTv.setText(mobilePhone);
        }
        remarkNameTv.setText(noteName);
    }

    @OnClick({R.id.spot_record_rbtn6, R.id.spot_record_rbtn7, R.id.edit_record_save_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.spot_record_rbtn6:
                // Clearing the group before checking means the tapped button ends up the only
                // checked one of the pair.
                radioGroup.clearCheck();
                radioButton1.setChecked(true);
                break;
            case R.id.spot_record_rbtn7:
                radioGroup.clearCheck();
                radioButton2.setChecked(true);
                break;
            case R.id.edit_record_save_btn:
                getDatas();
                break;

            default:
                break;
        }
    }

    /**
     * Checks the form in a fixed order: name not empty, a gender chosen, phone not empty, then
     * phone accepted by VerifyUtil.isMobileNO. The first failure shows its toast and stops, so
     * nothing is sent. For example, name "Li" with no gender shows sex_null. The note name is
     * optional.
     */
    private void getDatas() {
        userName1 = nameTv.getText().toString();
        if (TextUtils.isEmpty(userName1)) {
            Toast.makeText(this, R.string.username_null, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // 获取性别
            if (radioButton1.isChecked()) {
                // The label stored here is what MainInfo.setSex turns back into a code: the first
                // button gives "男" (code 1) and the second gives "女" (code 2).
                sex1 = "男";
            } else if (radioButton2.isChecked()) {
                sex1 = "女";
            } else {
                sex1 = "保密";
            }
            // 判断性别是否已选择
            if (!radioButton1.isChecked() && !radioButton2.isChecked()) {
                Toast.makeText(this, R.string.sex_null,
                        Toast.LENGTH_SHORT).show();
            } else {
                mobilePhone1 = phoneTv.getText().toString();
                if (TextUtils.isEmpty(mobilePhone1)) {
                    Toast.makeText(this, R.string.phone_null,
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (!VerifyUtil.isMobileNO(mobilePhone1)) {
                        Toast.makeText(this, R.string.phone_error_null,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // An empty note field is sent as an empty string.
                        noteName1 = remarkNameTv.getText()
                                .toString();
                        if (TextUtils.isEmpty(noteName1)) {
                            noteName1 = "";
                        }

                        // Compares with the number received in init. If init had no extras,
                        // mobilePhone is null, equals returns false and updateMobile becomes "1".
                        if (mobilePhone1.equals(mobilePhone)) {
                            updateMobile = "0";
                        } else {
                            updateMobile = "1";
                        }
                        changeData();
                    }
                }
            }
        }
    }

    // 将修改后的内容保存
    private void saveContent() {
        // Returns the edited values under the keys userName1, sex1, mobilePhone1 and noteName1.
        // sex1 is the label, not the numeric code. onResponse calls this before finish so the
        // caller receives the result.
        Intent intent = new Intent();
        intent.putExtra("userName1", userName1);
        intent.putExtra("sex1", sex1);
        intent.putExtra("mobilePhone1", mobilePhone1);
        intent.putExtra("noteName1", noteName1);
        setResult(RESULT_CODE_INTENTION, intent);
    }

    /**
     * Payload for the update request. fastjson serialises it through its getters, so the JSON keys
     * are noteName, sex, mobilePhone, userName, updateMobile and inputId, with sex holding the
     * numeric code.
     */
    public static class MainInfo {
        private String noteName;
        private String sex;
        private String mobilePhone;
        private String userName;
        private String updateMobile;
        private String inputId;

        public void setNoteName(String noteName) {
            this.noteName = noteName;
        }

        public void setSex(String sex) {

            // A switch on a null String throws NullPointerException. A label not listed leaves sex
            // unchanged, which is null in a fresh instance. changeData always passes sex1, which
            // getDatas has just set.
            switch (sex) {
                case "男":
                    this.sex = "1";
                    break;
                case "女":
                    this.sex = "2";
                    break;
                case "保密":
                    this.sex = "8";
                    break;
            }
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUpdateMobile(String updateMobile) {
            this.updateMobile = updateMobile;
        }

        public void setInputId(String inputId) {
            this.inputId = inputId;
        }

        public String getNoteName() {
            return noteName;
        }

        public String getSex() {
            return sex;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getUserName() {
            return userName;
        }

        public String getUpdateMobile() {
            return updateMobile;
        }

        public String getInputId() {
            return inputId;
        }
    }


    private void changeData() {
        // Packs the edited values into MainInfo, sends them as one form parameter "mainInfo"
        // holding JSON, and queues the POST with id 101, the id both callbacks switch on. The
        // request is kept in stringRequest so onDestroy can cancel it. The progress dialog stays
        // up until a callback or onDestroy dismisses it.
        Map<String, String> params = new HashMap<>();

        MainInfo mainInfo = new MainInfo();
        mainInfo.setInputId(inputId);
        mainInfo.setSex(sex1);
        mainInfo.setMobilePhone(mobilePhone1);
        mainInfo.setUserName(userName1);
        mainInfo.setNoteName(noteName1);
        mainInfo.setUpdateMobile(updateMobile);

        params.put("mainInfo", JSON.toJSONString(mainInfo));
        stringRequest = networkRequest.getPostRequest(101,
                "http://e.housing-portal.example/user/updateAcMainInfo.action", params);
        networkRequest.add(stringRequest);
        mProgressDialog = ProgressDialog.show(this, null, getString(R.string.change_now));
    }

    @Override
    public void onResponse(String response, int requestID) {
        // Only id 101 is handled. The response body is not inspected, so any successful reply
        // counts as a saved change.
        switch (requestID) {
            case 101:
                dialogDismiss();
                Toast.makeText(this, R.string.change_success, Toast.LENGTH_SHORT).show();
                // 修改成功之后保存修改后的内容
                saveContent();
                // saveContent must run before this call, so the result is set when the activity
                // closes.
                finish();
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        switch (requestID) {
            case 101:
                dialogDismiss();
                // Error codes 1 and 2 get their own messages. Codes 98 and 99, any other code and
                // a null status all show the generic change_failed message.
                if (requeststatus != null && requeststatus.getErrorCode() == 98) {
                   Toast.makeText(this,R.string.change_failed, Toast.LENGTH_SHORT).show();
                } else if (requeststatus != null && requeststatus.getErrorCode() == 99) {
                    Toast.makeText(this,R.string.change_failed, Toast.LENGTH_SHORT).show();
                } else if (requeststatus != null && requeststatus.getErrorCode() == 1) {
                   Toast.makeText(this,R.string.change_failed_1, Toast.LENGTH_SHORT).show();
                } else if (requeststatus != null && requeststatus.getErrorCode() == 2) {
                   Toast.makeText(this,R.string.change_failed_2, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this,R.string.change_failed, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the action-bar Up arrow. Returning true stops the default handling.
        if (id == android.R.id.home) {
            if (isSaved) {
                finish();
            } else {
                showCloseDialog();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * 判断用户是否退出当前记录
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and goes through the same check as the Up arrow; other keys fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSaved) {
                finish();
            } else {
                showCloseDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showCloseDialog() {
        // The positive button leaves without saving. The negative button runs getDatas, which
        // saves only if validation passes; the activity closes only after the success reply, so a
        // validation failure keeps the user on the form.
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.exit_spot_record_tip)
                .setPositiveButton(R.string.abandon_current_record,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                finish();
                            }
                        })
                .setNegativeButton(R.string.save_record,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {

                                getDatas();

                            }
                        }).create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialogDismiss();
        // Cancelling the queued request keeps a late reply from calling back into a destroyed
        // activity.
        networkRequest.cancelAll(stringRequest);
    }


    /**
     * Can be called when no dialog was ever shown, or when it is already closed.
     */
    private void dialogDismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
