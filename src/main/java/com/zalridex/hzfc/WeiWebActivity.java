package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zalridex.hzfc.utils.ShareImpl;
import com.zalridex.hzfc.utils.ShareUtils;

/**
 * 楼盘活动网页：活动名作标题、楼盘名作副标题，打开活动链接；“分享”把调用方给的 ShareBean 交给分享弹出层
 */
public class WeiWebActivity extends WebActivity {

    private ShareImpl weixin;

    public static void startWeiWebActivity(Context context, String activityId, String activityName, String linkAddress,
                                           String projectName, String content, ShareUtils.ShareBean shareBean) {
        Intent intent = new Intent(context, WeiWebActivity.class);
        intent.putExtra("title", activityName);
        intent.putExtra("url", linkAddress);
        intent.putExtra("projectName", projectName);
        intent.putExtra("shareBean", shareBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setSubtitle(getIntent().getStringExtra("projectName"));
        weixin = ShareUtils.newShareUtils(this);
        weixin.setBean((ShareUtils.ShareBean) getIntent().getSerializableExtra("shareBean"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wei_web, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            weixin.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
