package com.zalridex.hzfc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalridex.hzfc.utils.MFBPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The consultant's client jobs J42–J53, each from the start as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class ClientJobsTest extends ClientHarness {

    /** Two accelerometer samples 100 ms apart, 40 m/s² apart on two axes: a shake. */
    static void shake() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        long t = SystemClock.elapsedRealtimeNanos();
        for (int i = 0; i < 2; i++)
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
                    .setValues(new float[]{40 * i, 40 * i, 9.8f}).setTimestamp(t + i * 100_000_000L).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the shake's 2 s sound and vibration
    }

    @Test
    public void j42ShakeGrabsPublicClientsThenWaitsTenMinutes() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        BMainActivity main = consultant();
        main.findViewById(R.id.floating_menu_recommend).performClick();
        ActivityController<PotentialClientActivity> c = controller(shadowOf(main).getNextStartedActivity());
        PotentialClientActivity grab = c.get();
        c.pause().stop().restart().start().resume(); // the user leaves and comes back: shaking still grabs
        shake();
        waitFor(() -> screen(grab).contains("运气不错"));
        assertTrue(screen(grab), screen(grab).contains("本轮抢客结果 | 李先生 | 运气不错，本轮抢到 1 名客户，尽快联系吧"));
        assertEquals(View.VISIBLE, grab.findViewById(R.id.ll_myTime).getVisibility());
        assertEquals("1", api(ME, "user/queryCustomDetail.action", "userId", "10002").getJSONObject("data").getString("currentState"));
        grab.findViewById(R.id.scrap_avatar1).performClick();
        assertEquals("10002", shadowOf(grab).getNextStartedActivity().getStringExtra("userId"));

        c.pause().stop().destroy();
        MFBPreference pref = new MFBPreference(main);
        int left = pref.get("countdownminute", 0) * 60 + pref.get("countdownseconde", 0);
        assertTrue("left " + left, left > 590 && left <= 600);
        // Within the ten minutes neither a tap nor a shake asks the server.
        PotentialClientActivity waiting = start(c.getIntent());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.ll_myTime).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        waiting.findViewById(R.id.potential_relative).performClick();
        shake();
        assertSame(before, ShadowDialog.getLatestDialog());
        // Ten minutes later the next round finds nobody left.
        pref.put("countdownclose", System.currentTimeMillis() - 11 * 60_000L);
        PotentialClientActivity ready = start(c.getIntent());
        assertEquals(View.GONE, ready.findViewById(R.id.ll_myTime).getVisibility());
        shake();
        waitFor(() -> screen(ready).contains("很遗憾"));
        assertTrue(screen(ready).contains("很遗憾，您本次没有抢到客户。下次要努力哦^_^"));
    }

    static View page(MyClientActivity mc, int i) {
        android.support.v4.view.ViewPager vp = mc.findViewById(R.id.myclient_viewpager);
        return ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView();
    }

    static void advance(JSONObject client, String... states) {
        for (String state : states) api(ME, "user/enterNextProcess.action", "fatherId", client.getString("fatherId"), "state", state, "note", "", "noteDate", "17-06-01");
    }

    @Test
    public void j43MyClientsByStage() {
        BMainActivity main = consultant();
        client("李", LI_PHONE);
        advance(client("王五", "13911110001"), "9");
        advance(client("赵六", "13911110002"), "9", "99");
        MyClientActivity mc = myClients(main).get();
        waitFor(() -> texts(page(mc, 3)).contains("赵六"));
        assertEquals("全部 | 未到访 | 已到访 | 已成交 | ", texts(mc.findViewById(R.id.myclient_tabs)));
        String all = texts(page(mc, 0));
        assertTrue(all, all.contains("跟进2次 | 赵六 | 已成交 | ") && all.contains("跟进1次 | 王五 | 已到访 | ") && all.contains("未跟进 | 李 | 已注册 | "));
        assertEquals("未跟进 | 李 | 已注册 | ", texts(page(mc, 1)));
        assertEquals("跟进1次 | 王五 | 已到访 | ", texts(page(mc, 2)));
        assertEquals("跟进2次 | 赵六 | 已成交 | ", texts(page(mc, 3)));
    }

    @Test
    public void j44SearchMyClients() {
        BMainActivity main = consultant();
        client("张三", "13911112222");
        client("李", LI_PHONE);
        MyClientActivity mc = myClients(main).get();
        shadowOf(mc).clickMenuItem(R.id.myclient_search);
        SearchActivity search = next(mc);
        TextView box = search.getSupportActionBar().getCustomView().findViewById(R.id.edittext);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入查询内容", toast());
        box.setText("王");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> screen(search).contains("暂无搜索内容"));
        box.setText("1391111");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.findViewById(R.id.search_recyclerView);
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals("未跟进 | 张三 | 已注册 | ", texts(rows));
        rows.getChildAt(0).performClick();
        CustomerDetailsActivity details = next(search);
        waitFor(() -> screen(details).contains("资料完善度"));
        assertTrue(screen(details).startsWith("张三 | 13911112222 | "));
    }

    @Test
    public void j45RegisterAClientAndInviteThem() {
        BMainActivity main = consultant();
        ActivityController<MyClientActivity> c = myClients(main);
        MyClientActivity mc = c.get();
        RegisterClientActivity reg = registerScreen(mc);
        c.pause().stop();
        RecyclerView rows = reg.findViewById(R.id.registerclient_recyclerView);
        ((TextView) reg.findViewById(R.id.edit_name)).setText("张三");
        ((TextView) reg.findViewById(R.id.edit_phoneNum)).setText("13911112222");
        reg.findViewById(R.id.sign_in_button).performClick();
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("张三 | 13911112222 | 该客户尚未注册，点击邀请 | ", texts(rows));
        shortLinkFetched();
        rows.findViewById(R.id.iv_invata).performClick();
        Intent sms = shadowOf(reg).getNextStartedActivity();
        assertEquals("smsto:13911112222", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").matches("您好，邀请您在手机上看房、随时与我联系，点击链接注册：http://\\S+/s/\\w+"));
        ((TextView) reg.findViewById(R.id.edit_name)).setText("李");
        ((TextView) reg.findViewById(R.id.edit_phoneNum)).setText(LI_PHONE);
        reg.findViewById(R.id.sign_in_button).performClick();
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("李 | 已注册 | ", texts(rows.getChildAt(0)));
        rows.getChildAt(0).performClick();
        assertEquals("10002", shadowOf(reg).getNextStartedActivity().getStringExtra("userId"));
        // Back on my clients, the lists show both.
        reg.finish();
        c.restart().start().resume();
        waitFor(() -> texts(page(mc, 0)).contains("张三"));
        assertEquals("未跟进 | 李 | 已注册 | 未跟进 | 张三 | 已注册 | ", texts(page(mc, 0)));
    }

    /** From my clients, the first row of the "all" list opens the client's details. */
    static CustomerDetailsActivity details(MyClientActivity mc) {
        RecyclerView rows = page(mc, 0).findViewById(R.id.clientfragment_recyclerView);
        waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        CustomerDetailsActivity details = next(mc);
        waitFor(() -> screen(details).contains("资料完善度"));
        return details;
    }

    @Test
    public void j46j47DetailsThenCallAndTextTheClientLoggedAsTraces() {
        BMainActivity main = consultant();
        client("李", LI_PHONE);
        CustomerDetailsActivity details = details(myClients(main).get());
        assertTrue(screen(details), screen(details).startsWith("李 | 13900000003 | 来电 | 资料完善度0% | 短信 | 电话 | 聊天 | 讲盘 | 客户状态 | 详细信息 | 用户分析 | "));
        details.findViewById(R.id.ll_phone).performClick();
        assertEquals("tel:13900000003", shadowOf(details).getNextStartedActivity().getDataString());
        idle();
        details.findViewById(R.id.ll_sms).performClick();
        assertEquals("smsto:13900000003", shadowOf(details).getNextStartedActivity().getDataString());
        idle();
        assertTrue(texts(details.findViewById(R.id.id_stickynavlayout_innerscrollview)).matches(
                "短信 \\| [-\\d]+ [:\\d]+ \\| 您于[:\\d]+短信联系了李 \\| 电话 \\| [-\\d]+ [:\\d]+ \\| 您于[:\\d]+电话联系了李 \\| "));
        waitFor(() -> traces("10002").size() == 2);
        assertEquals("短信", traces("10002").getJSONObject(0).getString("traceType"));
        assertEquals("电话", traces("10002").getJSONObject(1).getString("traceType"));
    }

    static com.alibaba.fastjson.JSONArray traces(String userId) {
        return api(ME, "user/queryCustomDetail.action", "userId", userId).getJSONObject("data").getJSONArray("traceData");
    }

    /** In the follow-up screen: picks the way, a date and a note, and saves. */
    static void followUp(AddFollowupActivity f, String way, String note) {
        assertTrue(pick(f.getWindow().getDecorView(), way));
        ((TextView) f.findViewById(R.id.ed_content)).setText(note);
        f.findViewById(R.id.ll_time).performClick();
        chooseDate(2017, 6, 1);
        shadowOf(f).clickMenuItem(R.id.save);
        waitFor(f::isFinishing);
    }

    @Test
    public void j48AddAFollowUpThenAdvanceTheClient() {
        BMainActivity main = consultant();
        client("李", LI_PHONE);
        MyClientActivity mc = myClients(main).get();
        CustomerDetailsActivity details = details(mc);
        details.findViewById(R.id.tv_follow).performClick();
        forResult(details, (AddFollowupActivity f) -> {
            assertEquals("电话 | 短信 | 微信 | 面谈 | 到访 | ", texts(f.findViewById(R.id.item_edit_gv)));
            followUp(f, "微信", "加了微信");
        });
        assertEquals("录入成功", toast());
        assertTrue(texts(details.findViewById(R.id.id_stickynavlayout_innerscrollview)).startsWith("微信 | 17-06-01 | 加了微信 | "));
        assertEquals("微信", traces("10002").getJSONObject(0).getString("traceType"));
        idle();
        details.findViewById(R.id.tv_follow).performClick();
        forResult(details, (AddFollowupActivity f) -> followUp(f, "到访", "来售楼处看房"));
        assertEquals("保存成功", toast());
        assertEquals("9", api(ME, "user/queryCustomDetail.action", "userId", "10002").getJSONObject("data").getString("currentState"));
        assertTrue(texts(details.findViewById(R.id.id_stickynavlayout_innerscrollview)).startsWith("到访 | 17-06-01 | 来售楼处看房 | "));
        // Back in my clients, the row shows the new stage.
        details.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        shadowOf(mc).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        idle();
        assertTrue(texts(page(mc, 0)).contains("李 | 已到访 | "));
    }

    @Test
    public void j49InviteAnUnregisteredClient() {
        BMainActivity main = consultant();
        client("张三", "13911112222");
        CustomerDetailsActivity details = details(myClients(main).get());
        assertTrue(screen(details), screen(details).contains("短信 | 电话 | 邀请 | 客户状态"));
        shortLinkFetched();
        details.findViewById(R.id.ll_invata).performClick();
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent sms = shadowOf(details).getNextStartedActivity();
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").matches("西溪云庭邀您VR看房http://\\S+/s/\\w+"));
    }

    @Test
    public void j50EditTheClientsProfile() {
        BMainActivity main = consultant();
        client("李", LI_PHONE);
        CustomerDetailsActivity details = details(myClients(main).get());
        details.findViewById(R.id.detailed_information).performClick();
        idle();
        details.findViewById(R.id.jianjie).performClick();
        forResult(details, (PersonalIntroductionActivity p) -> {
            ((TextView) p.findViewById(R.id.remark_name_tv)).setText("老李");
            for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP})
                p.dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
            assertFalse(p.isFinishing()); // back asks before the edits are dropped
            dialog().dismiss();
            p.findViewById(R.id.edit_record_save_btn).performClick();
            waitFor(p::isFinishing);
        });
        assertEquals("修改成功", toast());
        assertTrue(screen(details).startsWith("老李 | 13900000003 | "));
        details.findViewById(R.id.client_intent).performClick();
        forResult(details, (EditBuyingIntentionActivity e) -> {
            for (String tag : new String[]{"改善", "三室", "90-120㎡", "中层", "地段"}) assertTrue(pick(e.getWindow().getDecorView(), tag));
            shadowOf(e).clickMenuItem(R.id.action_save);
        });
        waitFor(() -> "修改成功".equals(toast()) && screen(details).contains("改善"));
        idle();
        details.findViewById(R.id.optional).performClick();
        forResult(details, (EditOptionalActivity e) -> {
            assertTrue(pick(e.getWindow().getDecorView(), "朋友介绍"));
            e.findViewById(R.id.optional_birthday_ll).performClick();
            chooseDate(1990, 5, 20);
            ((TextView) e.findViewById(R.id.optional_idcard_et)).setText("330106199005200011");
            shadowOf(e).clickMenuItem(R.id.action_save);
        });
        waitFor(() -> screen(details).contains("1990-05-20"));
        // What the server stored shows when the details open again.
        details.finish();
        CustomerDetailsActivity again = start(details.getIntent());
        waitFor(() -> screen(again).contains("资料完善度"));
        String info = texts(again.findViewById(R.id.id_stickynavlayout_viewpager));
        assertTrue(info, info.contains("备注名 | 老李 | ") && info.contains("购房意向 | 改善 | 意向类型 | 三室 | 意向区域 | 90-120㎡ | 意向楼层 | 中层 | 最关注 | 地段 | ")
                && info.contains("认知途径 | 朋友介绍 | 生日 | 1990-05-20 | 身份证 | 330106199005200011 | "));
        assertTrue(screen(again).startsWith("老李 | 13900000003 | 来电 | 资料完善度47% | "));
        assertEquals("1", api(ME, "user/queryCustomDetail.action", "userId", "10002").getJSONObject("data").getString("sex")); // 男 as its code
    }

    @Test
    public void j50j51EditConditionsWithAnAddressPickedOnTheMap() {
        BMainActivity main = consultant();
        client("李", LI_PHONE);
        CustomerDetailsActivity details = details(myClients(main).get());
        details.findViewById(R.id.detailed_information).performClick();
        idle();
        details.findViewById(R.id.client_condition).performClick();
        forResult(details, (EditConditionActivity e) -> {
            assertTrue(pick(e.getWindow().getDecorView(), "200-400万"));
            e.findViewById(R.id.condition_workspace_ll).performClick();
            forResult(e, (ChooseSiteActivity site) -> {
                waitFor(() -> toast() != null); // the address at the camera's stop
                android.widget.AutoCompleteTextView input = site.findViewById(R.id.input_auto_tv);
                input.setText("文三路");
                idle();
                input.showDropDown();
                idle();
                input.setListSelection(0);
                input.performCompletion();
                waitFor(() -> toast().equals("杭州市 30.274150,120.155150"));
                shadowOf(site).clickMenuItem(R.id.action_save);
            });
            assertTrue(screen(e).contains("工作区域 | 杭州市 30.274150,120.155150 | "));
            shadowOf(e).clickMenuItem(R.id.action_save);
        });
        waitFor(() -> "修改成功".equals(toast()) && screen(details).contains("200-400万"));
        assertTrue(screen(details).contains("工作区域 | 杭州市 30.274150,120.155150 | "));
        assertEquals("30.274150,120.155150", api(ME, "user/queryCustomLocal.action").getJSONArray("data").getJSONObject(0).getString("workLatlng"));
        ShadowToast.reset();
        details.findViewById(R.id.client_condition).performClick(); // saved again unchanged: the place stays
        forResult(details, (EditConditionActivity e) -> shadowOf(e).clickMenuItem(R.id.action_save));
        waitFor(() -> "修改成功".equals(toast()));
        assertEquals("30.274150,120.155150", api(ME, "user/queryCustomLocal.action").getJSONArray("data").getJSONObject(0).getString("workLatlng"));
    }

    static void tap(com.amap.api.maps.MapView map, double lat, double lng) {
        android.graphics.Point p = map.getMap().getProjection().toScreenLocation(new com.amap.api.maps.model.LatLng(lat, lng));
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
            map.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, p.x, p.y, 0));
        // Half a second of drawn frames: a drawer slides open as it is drawn.
        View window = map.getRootView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    static void places(JSONObject client, String work, String home) {
        api(ME, "user/updateAcBaseInfo.action", "inputId", client.getString("inputId"), "optionInfo",
                new JSONObject().fluentPut("gzqy", work).fluentPut("xjzqy", home).toJSONString());
    }

    @Test
    public void j52MyClientsOnAMap() {
        BMainActivity main = consultant();
        places(client("李", LI_PHONE), "杭州市 30.274150,120.155150", "杭州市 30.320000,120.160000");
        places(client("张三", "13911112222"), "杭州市 30.274150,120.155150", "");
        client("王五", "13911110001"); // has no app user: not on the map
        remote(0, "user/sendMobileCode.action", "mobilePhone=13911112222"); // 张三 registers on his phone
        remote(0, "user/verifyMobileCode.action", "mobilePhone=13911112222&verifyCode=" + server.codeFor("13911112222"));
        String zhang = JSONObject.parseObject(remote(0, "user/completeRegist.action", "mobilePhone=13911112222&passwd=x&nickName=z")).getString("userid");
        MyClientActivity mc = myClients(main).get();
        shadowOf(mc).clickMenuItem(R.id.myclient_map);
        MapActivity map = next(mc);
        waitFor(() -> screen(map).contains("您拥有"));
        assertTrue(screen(map), screen(map).contains("您拥有2位专属客户,其中0位客户对您保密了工作地址信息"));
        com.amap.api.maps.MapView view = map.findViewById(R.id.customer_map);
        view.getMap().animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(
                new com.amap.api.maps.model.LatLng(30.29, 120.14), 12)); // the user moves the map to the city
        idle();
        tap(view, 30.27415, 120.15515); // two clients work there: one cluster
        String drawer = texts(map.findViewById(R.id.replace_fragment));
        assertTrue(drawer, drawer.startsWith("附近客户（2） | ") && drawer.contains("0.00km | 李 | ") && drawer.contains("0.00km | 张三 | "));
        assertTrue(pick(map.findViewById(R.id.replace_fragment), "0.00km | 李"));
        assertEquals("10002", shadowOf(map).getNextStartedActivity().getStringExtra("userId"));
        assertTrue(pick(map.findViewById(R.id.replace_fragment), "0.00km | 张三"));
        assertEquals(zhang, shadowOf(map).getNextStartedActivity().getStringExtra("userId"));
        map.findViewById(R.id.home_spread).performClick();
        idle();
        assertTrue(screen(map).contains("您拥有2位专属客户,其中1位客户对您保密了生活地址信息"));
        tap(view, 30.32, 120.16); // 李 lives there alone
        assertEquals("10002", shadowOf(map).getNextStartedActivity().getStringExtra("userId"));
        tap(view, 30.27415, 120.15515); // the user's own place, where no client lives: nothing opens
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void j53ClientTopicBoard() {
        BMainActivity main = consultant();
        client("李", LI_PHONE);
        client("张三", "13911112222");
        MyClientActivity mc = myClients(main).get();
        shadowOf(mc).clickMenuItem(R.id.myclient_inside);
        MyClientInsideActivity board = next(mc);
        RecyclerView rows = board.findViewById(R.id.clientinside_recyclerView);
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals("代领 | 李先生 | 已注册 | ", texts(rows));
        assertTrue(shadowOf((android.webkit.WebView) board.findViewById(R.id.webView)).getLastLoadedUrl()
                .endsWith("/enterIndex/statistic/staUserZYFX.action?zyUserId=10001"));
        rows.getChildAt(0).performClick();
        assertEquals("10002", shadowOf(board).getNextStartedActivity().getStringExtra("userId"));
    }
}
