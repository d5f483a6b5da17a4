/*
 * Sends content to social platforms through ShareSDK and reports each shared URL to a backend. A
 * caller gets an instance from newShareUtils and sets a ShareBean. It then either opens the
 * ShareDialog, which is built with this instance, or calls share with a platform name. share sends
 * Sina Weibo and QQ to their own builders and every other name to the webpage builder. Each
 * builder copies bean fields into ShareParams, registers this object as listener, starts the share
 * and posts the URL through NetWorkRequest. Platform callbacks come back to handleMessage as
 * toasts.
 */
package com.zalridex.hzfc.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.customviews.ShareDialog;
import com.mob.tools.utils.UIHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ShareUtils implements ShareImpl, PlatformActionListener, Handler.Callback, NetWorkRequest.NetWorkListener {

    private static final int MSG_TOAST = 1;
    private static final int MSG_ACTION_CCALLBACK = 2;
    private static final int MSG_CANCEL_NOTIFY = 3;

    private Context mContext;

    private final ShareDialog dialog;

    private NetWorkRequest mnetwork;
    private StringRequest mrequest;

    /**
     * Must be set through setBean before any share call; all three builders throw
     * NullPointerException while it is null.
     */
    private ShareBean bean;



    /**
     * The constructor is private, so this is the only way in; each call builds a fresh dialog and
     * network client and runs ShareSDK.initSDK again.
     */
    public static ShareImpl newShareUtils(Context context) {
        return new ShareUtils(context);
    }

    private ShareUtils(Context context) {
        mContext = context;
        dialog = new ShareDialog(context, this);
        ShareSDK.initSDK(context);
        // Connect and read timeouts are both 20000 ms, that is 20 seconds.
        ShareSDK.setConnTimeout(20000);
        ShareSDK.setReadTimeout(20000);
        mnetwork = NetWorkRequest.newNetWorkRequest(context);
        mnetwork.setNetWorkListener(this);
    }

    @Override
    public void setBean(ShareBean bean) {
        this.bean = bean;
    }

    @Override
    public void show() {
        dialog.show();
    }

    /**
     * Names are compared exactly; anything that is neither SinaWeibo.NAME nor QQ.NAME, null
     * included, goes to shareWeiXin and is passed straight to ShareSDK.getPlatform.
     */
    @Override
    public void share(String name) {
        if (SinaWeibo.NAME.equals(name)) {
            shareSina();
        } else if (QQ.NAME.equals(name)) {
            shareQQ();
        } else {
            shareWeiXin(name);
        }
    }

    private void shareWeiXin(String name) {
        if (bean == null) {
            throw new NullPointerException("   不可 为空 ！！！");
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(bean.description);
        sp.setImagePath(bean.imagepath);
        sp.setImageUrl(bean.imageurl);
        sp.setUrl(bean.url);
        sp.setTitle(bean.title);
        Platform platform = ShareSDK.getPlatform(name);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        platform.setPlatformActionListener(this);
        platform.share(sp);

        // The backend report is sent right after platform.share returns and does not depend on the
        // outcome callbacks, so the URL is posted whether the share completes, fails or is
        // cancelled.
        ShareInfoNew(bean.url);
    }

    private void shareSina() {
        if (bean == null) {
            throw new NullPointerException("   不可 为空 ！！！");
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        // Weibo gets no separate title or link here, so both are joined into the text with no
        // separator: title "News" and url "u" give "Newsu".
        sp.setText(bean.title + bean.url);
        //如果新浪微博图片信息未设置，则采用微信分享的图片信息
        if (bean.sinaimagepath == null && bean.sinaimageurl == null) {
            // The fallback writes into the bean itself, so later shares with the same bean keep
            // the copied values; if only one sina field is set, no fallback happens and the other
            // stays null.
            bean.sinaimagepath = bean.imagepath;
            bean.sinaimageurl  = bean.imageurl;
        }
        if (bean.sinaimagepath != null) {
            sp.setImagePath(bean.sinaimagepath);
        }

        if (bean.sinaimageurl != null) {
            sp.setImageUrl(bean.sinaimageurl);
        }

        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        platform.setPlatformActionListener(this);
        platform.share(sp);

        ShareInfoNew(bean.url);
    }

    private void shareQQ() {
        if (bean == null) {
            throw new NullPointerException("   不可能 为空 ！！！");
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(bean.description);
        sp.setTitle(bean.title);
        sp.setImagePath(bean.imagepath);
        sp.setImageUrl(bean.imageurl);
        sp.setTitleUrl(bean.url);

        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(this);
        platform.share(sp);

        ShareInfoNew(bean.url);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
        // Compared with the literal "SinaWeibo" rather than SinaWeibo.NAME; a completed Weibo
        // share posts no message and so shows no success toast.
        if(!platform.getName().equals("SinaWeibo")){
            Message msg = new Message();
            msg.what = MSG_ACTION_CCALLBACK;
            // arg1 carries the outcome that handleMessage switches on (1 complete, 2 error, 3
            // cancel); what is the same constant in all three callbacks.
            msg.arg1 = 1;
            msg.arg2 = action;
            msg.obj = platform;
            // UIHandler hands the message back to this object's handleMessage, so the toast is
            // shown from the handler rather than inside the SDK callback.
            UIHandler.sendMessage(msg, this);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = throwable;
        throwable.printStackTrace();
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                showToast("分享成功");
                break;
            case 2:
                showToast("分享失败");
                break;
            case 3:
                showToast("分享取消");
                break;
        }
        // Every message is reported as handled, including one whose arg1 matches no case and shows
        // nothing.
        return true;
    }


    void showToast(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts the shared URL as the single form field shareURL with request id 0; mrequest keeps
     * only the most recent request.
     */
    private void  ShareInfoNew(String url){
        Map<String,String> parmers=new HashMap<>();
        parmers.put("shareURL",url);
        mrequest=mnetwork.getPostRequest(0, "http://share.example/user/shareInfoNew.action",parmers);
        mnetwork.add(mrequest);
    }


    @Override
    public void onResponse(String response, int requestID) {
        Log.i("weixinutils",response);
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        if(requeststatus!=null) {
            Log.e("weixinutils",""+ requeststatus.getErrorCode());
        }
    }


    /**
     * Public fields with no validation; sinaimagepath and sinaimageurl are read only by shareSina,
     * which falls back to imagepath and imageurl when both are null.
     */
    public static class ShareBean implements Serializable{

        public String sinaimagepath;
        public String sinaimageurl;
        public String imagepath;
        public String imageurl;
        public String description;
        public String url;
        public String title;

    }
}
