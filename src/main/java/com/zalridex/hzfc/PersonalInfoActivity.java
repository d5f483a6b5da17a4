package com.zalridex.hzfc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.customviews.RoundImageView;
import com.zalridex.hzfc.dialog.PhotoSelectDialog;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * C端个人信息：头像、昵称、性别、手机号，以及进入购房意向
 */
public class PersonalInfoActivity extends MyBaseActivity implements View.OnClickListener,
        NetWorkRequest.NetWorkListener {

    private static final int EDIT_NICKNAME = 0;// 修改昵称
    private static final int EDIT_SEX = 1;// 修改性别
    private static final int QUERY_INTENTION = 2;// 获取购房意向
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    private static final String[] SEXS = {"男", "女", "保密"};

    private RoundImageView headIv;
    private TextView nicknameTv;
    private TextView sexTv;
    private TextView phoneTv;
    private MFBPreference mfbPreference;
    private LoginInfo loginInfo;
    private LoginInfo.UserInfoEntity userInfo;
    private NetWorkRequest netWorkRequest;
    private StringRequest postRequest;
    private ProgressDialog progressDialog;
    private DisplayImageOptions options;
    private File tempFile;
    private String newNickName;
    private int newSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("个人信息");
        headIv = (RoundImageView) findViewById(R.id.personal_head_iv);
        nicknameTv = (TextView) findViewById(R.id.personal_nickname_tv);
        sexTv = (TextView) findViewById(R.id.personal_sex_tv);
        phoneTv = (TextView) findViewById(R.id.personal_phone_tv);
        findViewById(R.id.personal_head_layout).setOnClickListener(this);
        findViewById(R.id.personal_nickname_layout).setOnClickListener(this);
        findViewById(R.id.personal_sex_layout).setOnClickListener(this);
        findViewById(R.id.personal_intention_layout).setOnClickListener(this);

        netWorkRequest = NetWorkRequest.newNetWorkRequest(this);
        netWorkRequest.setNetWorkListener(this);
        mfbPreference = new MFBPreference(this);
        loginInfo = mfbPreference.getObject("logininfo", LoginInfo.class);
        userInfo = loginInfo.getUserInfo();
        // 拍照、裁剪、上传共用同一个文件
        tempFile = new File(Environment.getExternalStorageDirectory(), "/temp.jpg");
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.touxiang_null)
                .showImageOnLoading(R.drawable.touxiang_null)
                .showImageForEmptyUri(R.drawable.touxiang_null)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
        ImageLoader.getInstance().displayImage(BaseUtil.getImagepath(userInfo.getUserId() + "", userInfo.getHeadName()), headIv, options);
        showInfo();
    }

    private void showInfo() {
        nicknameTv.setText(userInfo.getNickName());
        sexTv.setText(userInfo.getSexParseString());
        phoneTv.setText(userInfo.getMobilePhone());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_head_layout:
                PhotoSelectDialog selectDialog = new PhotoSelectDialog(this);
                selectDialog.setOnPhotoListener(new PhotoSelectDialog.OnPhotoListener() {
                    @Override
                    public void photo() {
                        startImageCaptrue();
                    }

                    @Override
                    public void camera() {
                        startCamearPicCut();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                selectDialog.show();
                break;
            case R.id.personal_nickname_layout:
                final EditText editText = new EditText(this);
                editText.setText(userInfo.getNickName());
                new AlertDialog.Builder(this)
                        .setTitle("修改昵称")
                        .setView(editText)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                newNickName = editText.getText().toString().trim();
                                if (TextUtils.isEmpty(newNickName)) {
                                    Toast.makeText(PersonalInfoActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                                } else {
                                    editInfomation(EDIT_NICKNAME, "nickName", newNickName);
                                }
                            }
                        })
                        .setNegativeButton(R.string.button_cancel, null)
                        .create().show();
                break;
            case R.id.personal_sex_layout:
                new AlertDialog.Builder(this)
                        .setTitle("修改性别")
                        .setItems(SEXS, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                newSex = userInfo.getSexParseInt(SEXS[which]);
                                editInfomation(EDIT_SEX, "sex", newSex + "");
                            }
                        })
                        .create().show();
                break;
            case R.id.personal_intention_layout:
                Map<String, String> params = new HashMap<>();
                params.put("userId", userInfo.getUserId() + "");
                postRequest = netWorkRequest.getPostRequest(QUERY_INTENTION, "http://e.housing-app.example/user/queryBuyIntention.action", params);
                netWorkRequest.add(postRequest);
                progressDialog = ProgressDialog.show(this, null, getString(R.string.loading));
                break;
        }
    }

    /**
     * 个人信息编辑
     */
    private void editInfomation(int requestID, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        postRequest = netWorkRequest.getPostRequest(requestID, "http://e.housing-app.example/user/editInfomation.action", params);
        netWorkRequest.add(postRequest);
        progressDialog = ProgressDialog.show(this, null, getString(R.string.change_now));
    }

    @Override
    public void onResponse(String response, int requestID) {
        dialogDismiss();
        switch (requestID) {
            case EDIT_NICKNAME:
            case EDIT_SEX:
                if (requestID == EDIT_NICKNAME) {
                    userInfo.setNickName(newNickName);
                } else {
                    userInfo.setSex(newSex);
                }
                loginInfo.setUserInfo(userInfo);
                mfbPreference.putObject("logininfo", loginInfo);
                showInfo();
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                break;
            case QUERY_INTENTION:
                CBuyingIntentionActivity.startActivity(this, response);
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        dialogDismiss();
        if (requestID == QUERY_INTENTION) {
            Toast.makeText(this, "获取购房意向失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void startCamearPicCut() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
    }

    private void startImageCaptrue() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:
                    startPhotoZoom(Uri.fromFile(tempFile), 150);
                    break;
                case PHOTO_REQUEST_GALLERY:
                    if (data != null)
                        startPhotoZoom(data.getData(), 150);
                    break;
                case PHOTO_REQUEST_CUT:
                    // 裁剪结果写入 tempFile
                    headIv.setImageBitmap(BitmapFactory.decodeFile(tempFile.getAbsolutePath()));
                    uploadHead();
                    break;
            }
        }
    }

    /**
     * 上传头像
     */
    private void uploadHead() {
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                progressDialog = ProgressDialog.show(PersonalInfoActivity.this, null, "正在上传头像");
            }

            @Override
            protected String doInBackground(String... params) {
                return netWorkRequest.sendHttpRequest("http://e.housing-app.example/user/uploadUserHead.action", null, new File[]{tempFile});
            }

            @Override
            protected void onPostExecute(String s) {
                dialogDismiss();
                PersionRequest persionRequest = JSON.parseObject(s, PersionRequest.class);
                if ("1000".equals(persionRequest.getOperFlag())) {
                    Toast.makeText(PersonalInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    if (!TextUtils.isEmpty(persionRequest.getHeadName())) {
                        userInfo.setHeadName(persionRequest.getHeadName());
                        loginInfo.setUserInfo(userInfo);
                        mfbPreference.putObject("logininfo", loginInfo);
                    }
                } else {
                    Toast.makeText(PersonalInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    private void dialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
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
        netWorkRequest.cancelAll(postRequest);
    }

    /**
     * 修改个人信息（上传头像）的返回结果
     */
    public static class PersionRequest {
        private String operFlag;
        private String headName;

        public String getOperFlag() {
            return operFlag;
        }

        public void setOperFlag(String operFlag) {
            this.operFlag = operFlag;
        }

        public String getHeadName() {
            return headName;
        }

        public void setHeadName(String headName) {
            this.headName = headName;
        }
    }
}
