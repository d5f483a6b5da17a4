package com.zalridex.hzfc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zalridex.easemob.photoview.PhotoView;
import com.zalridex.hzfc.utils.MFBPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** J13–J17, J20: a project in VR, its tabs, floor plans, house types and the car page. */
@RunWith(RobolectricTestRunner.class)
public class VrTest extends ProjectsHarness {

    @Test
    public void projectOpensInVrWithItsTabsAndClosesOnBack() {
        TvrActivity vr = openProject(login(CUSTOMER_PHONE, CUSTOMER_PASSWORD));
        String intro = screen(vr);
        for (String s : new String[]{"西溪云庭", "均价：32000元/m²", "湿地公园", "西溪置业有限公司", "4.4分", "户型方正，采光很好"})
            assertTrue(s, intro.contains(s));
        assertEquals(View.GONE, vr.findViewById(R.id.tvr_select_car).getVisibility());
        assertTrue(tab(vr, R.id.tvr_rbtn_1).contains("物业公司 | 绿城物业"));
        assertTrue(tab(vr, R.id.tvr_rbtn_2).contains("地铁 | 地铁2号线文新站步行800米"));
        vr.findViewById(R.id.traffic_location_layout).performClick();
        assertEquals(SimpleMapActivity.class.getName(), shadowOf(vr).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tab(vr, R.id.tvr_rbtn_3).contains("VR体验"));

        vr.findViewById(R.id.tvr_fullscreen_layout).performClick();
        idle();
        assertEquals(View.GONE, vr.findViewById(R.id.tvr_radio_layout).getVisibility());
        back(vr); // the scene turns back to portrait
        assertEquals(View.VISIBLE, vr.findViewById(R.id.tvr_radio_layout).getVisibility());
        assertFalse(vr.isFinishing());
        back(vr); // the scene unloads, then the screen closes
        assertTrue(vr.isFinishing());
    }

    @Test
    public void floorPlanOpensZoomableAndATapClosesIt() {
        TvrActivity vr = openProject(login(CONSULTANT_PHONE, CONSULTANT_PASSWORD));
        vr.unityOpenPlan("999"); // the scene's plan button of a room without a plan
        idle();
        assertEquals("没有该户型图", toast());
        vr.unityOpenPlan("301");
        idle();
        ShowPersonBigImageActivity plan = next(vr);
        PhotoView image = plan.findViewById(R.id.image);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
        long t = SystemClock.uptimeMillis();
        float x = image.getWidth() / 2f, y = image.getHeight() / 2f;
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
        assertTrue(plan.isFinishing());
    }

    @Test
    public void sharingAHouseTypeShortensItsLinkAndShares() {
        TvrActivity vr = openProject(login(CONSULTANT_PHONE, CONSULTANT_PASSWORD));
        vr.unityShareRoom("999");
        idle();
        assertEquals("分享户型失败", toast());
        vr.unityShareRoom("301");
        shareSheet().findViewById(R.id.txt_weixin).performClick();
        idle();
        assertEquals("分享成功", toast());
        assertEquals("http://vr.estate.example/s/1", new MFBPreference(vr).get("sharehousetype301", ""));
    }

    @Test
    public void experiencingAHouseTypeOpensItFullscreenInVr() {
        TvrActivity vr = openProject(login(CUSTOMER_PHONE, CUSTOMER_PASSWORD));
        tab(vr, R.id.tvr_rbtn_3);
        row(vr.findViewById(R.id.house_type_recycler), R.id.tvr_exprice).findViewById(R.id.tvr_exprice).performClick();
        idle();
        assertEquals(View.GONE, vr.findViewById(R.id.tvr_radio_layout).getVisibility());
        assertEquals(View.GONE, vr.findViewById(R.id.tvr_toolbar).getVisibility());
    }

    @Test
    public void houseTypeDetailShowsItsPanorama() {
        TvrActivity vr = openProject(login(CUSTOMER_PHONE, CUSTOMER_PASSWORD));
        tab(vr, R.id.tvr_rbtn_3);
        row(vr.findViewById(R.id.house_type_recycler), R.id.item_adapter).findViewById(R.id.item_adapter).performClick();
        idle();
        String detail = screen(vr);
        assertTrue(detail, detail.contains("三室两厅两卫") && detail.contains("384万") && detail.contains("客厅"));
        RecyclerView panos = vr.findViewById(R.id.type_recycler);
        row(panos, R.id.pano_text).performClick();
        View pano = vr.findViewById(R.id.pano_view);
        waitFor(() -> ((ImageView) ((android.view.ViewGroup) pano).getChildAt(0)).getDrawable() != null);
        vr.findViewById(R.id.type_share_tv).performClick(); // 返回
        idle();
        assertFalse(screen(vr).contains("客厅"));
        assertTrue(screen(vr).contains("VR体验"));
    }

    @Test
    public void rotatingOnAHouseTypeDetailReloadsTheProject() {
        Activity main = login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        row(feed(main), R.id.item_defaule_name).performClick();
        ActivityController<TvrActivity> controller = controller(shadowOf(main).getNextStartedActivity());
        waitFor(() -> controller.get().findViewById(R.id.tvr_holder_iv).getVisibility() == View.GONE);
        tab(controller.get(), R.id.tvr_rbtn_3);
        row(controller.get().findViewById(R.id.house_type_recycler), R.id.item_adapter).findViewById(R.id.item_adapter).performClick();
        idle();
        controller.recreate(); // the restored detail takes its house type back; the reloaded project replaces it
        assertTrue(screen(controller.get()).contains("西溪云庭"));
    }

    @Test
    public void carPageOpensOnlyForTheCarProject() {
        reseed(seed -> seed.replace("201600000101", "201600000114"));
        TvrActivity vr = openProject(login(CUSTOMER_PHONE, CUSTOMER_PASSWORD));
        vr.findViewById(R.id.tvr_select_car).performClick();
        WebNoActionBarActivity car = next(vr);
        assertNull(car.getSupportActionBar());
        assertEquals("http://www.vrhouse.example/car/my-car.html", shadowOf((WebView) car.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
