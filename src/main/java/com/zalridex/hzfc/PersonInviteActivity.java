/*
 * Shows an invite screen with a referral-rules link, a QR code image and a grid of share targets.
 * onCreate calls initActionBar, which loads the stored login info, takes the long share URL at
 * once and asks for a short URL in the background; when the short URL arrives, showTDC loads the
 * QR image. A grid click records the chosen target in item and posts to the share-info endpoint,
 * and onResponse then either opens the SMS composer (request 1) or builds a share bean and hands
 * it to the platform picked by item (request 2). The progress dialog and the last request are
 * shared fields, cleared in dialogDismiss and onDestroy.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.adapter.MyGridAdapter;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.ProjectBean;
import com.zalridex.hzfc.bean.ShareInfoBean;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.ShareImpl;
import com.zalridex.hzfc.utils.ShareUrlUtils;
import com.zalridex.hzfc.utils.ShareUtils;
import com.zalridex.hzfc.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

public class PersonInviteActivity extends MyBaseActivity implements View.OnClickListener, NetWorkRequest.NetWorkListener, AdapterView.OnItemClickListener {


    private static final int MSG_ACTION_CCALLBACK = 2;
    /**
     * title and url come from the intent extras, and shorturl is only set once the ShareUrlUtils
     * callback runs.
     */
    private String title, url, shorturl;


    private ActionBar ab;

    // QR code image
    private Bitmap qrbitmap;
    private String qrurl;
    private DisplayImageOptions qroptions;

    private LoginInfo loginInfo;
    private MFBPreference mfbPreference;
    private ShareUrlUtils shareutil;

    /**
     * Available as soon as initActionBar runs, and used whenever shorturl is still null or the
     * server returns no share data.
     */
    private String longurl;


    private String shareTitle;
    private String shareContent;
    private ShareInfoBean shareInfoBean;
    private ShareImpl weixin;
    private ShareInfoBean.ShareContent sharecontent1;
    private ProjectBean.DataEntity dataEntity;

    private String urlHint;
    /**
     * Each request that shows a dialog overwrites this reference, so dialogDismiss can only close
     * the most recently shown one.
     */
    private ProgressDialog mProgressDialog;
    private NetWorkRequest mnetwork;
    /**
     * Holds only the most recently queued request, which is the one onDestroy cancels.
     */
    private StringRequest mrequest;

    /**
     * Share target: 1 WeChat friends, 2 Moments, 3 Weibo, 4 QQ. It is written in onItemClick
     * before the request and read in onResponse when request 2 returns.
     */
    private int item;
    private GridView myGridView;
    private String filePath;

    /**
     * Set after a Weibo share starts, so that onResume can close the "sharing" dialog when the
     * user comes back to this screen.
     */
    private boolean isWeibo = false;
    @Bind(R.id.check_list)
    TextView checkList;
    @Bind(R.id.show_tdc_img)
    ImageView showTdcImg;
    @Bind(R.id.text_info)
    TextView textInfo;

    /**
     * Puts the "title" and "url" extras that onCreate reads back from the bundle.
     */
    public static void startPersonInviteActivity(Context context, String title,
                                                 String url) {
        Intent intent = new Intent(context, PersonInviteActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_person_invite);

        // Binding must happen before initActionBar, because that method sets the text and click
        // listener of checkList.
        ButterKnife.bind(this);
        myGridView = (GridView) this.findViewById(R.id.gridview);

        // Must run before the bundle is read, since that code uses ab, and before the user-type
        // check, since it is what assigns loginInfo.
        initActionBar();


        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras, title and url stay null and the action bar title is left unset.
        if (bundle != null) {
            title = bundle.getString("title");

            ab.setTitle(title);

            url = bundle.getString("url");
        }
        // One placeholder image is used for loading, failure and an empty URI, and loaded QR
        // images are cached both in memory and on disk.
        qroptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.mipmap.zhanweitu_shouye_mfb)
                .showImageOnLoading(R.mipmap.zhanweitu_shouye_mfb)
                .showImageForEmptyUri(R.mipmap.zhanweitu_shouye_mfb)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        mnetwork = NetWorkRequest.newNetWorkRequest(this);
        mnetwork.setNetWorkListener(this);

        weixin = ShareUtils.newShareUtils(this);

        // When the stored user type is the string "3", the info text and the rules link are
        // hidden.
        if(loginInfo.getUserInfo().getUserType().equals("3")){
            textInfo.setVisibility(View.GONE);
            checkList.setVisibility(View.GONE);
        }

        urlHint = "全景VR极致看房，3D" + loginInfo.getUserInfo().getCompName() + ":\n";
        // Grid positions 0 to 5 map to the actions in onItemClick.
        myGridView.setAdapter(new MyGridAdapter(this));
        myGridView.setOnItemClickListener(this);

    }


    private void initActionBar() {
        ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        mfbPreference = new MFBPreference(this);
        // Every later use of loginInfo in this activity reads getUserInfo() from this stored
        // object.
        loginInfo = mfbPreference.getObject("logininfo", LoginInfo.class);

        shareutil = ShareUrlUtils.newShareUrlUtils(this, loginInfo.getUserInfo());
        longurl = shareutil.getLongUrl();

        // Asynchronous. shorturl stays null until this callback fires, so SMS before that sends
        // the long link and copy uses null. The QR code is only shown once the short URL arrives.
        shareutil.getShortURl(new ShareUrlUtils.ShareUrlListener() {
            @Override
            public void ShareUrl(String shorturl) {
                PersonInviteActivity.this.shorturl = shorturl;
                showTDC(loginInfo);
            }
        });

        // blue link text pointing to the customer-referral rules page
        SpannableString sp = new SpannableString("查看拓客细则");
        // The span range 0 to 6 covers the whole six-character label.
        sp.setSpan(new URLSpan("http://share.example/html/app/bringCus_introduce.html"), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme1_blue_pure)), 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        checkList.setText(sp);
        // A click on the view opens the same rules page inside WebActivity.
        checkList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startWebActivity(PersonInviteActivity.this,"拓客细则","http://share.example/html/app/bringCus_introduce.html");
            }
        });
    }

    /**
     * Builds the QR download URL from the company, channel and user ids. For example, compId 5,
     * channelId 7 and userId 9 give a URL ending in "type=1&compId=5&channelId=7&shareUserId=9".
     * With no user info, no image is requested.
     */
    private void showTDC(LoginInfo loginInfo) {
        LoginInfo.UserInfoEntity userinfo = loginInfo.getUserInfo();
        if (userinfo != null) {
            qrurl = "http://share.example/common/downloadQrcode.action?" +
                    "type=1&compId=" + userinfo.getCompId() + "&channelId=" + userinfo.getChannelId() + "&shareUserId=" + userinfo.getUserId();
            ImageLoader.getInstance().displayImage(qrurl, showTdcImg, qroptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Only a successful load updates qrbitmap; failures leave it as it was, while
                    // the view shows the placeholder set in qroptions.
                    qrbitmap = bitmap;
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The up arrow closes the screen; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Posts under request id 0. onResponse acts only on ids 1 and 2, so a reply to this request
     * only dismisses the dialog.
     */
    private void ShareInfoNew(String shareURL) {
        Log.i("weixinutils", String.valueOf(shareURL));
        Map<String, String> parmers = new HashMap<String, String>();
        parmers.put("shareURL", shareURL);

        mrequest = mnetwork.getPostRequest(0, "http://share.example/user/shareInfoNew.action", parmers);
        mnetwork.add(mrequest);
    }

    /**
     * Posts the long URL with shareType 1 under id 2 and shows a loading dialog; branch 2 of
     * onResponse consumes the reply together with item.
     */
    private void shareNew1() {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("shareURL", longurl);
        parameters.put("shareType", "1");

        mrequest = mnetwork.getPostRequest(2, "http://share.example/user/shareInfoNew.action", parameters);

        mnetwork.add(mrequest);
        mProgressDialog = ProgressDialog.show(this, null, "正在加载数据...");
    }

    @Override
    public void onResponse(String response, int requestID) {
        // Every response closes the loading dialog first, whatever its id.
        dialogDismiss();

        // SMS path. The body is the server title followed by the short URL, or by the long URL if
        // the short one has not arrived; title "A" with longurl "L" and no short URL gives "AL".
        // An empty response does nothing.
        if (requestID == 1) {
            if (StringUtil.isNotEmpty(response)) {
                ShareInfoBean shareInfoBean = JSON.parseObject(response, ShareInfoBean.class);
                ShareInfoBean.ShareContent sharecontent1 = shareInfoBean.getData();
                if (sharecontent1 != null) {
                    shareTitle = shareInfoBean.getData().getTitle();
                    shareContent = shareInfoBean.getData().getContent();

                    // An "smsto:" URI with no number opens the composer with no recipient filled
                    // in.
                    Uri smsToUri = Uri.parse("smsto:");
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    if (StringUtil.isNotEmpty(shareTitle)) {
                        intent.putExtra("sms_body", shareTitle + (shorturl != null ? shorturl : longurl));
                    } else {
                        intent.putExtra("sms_body",
                                loginInfo.getUserInfo().getCompName()
                                        + "VR第一视角真房源，摆脱时空束缚，指尖中赏花戏水，快来体验！" + (shorturl != null ? shorturl : longurl));
                    }
                    startActivity(intent);
                } else {
                    Uri smsToUri = Uri.parse("smsto:");
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body",
                            loginInfo.getUserInfo().getCompName()
                                    + "VR第一视角真房源，摆脱时空束缚，指尖中赏花戏水，快来体验！" + (shorturl != null ? shorturl : longurl));
                    startActivity(intent);
                }
            }
        }
        // Share path. When the server returns no data, both title and description fall back to
        // company-name defaults.
        if (requestID == 2) {
            if (StringUtil.isNotEmpty(response)) {
                shareInfoBean = JSON.parseObject(response,
                        ShareInfoBean.class);
                sharecontent1 = shareInfoBean.getData();

                ShareUtils.ShareBean bean = new ShareUtils.ShareBean();
                if (sharecontent1 != null) {
                    shareTitle = shareInfoBean.getData().getTitle();
                    shareContent = shareInfoBean.getData().getContent();

                    if (StringUtil.isNotEmpty(shareTitle)) {
                        bean.title = shareTitle;
                    } else {
                        bean.title = loginInfo.getUserInfo().getCompName()
                                + "720度VR真房源，给你看房新体验！";
                    }

                    // Weibo (item 3) always gets an empty description.
                    if (item != 3) {
                        if (StringUtil.isNotEmpty(shareContent)) {
                            bean.description = shareContent;
                        } else {
                            bean.description = "一个让你足不出户的VR售楼中心。";
                        }
                    }else{
                        bean.description = "";
                    }

                } else {
                    bean.title = loginInfo.getUserInfo().getCompName()
                            + "720度VR真房源，给你看房新体验！";
                    bean.description = "一个让你足不出户的VR售楼中心。";
                }


                // Uses the server's target URL when data came back, and longurl otherwise.
                bean.url = sharecontent1 != null ? this.shareInfoBean.getData().getTargetUrl() : longurl;
                // WeChat, Moments and QQ attach the company logo URL, while Weibo is shared
                // without one.
                if (item == 1) {

                    bean.imageurl = BaseUtil.getLogoPath(loginInfo.getUserInfo().getCompId());
                    weixin.setBean(bean);
                    weixin.share(Wechat.NAME);
                } else if (item == 2) {
                    bean.imageurl = BaseUtil.getLogoPath(loginInfo.getUserInfo().getCompId());
                    weixin.setBean(bean);
                    weixin.share(WechatMoments.NAME);
                } else if (item == 3) {
                    weixin.setBean(bean);
                    weixin.share(SinaWeibo.NAME);

                    // The dialog stays open while Weibo handles the share, and onResume closes it
                    // through isWeibo.
                    mProgressDialog = ProgressDialog.show(this, null, "正在分享...");
                    isWeibo = true;

                } else {
                    bean.imageurl = BaseUtil.getLogoPath(loginInfo.getUserInfo().getCompId());
                    weixin.setBean(bean);
                    weixin.share(QQ.NAME);

                }

            }
        }
    }


    @Override
    public void onErrorResponse(VolleyError error,
                                NetWorkRequest.RequestStatus requeststatus, int requestID) {
        // Errors only close the dialog; no request id has its own handling.
        dialogDismiss();

        switch (requestID) {

            default:
                break;
        }
    }

    // 加载数据进度条消失
    private void dialogDismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before the dismiss, so later resumes leave any new dialog alone.
        if(isWeibo){
            isWeibo = false;
            dialogDismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialogDismiss();

        // Only the last queued request is cancelled, so an earlier request still in flight is not
        // cancelled here.
        if (mrequest != null) {
            mnetwork.cancelAll(mrequest);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (position) {
            case 0:

                item = 1;

                // 微信
                shareNew1();

                break;

            case 1:
                item = 2;

                // 朋友圈
                shareNew1();
                break;

            case 2:
                item = 3;

                // 微博
                shareNew1();

                break;

            case 3:
                item = 4;

                // QQ好友
                shareNew1();
                // Closes the loading dialog that shareNew1 just opened, so the QQ share request
                // runs with no dialog shown.
                dialogDismiss();
                break;

            case 4:

                // 短信
                Map<String, String> parmers = new HashMap<String, String>();
                // Sends two posts: id 1 with shorturl and shareType, then id 0 through
                // ShareInfoNew without shareType. mrequest ends up holding the second one, and
                // whichever reply comes back first closes the dialog.
                parmers.put("shareURL", shorturl);
                parmers.put("shareType", "1");

                mrequest = mnetwork.getPostRequest(1,
                        "http://share.example/user/shareInfoNew.action", parmers);
                mnetwork.add(mrequest);
                mProgressDialog = ProgressDialog.show(this, null, "正在加载数据...");
                ShareInfoNew(shorturl);

                break;

            case 5:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the short URL to the clipboard and then shows the copy hint as a long
                // toast.
                cm.setText(shorturl);

                Toast.makeText(this, getResources().getString(R.string.copy_http_hint), Toast.LENGTH_LONG).show();

                break;


        }
    }


}
