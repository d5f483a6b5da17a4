package com.zalridex.hzfc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalridex.hzfc.customviews.SensorImageView;
import com.zalridex.hzfc.utils.Constants;
import com.zalridex.hzfc.utils.FileUtil;
import com.zalridex.hzfc.utils.MFBPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** J12, J21, J22 and the rules under them: the feed and project caches, the short-link cache. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends ProjectsHarness {

    private static final String SHORT_LINK = "http://vr.estate.example/s/1";

    @Test
    public void feedListsProjectsAndActivitiesAndTiltsTheProjectsFrames() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        BMainActivity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        RecyclerView feed = feed(main);
        assertTrue(screen(main).contains("拓客邀请 | 西溪云庭 · 湿地旁的精装洋房 | 浏览  | 0 | 杭州市西湖区文二西路88号 | 点评  | 1"));
        assertEquals("201600000101", new MFBPreference(main, "proInfo").get("projectId", ""));

        // the project's frames come as a zip, are unzipped, and the device's tilt picks the frame shown
        File frames = new File(FileUtil.getFileRoot(main), "201600000101/1");
        waitFor(() -> frames.list() != null && frames.list().length == 6);
        SensorImageView picture = row(feed, R.id.main_default_iv).findViewById(R.id.main_default_iv);
        android.graphics.Bitmap fifth = BitmapFactory.decodeFile(new File(frames, "5.png").getPath());
        waitFor(() -> {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                    sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION), new float[]{0, 0, 15}).build());
            return ((BitmapDrawable) picture.getDrawable()).getBitmap().sameAs(fifth);
        });

        row(feed, R.id.main_activity_iv).performClick();
        assertEquals(WeiWebActivity.class.getName(), started(main).getComponent().getClassName());
        assertEquals("http://e.estate.example/html/app/activity401.html", started(main).getStringExtra("url"));
    }

    @Test
    public void activitiesListOpensThePageWhichShares() {
        CMainActivity main = login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        main.findViewById(R.id.drawer_c_activities).performClick();
        HouseActivities list = next(main);
        View item = row(list.findViewById(R.id.houseactivities_recyclerView), R.id.rl_all);
        assertTrue(screen(list).contains("VR看房季 · 到访有礼"));
        item.findViewById(R.id.rl_all).performClick();
        WeiWebActivity page = next(list);
        assertEquals("VR看房季 · 到访有礼", page.getSupportActionBar().getTitle());
        assertEquals("西溪云庭", page.getSupportActionBar().getSubtitle());
        assertEquals("http://e.estate.example/html/app/activity401.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        shadowOf(page).clickMenuItem(R.id.action_share);
        shareSheet().findViewById(R.id.txt_pyq).performClick();
        idle();
        assertEquals("分享成功", toast());
    }

    @Test
    public void inviteSharesTheShortLinkByQrCodeAppsSmsAndCopy() {
        BMainActivity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        row(feed(main), R.id.header_start_rl).performClick();
        ActivityController<PersonInviteActivity> screen = controller(shadowOf(main).getNextStartedActivity());
        PersonInviteActivity invite = screen.get();
        assertEquals("拓客邀请", invite.getSupportActionBar().getTitle());
        assertEquals(SHORT_LINK, copiedLink(invite));
        assertEquals("邀请链接已复制到剪贴板", toast());

        tapChannel(invite, 0); // 微信
        waitFor(() -> "分享成功".equals(toast()));
        tapChannel(invite, 4); // 短信
        waitFor(() -> started(invite) != null);
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("西溪云庭邀您VR看房" + SHORT_LINK, sms.getStringExtra("sms_body"));

        invite.findViewById(R.id.check_list).performClick(); // 查看拓客细则, for consultants only
        assertEquals("http://share.example/html/app/bringCus_introduce.html", started(invite).getStringExtra("url"));
        screen.pause().stop().destroy(); // leaving the invite screen leaves the app running
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void inviteQrCodeOfEachUserDecodesToTheirOwnLink() {
        for (int i = 0; i < 2; i++) {
            Activity main = i == 0 ? login(CONSULTANT_PHONE, CONSULTANT_PASSWORD) : login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
            row(feed(main), R.id.header_start_rl).performClick();
            ImageView qr = next(main).findViewById(R.id.show_tdc_img);
            waitFor(() -> decoded(qr) != null);
            String info = "{\"userId\":\"" + (10001 + i) + "\",\"channelId\":\"1\",\"compId\":\"MFB7555601\"}";
            assertEquals("http://share.example/project/shareProject.action?projectId=201600000101&shareInfo="
                    + Base64.getEncoder().encodeToString(info.getBytes(StandardCharsets.UTF_8)).replace('=', '_'), decoded(qr));
            logout(main);
        }
    }

    /** The text of the QR code that the image view shows; null while it shows none. */
    private static String decoded(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return null;
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    @Test
    public void feedAndProjectFallBackToWhatWasCachedWhenOffline() {
        CMainActivity main = login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        feed(main);
        waitFor(() -> !new MFBPreference(main, "cache_preference").get("cache", "").isEmpty());
        offline(() -> { // a project never opened before: nothing to show
            row(feed(main), R.id.item_defaule_name).performClick();
            TvrActivity vr = next(main);
            waitFor(() -> "数据加载失败".equals(toast()));
            waitFor(() -> vr.findViewById(R.id.tvr_holder_iv).getVisibility() == View.GONE); // the scene loads all the same
            tab(vr, R.id.tvr_rbtn_3); // no house types to show
        });
        openProject(main);
        File saved = new File(FileUtil.getRootPath(), "tvr/tvr_201600000101");
        waitFor(saved::exists);

        offline(() -> { // the app opened again without network
            CMainActivity again = reopen();
            assertTrue(screen(again).contains("西溪云庭 · 湿地旁的精装洋房"));
            TvrActivity vr = openProject(again);
            waitFor(() -> "网络请求失败，当前显示缓存数据".equals(toast()));
            assertTrue(screen(vr).contains("西溪置业有限公司"));
        });
    }

    @Test
    public void shortLinkIsFetchedOnceAndCachedButNotWhenOffline() {
        CMainActivity main = login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        View invite = row(feed(main), R.id.header_start_rl);
        MFBPreference prefs = new MFBPreference(main);
        offline(() -> {
            invite.performClick();
            PersonInviteActivity screen = next(main);
            assertEquals(View.GONE, screen.findViewById(R.id.check_list).getVisibility()); // customers see no referral rules
            assertTrue(copiedLink(screen).startsWith(Constants.URL.ToCommRegPage_URL + "?projectId=201600000101&shareInfo="));
        });
        assertEquals("", prefs.get("shareurl", ""));
        invite.performClick();
        assertEquals(SHORT_LINK, copiedLink(next(main)));
        assertEquals(SHORT_LINK, prefs.get("shareurl", ""));
        offline(() -> {
            invite.performClick();
            assertEquals(SHORT_LINK, copiedLink(next(main)));
        });
    }

    private static void tapChannel(Activity invite, int position) {
        GridView grid = invite.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Taps 复制链接 once the link has arrived; returns what the clipboard then holds. */
    private static String copiedLink(Activity invite) {
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor(() -> {
            tapChannel(invite, 5);
            return clipboard.getText() != null;
        });
        return clipboard.getText().toString();
    }
}
