package com.zalridex.hzfc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A customer's homepage as the consultant sees it from the chat (J56), and the order in which deal stages light. */
@RunWith(RobolectricTestRunner.class)
public class CustomerHomepageTest extends GuideHarness {

    /** The chat's 主页 menu item (ChatActivity.MENU_HOMEPAGE) from the client's details. */
    private Activity homepage(Activity details) {
        details.findViewById(R.id.ll_message).performClick();
        Activity chat = next(details);
        shadowOf(chat).clickMenuItem(1);
        Activity home = next(chat);
        waitFor(() -> screen(home).contains("李先生"));
        return home;
    }

    private static void light(Activity home, int view) {
        home.findViewById(view).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void homepageLightsAStageAndShowsIntentAndWish() throws Exception {
        remote(CUSTOMER_ID, "user/setUserLoginState.action", ""); // the customer signs in on their phone
        remote(CUSTOMER_ID, "user/addBuyIntention.action", "cityName=杭州市&countyCode=330106&countyName=西湖区&modeType=3&priceRange=600000-1200000");
        Activity home = homepage(clientDetails());
        assertTrue(screen(home), screen(home).contains("李先生 | 累计登录 1 次，看房体验 0 次 | 购房意向 | > | 购房意愿 | 弱"));
        light(home, R.id.view2);
        waitFor(() -> home.findViewById(R.id.view3).isClickable());
        assertTrue(remote(CONSULTANT_ID, "user/queryMyCustomState.action", "userId=" + CUSTOMER_ID).contains("\"processState\":\"2\""));

        home.findViewById(R.id.rl_buyhouseintent).performClick();
        Activity intent = next(home);
        waitFor(() -> screen(intent).contains("西湖区"));
        assertTrue(screen(intent), screen(intent).startsWith("意向区域 | 西湖区 | 意向户型 | 三室 | 意向价格 | 60-120万"));
        home.findViewById(R.id.rl_buyhousewish).performClick();
        Activity wish = next(home);
        assertTrue(screen(wish), screen(wish).startsWith("36% | 综合评估 | 年龄 | 10.0% | 经济能力 | 100.0% | 活跃度 | 0.0% | 李先生购房意向分析报告"));
    }

    @Test
    public void stagesLightOnlyOneAfterAnother() throws Exception {
        Activity details = clientDetails();
        Activity stale = homepage(details), home = homepage(details);
        assertTrue(home.findViewById(R.id.view2).isClickable());
        assertFalse(home.findViewById(R.id.view3).isClickable() || home.findViewById(R.id.view4).isClickable());
        light(home, R.id.view2);
        waitFor(() -> home.findViewById(R.id.view3).isClickable());
        light(home, R.id.view3);
        waitFor(() -> home.findViewById(R.id.view4).isClickable());
        assertFalse(home.findViewById(R.id.view2).isClickable() || home.findViewById(R.id.view3).isClickable());
        // a page opened before still offers stage 2: the server refuses to light it twice
        light(stale, R.id.view2);
        waitFor(() -> "系统异常，请稍后重试".equals(toast()));
        assertTrue(stale.findViewById(R.id.view2).isClickable());
        light(home, R.id.view4);
        waitFor(() -> !home.findViewById(R.id.view4).isClickable());
        String state = remote(CONSULTANT_ID, "user/queryMyCustomState.action", "userId=" + CUSTOMER_ID);
        assertEquals(4, state.split("\"processState\"").length - 1);
        assertTrue(state, state.matches(".*\"processState\":\"1\".*\"processState\":\"2\".*\"processState\":\"3\".*\"processState\":\"4\".*"));
    }
}
