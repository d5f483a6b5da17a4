package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.utils.MFBPreference;

/**
 * 邀请同事：显示带公司、渠道和本人 id 的邀请二维码，同事扫码加入。
 */
public class Invite_TDCActivity extends MyBaseActivity {

    public static void startInvite_TDCActivity(Context context) {
        Intent intent = new Intent(context, Invite_TDCActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_tdc);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("邀请同事");

        LoginInfo loginInfo = new MFBPreference(this).getObject("logininfo", LoginInfo.class);
        LoginInfo.UserInfoEntity userinfo = loginInfo.getUserInfo();
        ((TextView) findViewById(R.id.invite_tdc_tv)).setText("请同事扫描二维码，加入" + userinfo.getCompName());
        // Same QR as the invite screen: it carries the company, channel and user ids.
        String qrurl = "http://e.estate.example/common/downloadQrcode.action?" +
                "type=1&compId=" + userinfo.getCompId() + "&channelId=" + userinfo.getChannelId() + "&shareUserId=" + userinfo.getUserId();
        DisplayImageOptions qroptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.mipmap.zhanweitu_shouye_mfb)
                .showImageOnLoading(R.mipmap.zhanweitu_shouye_mfb)
                .showImageForEmptyUri(R.mipmap.zhanweitu_shouye_mfb)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(qrurl, (ImageView) findViewById(R.id.invite_tdc_img), qroptions);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
