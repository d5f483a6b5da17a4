/*
 * Full-width dialog anchored to the bottom of the screen that offers four share targets. Each
 * choice closes the dialog and passes the matching ShareSDK platform name to the ShareImpl given
 * at construction. ButterKnife binds the buttons in onCreate after setContentView, since binding
 * looks the views up in that layout.
 */
package com.zalridex.hzfc.customviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.utils.ShareImpl;

/**
 * 自定义模拟BottomSheet效果的dialog
 *
 */
public class ShareDialog extends Dialog {

    private ListView mListView;
    private ShareImpl weixin;
    private ShareImpl imp;

    /**
     * impl receives every share request and is held for the dialog's lifetime. It must be non-null
     * by the time a target is tapped.
     */
    public ShareDialog(Context context, ShareImpl impl) {
        super(context, R.style.MaterialDialogSheet);
        imp = impl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);
        ButterKnife.bind(this);
        setCancelable(true);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @OnClick(R.id.txt_weixin)
    void weixin() {
        // Each handler dismisses before calling share, so the dialog is already closed whatever
        // the share call then does.
        dismiss();
        imp.share(Wechat.NAME);
    }

    @OnClick(R.id.txt_pyq)
    void pyq() {
        dismiss();
        imp.share(WechatMoments.NAME);
    }

    @OnClick(R.id.txt_sina)
    void sina() {
        dismiss();
        // Each handler differs only in the platform name it passes, so the ShareImpl decides what
        // gets shared.
        imp.share(SinaWeibo.NAME);
    }

    @OnClick(R.id.txt_ten)
    void ten() {
        dismiss();
        imp.share(QQ.NAME);
    }
}
