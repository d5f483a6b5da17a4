package com.zalridex.hzfc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.MFBPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/** The consultant's drawer: avatar (J38), impressions (J39), footprint (J40), invite by QR (J41). */
@RunWith(RobolectricTestRunner.class)
public class ConsultantProfileTest extends GuideHarness {

    @Test
    public void avatarPickedCroppedAndUploaded() throws Exception {
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        main.findViewById(R.id.drawer_b_portrait).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        idle();
        Intent pick = lastForResult(main);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idle();
        Intent crop = lastForResult(main);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(150, crop.getIntExtra("outputX", 0));
        // the host's crop writes the square picture where the app asked
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> "修改成功".equals(toast()));
        String head = new MFBPreference(main).getObject("logininfo", LoginInfo.class).getUserInfo().getHeadName();
        assertTrue(head, head.startsWith("head" + CONSULTANT_ID));
        assertEquals(out.length(), remote(CUSTOMER_ID, BaseUtil.getImagepath("" + CONSULTANT_ID, head), null).length());
    }

    @Test
    public void impressionsShowCustomersTags() throws Exception {
        remote(CUSTOMER_ID, "user/addZyImpress.action", "userId=" + CONSULTANT_ID + "&content=专业,热情&servicePers=1&profession=2");
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        main.findViewById(R.id.drawer_impression).performClick();
        Activity impressions = next(main);
        waitFor(() -> screen(impressions).contains("专业(1) | 热情(1)"));
        assertTrue(screen(impressions), screen(impressions).contains("100% | 服务态度满意度 | 0% | 专业能力满意度 | 共有1位客户对我添加了印象"));
    }

    @Test
    public void footprintListsTodaysTrack() throws Exception {
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        runServices(); // the location service that the main screen binds reports the device's position
        waitFor(() -> remote(CONSULTANT_ID, "user/queryZyFootprint.action", "").contains("30.27415,120.15515"));
        main.findViewById(R.id.drawer_path).performClick();
        Activity walk = next(main);
        waitFor(() -> screen(walk).contains("足迹"));
        String today = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"}[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
        assertTrue(screen(walk), screen(walk).startsWith("共1个足迹 | 1. " + today));
    }

    @Test
    public void inviteShowsTheCompanyQrCode() throws Exception {
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        main.findViewById(R.id.drawer_qr).performClick();
        Activity invite = next(main);
        assertTrue(screen(invite), screen(invite).startsWith("请同事扫描二维码，加入西溪云庭"));
        ImageView qr = invite.findViewById(R.id.invite_tdc_img);
        MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
        waitFor(() -> cache.keys().stream().anyMatch(k -> k.contains("downloadQrcode") && k.contains("compId=MFB7555601&channelId=1&shareUserId="
                + CONSULTANT_ID) && ((BitmapDrawable) qr.getDrawable()).getBitmap() == cache.get(k)));
    }
}
