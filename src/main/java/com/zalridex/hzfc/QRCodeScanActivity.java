package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalridex.hzfc.bean.WeChatBean;
import com.zalridex.hzfc.customviews.QECodeDialog;
import com.zalridex.hzfc.inter.DialogInter;

import standin.ScannerView;

/**
 * 未绑定公司的微信用户扫楼盘二维码：二维码是带 compId、channelId 的链接，扫到后交给 AllCompInfoActivity 绑定该公司渠道并登录；
 * 没扫到楼盘二维码时弹出 QECodeDialog，“进入楼盘体验”打开全部楼盘列表（AllCompInfoActivity）去选择。
 */
public class QRCodeScanActivity extends MyBaseActivity implements DialogInter {

    private WeChatBean weChatBean;

    public static void startScanActivity(Context context, WeChatBean weChatBean) {
        Intent intent = new Intent(context, QRCodeScanActivity.class);
        intent.putExtra("wechat", weChatBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("扫一扫");
        weChatBean = (WeChatBean) getIntent().getSerializableExtra("wechat");

        ScannerView scannerView = (ScannerView) findViewById(R.id.scanner_view);
        scannerView.setOnScanListener(new ScannerView.OnScanListener() {
            @Override
            public void onScan(String text) {
                onScanResult(text);
            }
        });
        scannerView.scan();
    }

    private void onScanResult(String text) {
        Uri uri = Uri.parse(text);
        String compId = uri.isHierarchical() ? uri.getQueryParameter("compId") : null;
        String channelId = uri.isHierarchical() ? uri.getQueryParameter("channelId") : null;
        if (TextUtils.isEmpty(compId) || TextUtils.isEmpty(channelId)) {
            Toast.makeText(this, "未识别到楼盘二维码", Toast.LENGTH_SHORT).show();
            QECodeDialog dialog = new QECodeDialog(this);
            dialog.setDialogInter(this);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        } else {
            // 绑定扫到的公司渠道并登录
            startActivity(new Intent(this, AllCompInfoActivity.class).putExtra("wechat", weChatBean)
                    .putExtra("compId", compId).putExtra("channelId", channelId));
            finish();
        }
    }

    //进入楼盘体验：从全部楼盘中选择绑定
    @Override
    public void showHouseInfo() {
        AllCompInfoActivity.startActivity(this, weChatBean);
        finish();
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
