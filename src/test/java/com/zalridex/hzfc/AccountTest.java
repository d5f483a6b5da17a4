package com.zalridex.hzfc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.WeChatBean;
import com.zalridex.hzfc.dialog.HousesAlertDialog;
import com.zalridex.hzfc.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Account and session jobs J01–J11, from the start, and the error paths they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppHarness {

    private static final String NEW_PHONE = "13700000004";

    @Test
    public void j01_savedSessionResumesUntilTheVersionChanges() {
        Activity main = login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        shadowOf(main).clearNextStartedActivities(); // the main screen's own starts
        // an activity that finishes in onCreate is not resumed
        Activity again = Robolectric.buildActivity(WeChatActivity.class).create().get();
        assertTrue(again.isFinishing());
        assertTrue(next(again) instanceof CMainActivity);

        prefs("mfb_preference").edit().putString("version_name", "0.1").commit();
        Activity fresh = launch();
        assertFalse(fresh.isFinishing());
        assertNull(loginInfo());
        assertTrue(screen(fresh).contains("手机登录"));
    }

    @Test
    public void j02_phoneLoginOpensTheMainScreenOfTheUserType() {
        assertTrue(login(CONSULTANT_PHONE, CONSULTANT_PASSWORD) instanceof BMainActivity);
        assertEquals("2", loginInfo().getUserInfo().getUserType());
        assertEquals(CONSULTANT_PASSWORD, prefs("longin").getString("pass", null));
        assertTrue(EMChatManager.getInstance().isConnected());
    }

    @Test
    public void j03_weChatLoginOfANewUserBindsTheScannedCompanyThenLogsInDirectly() {
        Activity start = launch();
        start.findViewById(R.id.login_weChat_layout).performClick();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Activity scan = next(start);
        assertTrue(scan instanceof QRCodeScanActivity);
        Activity bind = next(scan);
        assertTrue(bind instanceof AllCompInfoActivity);
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertTrue(next(bind) instanceof CMainActivity);
        assertTrue(loginInfo().isWeChat());
        assertEquals("MFB7555601", loginInfo().getUserInfo().getCompId());

        prefs("mfb_preference").edit().remove("logininfo").commit();
        Activity again = launch();
        shadowOf(again).clearNextStartedActivities();
        again.findViewById(R.id.login_weChat_layout).performClick();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertTrue(next(again) instanceof CMainActivity);
        assertEquals("standin-unionid", loginInfo().getUnionId());
    }

    @Test
    public void j04_forgottenPasswordIsResetWithTheSmsCodeAndLogsIn() {
        Activity start = askResetCode(CUSTOMER_PHONE);
        waitFor(() -> "成功发送验证码".equals(toast()));
        String code = server.codeFor(CUSTOMER_PHONE);
        int[] boxes = {R.id.phone1, R.id.phone2, R.id.phone3, R.id.phone4};
        for (int i = 0; i < 4; i++) type(start, boxes[i], code.substring(i, i + 1));
        start.findViewById(R.id.verify_code_btn).performClick();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals("密码重置成功，正在重新登录！", toast());
        assertTrue(next(start) instanceof CMainActivity);
        assertEquals("neues99", prefs("longin").getString("pass", null));
    }

    @Test
    public void j05_logoutFromEitherDrawerReturnsToTheLoginScreen() {
        for (String[] user : new String[][]{{CONSULTANT_PHONE, CONSULTANT_PASSWORD}, {CUSTOMER_PHONE, CUSTOMER_PASSWORD}}) {
            assertTrue(logout(login(user[0], user[1])) instanceof WeChatActivity);
            assertNull(loginInfo());
            assertFalse(EMChatManager.getInstance().isConnected());
        }
    }

    @Test
    public void j06_loginOnAnotherDeviceForcesLogout() {
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        onTop(main);
        EMChatManager.getInstance().loginFromOtherDevice();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("下线通知", shadowOf(dialog).getTitle());
        assertNull(loginInfo());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(next(main) instanceof WeChatActivity);

        assertNull(shadowOf(main).getNextStartedActivity()); // the main screen in front: one dialog, nothing started

        Activity pref = next(login(CUSTOMER_PHONE, CUSTOMER_PASSWORD)); // another screen in front
        onTop(pref);
        EMChatManager.getInstance().loginFromOtherDevice();
        idle();
        Activity conflict = next(pref);
        assertTrue(conflict instanceof CMainActivity);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("您的账号已在其他设备登录，请重新登录", text(notice.getWindow().getDecorView(), android.R.id.message));
        assertNull(loginInfo());
        assertFalse(EMChatManager.getInstance().isConnected());
        ((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(next(conflict) instanceof WeChatActivity);
    }

    @Test
    public void j07_mfbLinkLogsOut() {
        login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        Activity start = start(new Intent(Intent.ACTION_VIEW, Uri.parse("mfb://logout"))
                .setClass(RuntimeEnvironment.getApplication(), WeChatActivity.class));
        runServices();
        waitFor(() -> !EMChatManager.getInstance().isConnected());
        assertNull(loginInfo());
        assertTrue(screen(start).contains("手机登录"));
    }

    @Test
    public void j08_legacyLoginLetsTheUserChooseTheCompany() {
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.phone, CUSTOMER_PHONE);
        type(login, R.id.password, CUSTOMER_PASSWORD);
        login.findViewById(R.id.sign_in_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HousesAlertDialog);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertEquals("请选择项目", text(chooser.getWindow().getDecorView(), R.id.dialog_title_tv));
        ListView list = chooser.findViewById(R.id.dialog_lv);
        assertEquals("湖畔花园", list.getAdapter().getItem(1).toString());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(next(login) instanceof CMainActivity);
        assertEquals("MFB7555602", loginInfo().getUserInfo().getCompId());
    }

    @Test
    public void j09_legacyForgotPasswordResetsThePassword() {
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.forgot_password).performClick();
        Activity forgot = next(login);
        type(forgot, R.id.phone, CONSULTANT_PHONE);
        forgot.findViewById(R.id.findcode).performClick();
        waitFor(() -> "成功发送验证码".equals(toast()));
        assertEquals("60秒以后重新获取", text(forgot, R.id.findcode));
        type(forgot, R.id.password, "neues99");
        type(forgot, R.id.code, server.codeFor(CONSULTANT_PHONE));
        forgot.findViewById(R.id.ok).performClick();
        waitFor(forgot::isFinishing);
        assertEquals("密码重置成功，请重新登录。", toast());
        assertEquals("neues99", prefs("longin").getString("pass", null));
    }

    @Test
    public void j10_registerACustomerAccount() {
        Activity code = start(new Intent(RuntimeEnvironment.getApplication(), CodeActivity.class));
        code.findViewById(R.id.agreed_code).performClick();
        Activity web = next(code);
        assertEquals("用户协议", ((WebActivity) web).getSupportActionBar().getTitle());
        assertEquals("http://portal.example/html/app/xieyi.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        type(code, R.id.phone, NEW_PHONE);
        code.findViewById(R.id.findcode).performClick();
        waitFor(() -> "成功发送验证码".equals(toast()));
        type(code, R.id.code, server.codeFor(NEW_PHONE));
        code.findViewById(R.id.next).performClick();
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        Activity register = next(code);
        type(register, R.id.nikename, "小周");
        type(register, R.id.password, "zhou1234");
        Constants.COMP_ID = Constants.DEBUG_COMP; // an app built for a company that the server doesn't have
        try {
            register.findViewById(R.id.register).performClick();
            waitFor(() -> " 用户注册失败".equals(toast()));
        } finally {
            Constants.COMP_ID = Constants.RELEASE_COMP;
        }
        register.findViewById(R.id.register).performClick();
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(" 用户注册成功", toast());
        assertTrue(next(register) instanceof CMainActivity);
        assertEquals("小周", loginInfo().getUserInfo().getNickName());
    }

    @Test
    public void j11_weChatUserBindsToACompanyFromTheList() {
        WeChatBean bean = JSON.parseObject("{openid:'o-11',unionid:'u-11',nickname:'小林',gender:'2',icon:''}", WeChatBean.class);
        Activity list = start(new Intent(RuntimeEnvironment.getApplication(), AllCompInfoActivity.class).putExtra("wechat", bean));
        RecyclerView rv = list.findViewById(R.id.recycleview);
        waitFor(() -> rv.getChildCount() > 0);
        assertTrue(screen(list).contains("西溪云庭"));
        rv.getChildAt(0).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertTrue(next(list) instanceof CMainActivity);
        assertEquals("u-11", loginInfo().getUnionId());
    }

    // ---------------------------------------------------------------- error paths

    @Test
    public void loginErrorsShowTheirMessages() {
        Activity start = launch();
        start.findViewById(R.id.login_mobile_layout).performClick();
        idle();
        String[][] cases = {{CONSULTANT_PHONE, "falsch99", "密码错误"}, {NEW_PHONE, "guwen123", "该手机号尚未注册"},
                {"1380000", "guwen123", "手机号格式不正确"}, {CONSULTANT_PHONE, "kurz", "密码不能为空或少于6位"}};
        for (String[] c : cases) {
            type(start, R.id.input_phone_et, c[0]);
            type(start, R.id.input_pwd_et, c[1]);
            start.findViewById(R.id.bt_ok).performClick();
            waitFor(() -> c[2].equals(toast()));
            assertNull(shadowOf(start).getNextStartedActivity());
        }
    }

    @Test
    public void smsCodeErrorsShowTheirMessages() {
        Activity code = start(new Intent(RuntimeEnvironment.getApplication(), CodeActivity.class));
        type(code, R.id.phone, CUSTOMER_PHONE);
        code.findViewById(R.id.findcode).performClick();
        waitFor(() -> "该手机号已注册，请直接登录".equals(toast()));
        type(code, R.id.phone, NEW_PHONE);
        code.findViewById(R.id.findcode).performClick();
        waitFor(() -> "成功发送验证码".equals(toast()));
        type(code, R.id.code, "0000".equals(server.codeFor(NEW_PHONE)) ? "1111" : "0000");
        ((CheckBox) code.findViewById(R.id.checkBox)).setChecked(false);
        code.findViewById(R.id.next).performClick();
        assertEquals("协议未勾选", toast());
        idle(); // ButterKnife takes the next click once the looper has run
        ((CheckBox) code.findViewById(R.id.checkBox)).setChecked(true);
        code.findViewById(R.id.next).performClick();
        waitFor(() -> "验证码错误".equals(toast()));

        // resetting: an unregistered phone gets no code, and verifySure refuses it with its own code (3)
        askResetCode(NEW_PHONE);
        waitFor(() -> "手机号未注册".equals(toast()));
        Activity forgot = start(new Intent(RuntimeEnvironment.getApplication(), ForgotPWActivity.class));
        type(forgot, R.id.phone, NEW_PHONE);
        type(forgot, R.id.password, "neues99");
        type(forgot, R.id.code, "1234");
        forgot.findViewById(R.id.ok).performClick();
        waitFor(() -> "该手机号尚未注册".equals(toast()));
        assertFalse(forgot.isFinishing());

        int[][] arrays = {{R.array.login_error_code, R.array.login_error_message}, {R.array.sms_error_code, R.array.sms_error_message},
                {R.array.next_error_code, R.array.next_error_message}, {R.array.forgot_error_code, R.array.forgot_error_message}};
        for (int[] pair : arrays) {
            assertEquals(code.getResources().getIntArray(pair[0]).length, code.getResources().getStringArray(pair[1]).length);
        }
    }

    @Test
    public void aNetworkFailureIsNotTakenForAServerAnswer() {
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        offline(() -> {
            // logout: the session stays when the server can't be reached
            main.findViewById(R.id.drawer_b_exit).performClick();
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> "退出失败，请重试".equals(toast()));
            assertNotNull(loginInfo());

            // WeChat login: only the server's "not registered" (errorCode 1) opens the QR scanner
            prefs("mfb_preference").edit().clear().commit();
            Activity start = launch();
            shadowOf(start).clearNextStartedActivities();
            start.findViewById(R.id.login_weChat_layout).performClick();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(start).getNextStartedActivity());

            // phone login: no error message of the server's codes
            start.findViewById(R.id.login_mobile_layout).performClick();
            idle();
            type(start, R.id.input_phone_et, CONSULTANT_PHONE);
            type(start, R.id.input_pwd_et, CONSULTANT_PASSWORD);
            start.findViewById(R.id.bt_ok).performClick();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(start).getNextStartedActivity());
            assertEquals(start.getString(R.string.auth_complete), toast());
        });
    }

    // ---------------------------------------------------------------- helpers

    /** From the start: phone login, "forgot password", this phone and the new password "neues99", next. */
    private static Activity askResetCode(String phone) {
        Activity start = launch();
        start.findViewById(R.id.login_mobile_layout).performClick();
        idle();
        start.findViewById(R.id.forget_pwd_btn).performClick();
        idle();
        type(start, R.id.phone_et, phone);
        type(start, R.id.new_password_et, "neues99");
        start.findViewById(R.id.next_reset_btn).performClick();
        return start;
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static LoginInfo loginInfo() {
        String s = prefs("mfb_preference").getString("logininfo", null);
        return s == null ? null : JSON.parseObject(s, LoginInfo.class);
    }
}
