package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;

/**
 * 全屏网页：没有 ActionBar（主题 NoActionBar），WebView 打开 url
 */
public class WebNoActionBarActivity extends WebActivity {

    public static void startWebActivity(Context context, String url) {
        Intent intent = new Intent(context, WebNoActionBarActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
