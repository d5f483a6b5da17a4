/*
 * Drives a side drawer that shows the logged-in user's name, avatar and a new-version dot, taken
 * from login info stored in preferences. Navigation buttons start their target screens and close
 * the drawer after a short delay through the hosting BMainActivity. Tapping the avatar starts a
 * chain: a source dialog, then the camera or gallery, then a square crop into tempFile, then
 * decoding, display and upload in an AsyncTask, and finally a write of the new head name back to
 * preferences. Logout is confirmed, posted to the server, then passed to the application's chat
 * logout, which clears both preference stores and restarts into a fresh task. Both flows share
 * mProgressDialog, and dialogDismiss closes it.
 */
package com.zalridex.hzfc.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.EMCallBack;
import com.zalridex.hzfc.BMainActivity;
import com.zalridex.hzfc.BMyImpressionActivity;
import com.zalridex.hzfc.CheckUpdateActivity;
import com.zalridex.hzfc.HouseActivities;
import com.zalridex.hzfc.Invite_TDCActivity;
import com.zalridex.hzfc.MFBHelperActivity;
import com.zalridex.hzfc.PersonalInfoActivity;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.SettingActivity;
import com.zalridex.hzfc.ThemeSelectorActivity;
import com.zalridex.hzfc.WalkWayActivity;
import com.zalridex.hzfc.WeChatActivity;
import com.zalridex.hzfc.application.BaseApplication;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.dialog.PhotoSelectDialog;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * B端侧滑
 */

public class BDrawerFragment extends MyBaseFragment implements View.OnClickListener {

    /**
     * These view fields are filled by the generated binder in onCreateView and set back to null in
     * onDestroyView, so they are only valid between those two calls.
     */
    @Bind(R.id.drawer_b_portrait)
    CircleImageView drawerBPortrait;
    @Bind(R.id.drawer_b_name)
    TextView drawerBName;
    @Bind(R.id.drawer_impression)
    Button drawerImpression;
    @Bind(R.id.drawer_path)
    Button drawerPath;
    @Bind(R.id.drawer_b_activities)
    Button drawerBActivities;
    @Bind(R.id.drawer_qr)
    Button drawerQr;
    @Bind(R.id.drawer_b_helper)
    Button drawerBHelper;
    @Bind(R.id.drawer_b_style)
    Button drawerBStyle;
    @Bind(R.id.drawer_b_about)
    Button drawerBAbout;
    @Bind(R.id.drawer_b_setting)
    Button drawerBSetting;
    @Bind(R.id.drawer_b_exit)
    Button drawerBExit;
    @Bind(R.id.point_redabout_b)
    ImageView redImage;
    /**
     * Cast from getActivity() in init, so this fragment can only be hosted by BMainActivity,
     * otherwise init throws ClassCastException.
     */
    private BMainActivity activity;
    private MFBPreference mfbPreference;
    /**
     * A second preference file named "cache_preference", cleared together with the default store
     * on logout.
     */
    private MFBPreference cachePreference;
    /**
     * Shared by the logout and the avatar upload flows; each show replaces the reference, and
     * dialogDismiss closes whichever one is current.
     */
    private ProgressDialog mProgressDialog;
    private NetWorkRequest mNetWork;
    private StringRequest postRequest;
    /**
     * Read once in init and sent as the userId parameter of the logout request.
     */
    private int myUserId;
    private DisplayImageOptions options;
    private LoginInfo loginInfo;
    /**
     * The user-info object taken from loginInfo; after an upload its head name is changed and it
     * is written back through loginInfo.
     */
    private LoginInfo.UserInfoEntity ueerinfo;
    private final String mPageName;

    public BDrawerFragment() {
        mPageName = "BDrawerFragment";
    }

    /**
     * init() must come first, because it creates mfbPreference, which the logininfo read below
     * depends on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // The photo file path is fixed, so every capture, crop and upload reuses and overwrites
        // the same file on external storage.
        tempFile = new File(Environment.getExternalStorageDirectory(),
                getPhotoFileName());
        loginInfo = mfbPreference
                .getObject("logininfo",
                        LoginInfo.class);
        // loginInfo stays null when nothing is stored; onViewCreated checks it before filling in
        // the name and avatar.
        if (loginInfo != null) {
            ueerinfo = loginInfo.getUserInfo();
        }
        mNetWork = NetWorkRequest.newNetWorkRequest(getActivity());
        // One placeholder drawable covers loading, failure and an empty URI. Images are cached in
        // memory and on disk, and EXIF orientation is applied when decoding.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.touxiang_null)
                .showImageOnLoading(R.drawable.touxiang_null)
                .showImageForEmptyUri(R.drawable.touxiang_null)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();


    }

    //初始化
    private void init() {
        // Runs from onCreate, where getActivity() is already attached.
        activity = (BMainActivity) getActivity();
        mfbPreference = new MFBPreference(getActivity());
        cachePreference = new MFBPreference(getActivity(), "cache_preference");
        // The login info is read into a local here only to take the user id; onCreate reads it
        // again into the field.
        LoginInfo loginInfo = mfbPreference
                .getObject("logininfo",
                        LoginInfo.class);
        myUserId = loginInfo.getUserInfo().getUserId();

    }

    private String getPhotoFileName() {

        return "/temp.jpg";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding here pairs with the ButterKnife.unbind call in onDestroyView.
        View view = inflater.inflate(R.layout.b_fragment_drawer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The "new_version" flag defaults to false, so the red dot shows only when the flag was stored
     * as true. It is checked only in onViewCreated, so a later change appears only after the view
     * is recreated.
     */
    private void versionMethod() {
        boolean versionBl = mfbPreference.get("new_version", false);
        if (versionBl) {
            redImage.setVisibility(View.VISIBLE);
        } else {
            redImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (loginInfo != null) {
            drawerBName.setText(loginInfo.getUserInfo().getNickName());
            // The avatar URL is built by BaseUtil.getImagepath from the user id as a string, the
            // stored head name and the literal "2". After an upload changes the head name, the
            // next view creation loads the new image.
            ImageLoader.getInstance().displayImage(BaseUtil.getImagepath(loginInfo.getUserInfo().getUserId() + "", loginInfo.getUserInfo().getHeadName(), "2"), drawerBPortrait, options);
        }
        versionMethod();
    }

    /**
     * 注销服务器
     */
    private void LogOutService() {
        // The progress dialog stays up through both the server call and the chat logout. It is
        // closed on either failure path, or in logout()'s success branch.
        mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.logout_progress));
        Map<String, String> parmars = new HashMap<>();
        parmars.put("userId", "" + myUserId);
        postRequest = mNetWork.getPostRequest(4, "http://api.estate.example/user/appLogout.action", parmars, new NetWorkRequest.NetWorkListener() {
            @Override
            public void onResponse(String response, int requestID) {
                Log.e("ACTION_LOGOUT", "退出成功");
                logout();
            }

            @Override
            public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus status, int requestID) {
                dialogDismiss();
                Toast.makeText(getActivity(), "退出失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
        // Volley queues the request and delivers both callbacks on the main thread, so the toast
        // and dialog calls here need no thread hop.
        mNetWork.add(postRequest);
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Each callback moves its UI work onto the main thread with runOnUiThread, so dialogs,
        // toasts and the activity start run there whichever thread calls back.
        BaseApplication.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("info", "环信退出success");
                        dialogDismiss();
                        // Both preference stores are wiped, so no logininfo remains and the next
                        // start has no stored user.
                        mfbPreference.clear();
                        cachePreference.clear();
                        //推送
                        JPushInterface.stopPush(getActivity());
                        // NEW_TASK combined with CLEAR_TASK discards the whole current task, so
                        // Back from the new screen cannot return to the drawer.
                        getActivity().startActivity(new Intent().setClass(getActivity(), WeChatActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));


                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogDismiss();
                        Toast.makeText(getActivity(), "退出失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 关闭抽屉
     */
    private void closeDrawer() {
        //延时0.25秒执行关闭命令
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.closeDrawerLayout();
            }
        }, 250);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The portrait and the ll_headimage container both open the photo dialog.
     */
    @Override
    @OnClick({R.id.drawer_b_portrait, R.id.ll_headimage, R.id.drawer_impression, R.id.drawer_path,
            R.id.drawer_b_activities, R.id.drawer_qr, R.id.drawer_b_helper, R.id.drawer_b_style,
            R.id.drawer_b_about, R.id.drawer_b_setting, R.id.drawer_b_exit})
    public void onClick(View v) {
        // Every navigation case calls closeDrawer before starting its screen. The exit case
        // instead shows a confirmation, and the server logout starts only on the positive button.
        switch (v.getId()) {
            case R.id.ll_headimage:
            case R.id.drawer_b_portrait:
                final PhotoSelectDialog selectDialog = new PhotoSelectDialog(getActivity());
                // photo() opens the gallery picker and camera() opens the camera; both lead back
                // to onActivityResult under their own request codes.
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
                        dialogDismiss();
                    }
                });
                selectDialog.show();
                break;


            case R.id.drawer_impression:
                closeDrawer();
                BMyImpressionActivity.startActivity(getActivity());
                break;

            case R.id.drawer_path:
                // 我的印迹
                closeDrawer();
                WalkWayActivity.startWalkWayActivity(getActivity());
                break;

            case R.id.drawer_b_activities:
                closeDrawer();
                HouseActivities.startActivity(getActivity());
                break;

            case R.id.drawer_qr:
                // 邀请同事
                closeDrawer();
                Invite_TDCActivity.startInvite_TDCActivity(getActivity());
                break;

            case R.id.drawer_b_helper:
                // 帮助
                closeDrawer();
                MFBHelperActivity.startMFBHelperActivity(getActivity(), MFBHelperActivity.Type.Blient);
                break;

            case R.id.drawer_b_style:
                closeDrawer();
                ThemeSelectorActivity.startActivity(getActivity());
                break;

            case R.id.drawer_b_about:
                closeDrawer();
                startActivity(new Intent(getActivity(), CheckUpdateActivity.class));
                break;

            case R.id.drawer_b_setting:
                // 设置界面
                closeDrawer();
                SettingActivity.StartSettingActivity(getActivity());
                break;

            case R.id.drawer_b_exit:
                // 退出登陆
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.check_logout_hint)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogOutService();
                            }
                        })
                        .setNegativeButton(R.string.button_cancel, null)
                        .create()
                        .show();
                break;
        }
    }

    private void requestCameraPermission() {

    }

    /**
     * These request codes let onActivityResult tell apart the three stages of the avatar flow:
     * capture, pick and crop.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Shared by three steps: the camera writes the photo here, the crop writes its output here,
     * and the upload reads from here.
     */
    private File tempFile;

    private void startCamearPicCut() {
        // Only EXTRA_OUTPUT is a MediaStore-defined extra. With it, the camera writes the full
        // image to tempFile, and the result Intent is not read.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("camerasensortype", 2); // 调用前置摄像头
        intent.putExtra("autofocus", true); // 自动对焦
        intent.putExtra("fullScreen", false);
        intent.putExtra("showActionIcons", false);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
    }

    private void startImageCaptrue() {
        // The pick result returns the chosen image's content Uri in data.getData(), which the
        // gallery case passes on to the crop.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 开启Pictures画面Type设定为image
        startActivityForResult(intentFromGallery, PHOTO_REQUEST_GALLERY);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so backing out at any stage leaves the avatar
        // unchanged. Both the capture and pick results go to a 150-pixel crop, for example 150 by
        // 150 output, whose result comes back as PHOTO_REQUEST_CUT.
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
                    if (data != null) {
                        // The bitmap is read from tempFile rather than from the Intent, because
                        // startPhotoZoom sets return-data to false and points EXTRA_OUTPUT at
                        // tempFile.
                        Bitmap myBitmap = BitmapFactory.decodeFile(tempFile
                                .getAbsolutePath());
                        drawerBPortrait.setImageBitmap(myBitmap);
                        //上传到服务器
                        save();
                    }

                    break;
            }
        }
    }

    //上传头像
    private void save() {
        // onPreExecute shows the dialog on the main thread, doInBackground runs the blocking
        // multipart upload of tempFile off it, and onPostExecute handles the reply back on the
        // main thread.
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = ProgressDialog.show(getActivity(), null, "正在上传头像");
            }

            @Override
            protected String doInBackground(String... params) {
                String result = mNetWork.sendHttpRequest("http://api.estate.example/user/uploadUserHead.action", null, new File[]{tempFile});
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                dialogDismiss();
                // The response is parsed in three ways. A null operFlag shows the error code,
                // "1000" counts as success, and any other flag shows a failure toast.
                NetWorkRequest.RequestStatus requestStatus = JSON.parseObject(s, NetWorkRequest.RequestStatus.class);
                if (requestStatus.getOperFlag() == null) {
                    Toast.makeText(getActivity(), "错误" + requestStatus.getErrorCode(), Toast.LENGTH_SHORT).show();
                } else if (requestStatus.getOperFlag().equals("1000")) {
                    Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                    // The same JSON is parsed again for the new head name. For example, operFlag
                    // "1000" with headName "a.jpg" stores "a.jpg" into the saved logininfo, while
                    // an empty headName leaves preferences untouched.
                    PersonalInfoActivity.PersionRequest persionRequest = JSON.parseObject(s, PersonalInfoActivity.PersionRequest.class);
                    if (!TextUtils.isEmpty(persionRequest.getHeadName())) {
                        ueerinfo.setHeadName(persionRequest.getHeadName());
                        loginInfo.setUserInfo(ueerinfo);
                        mfbPreference.putObject("logininfo", loginInfo);
                    }

                } else {
                    Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
                }

            }
        }.execute();
    }

    /**
     * Does nothing when no dialog was ever shown or it is already closed, so every success and
     * error path can call it unconditionally.
     */
    private void dialogDismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void startPhotoZoom(Uri uri, int size) {
        // This crop action is handled by camera or gallery apps that support it. With size 150,
        // aspect 1:1 and output 150 by 150 request a square 150-pixel image written to tempFile.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);

        // 设置为true直接返回bitmap格式
        intent.putExtra("return-data", false);
        // In the camera case the source Uri is also tempFile, so the crop reads and overwrites the
        // same file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 在sd卡上保存文件
     */
    public void saveMyBitmap(Bitmap mBitmap, File file) {
        // Writes the bitmap as a JPEG at quality 100. If the file cannot be opened, the method
        // returns early. Flush and close errors are only printed, and close is still attempted
        // after a failed flush.
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
