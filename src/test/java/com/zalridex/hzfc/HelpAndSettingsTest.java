package com.zalridex.hzfc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalridex.hzfc.utils.MFBPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Jobs J25–J37: help centre, calculators, web pages, theme, update check, password, guide switch, feedback, big image. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndSettingsTest extends AppHarness {

    @Test
    public void helpCentreOfTheCustomerOffersLoanCalculatorTutorialAndFaq() {
        Activity main = login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        click(main, R.id.drawer_c_helper);
        String help = screen(next(main));
        assertTrue(help, help.startsWith("房贷计算器 | 使用教程 | 常见问题 | "));
    }

    @Test
    public void commissionIsContractTotalTimesPerMille() {
        Activity help = consultantHelp();
        assertTrue(screen(help).startsWith("邀请好友 | 佣金计算器 | 房贷计算器 | 常见问题 | "));
        click(help, R.id.comm_calculate);
        Activity calc = next(help);
        type(calc, R.id.editText_num, "150");
        type(calc, R.id.editText_ratio, "15");
        click(calc, R.id.start_calculte);
        assertEquals("22500.00", text(calc, R.id.show_result));
    }

    @Test
    public void equalInstalmentsOfACommercialLoan() {
        Activity mortgage = mortgage();
        View page = page(mortgage, 0);
        assertEquals("最新基准利率（4.9）%", text(page, R.id.busandfund_interest_tv));
        type(page, R.id.busandfund_price_et, "100");
        assertEquals("三成（30）万元", text(page, R.id.busandfund_proportion_tv));
        click(page, R.id.busandfund_year_bt);
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_list), 9);
        assertEquals("10年(120期)", text(page, R.id.busandfund_year_tv));
        click(page, R.id.busandfund_submit_bt);
        assertEquals("每月月供 | ￥7390.42 | 贷款期限 | 10年（120期） | 贷款总额 | 70万元 | 支付利息 | 18.69万元 | "
                + "还款总额 | 88.69万元 | 还款方式：等额本息 | 贷款利率 | 4.9% | 商业贷款 | ", screen(next(mortgage)));
    }

    @Test
    public void equalPrincipalOfAFundLoanWithItsMonthlySchedule() {
        Activity mortgage = mortgage();
        View page = page(mortgage, 1);
        type(page, R.id.busandfund_price_et, "100");
        click(page, R.id.busandfund_mode_rb2);
        click(page, R.id.busandfund_submit_bt);
        Activity result = next(mortgage);
        String s = screen(result);
        assertTrue(s, s.startsWith("首月月供 | ￥4812.5 | 末月月供 | ￥2924.57 | 贷款期限 | 20年（240期） | 贷款总额 | 70万元 | "
                + "支付利息 | 22.84万元 | 还款总额 | 92.84万元 | 还款方式：等额本金 | 贷款利率 | 3.3% | "));
        click(result, R.id.calculate_info);
        ListView months = (ListView) next(result).findViewById(R.id.capital_info_lv);
        assertEquals(240, months.getAdapter().getCount());
        assertEquals("4812.50元", text(months.getAdapter().getView(0, null, months), R.id.capital_info_price));
        assertEquals("2924.57元", text(months.getAdapter().getView(239, null, months), R.id.capital_info_price));
    }

    @Test
    public void combinationLoanAddsTheFundAndTheCommercialPart() {
        Activity mortgage = mortgage();
        ((TabLayout) mortgage.findViewById(R.id.mortgage_tabs)).getTabAt(2).select();
        idle();
        View page = page(mortgage, 2);
        type(page, R.id.combination_fund_et, "50");
        type(page, R.id.combination_business_et, "30");
        click(page, R.id.busandfund_submit_bt);
        String s = screen(next(mortgage));
        assertTrue(s, s.contains("￥4799.31 | 贷款期限 | 20年（240期） | 贷款总额 | 80万元 | 支付利息 | 35.18万元 | 还款总额 | 115.18万元 | "));
        assertTrue(s, s.contains("3.3% | ") && s.contains("4.9% | "));
    }

    @Test
    public void downPaymentAndRatePickersChangeTheLoan() {
        Activity mortgage = mortgage();
        View page = page(mortgage, 0);
        type(page, R.id.busandfund_price_et, "100");
        click(page, R.id.busandfund_proportion_bt);
        assertTrue(forResult(mortgage, (Activity picker) -> pick(picker.findViewById(R.id.downpayment_list), 4)).isFinishing());
        assertEquals("五成(50万元)", text(page, R.id.busandfund_proportion_tv));
        assertEquals("50", text(page, R.id.busandfund_loanamount_tv));
        click(page, R.id.busandfund_interest_bt);
        assertTrue(forResult(mortgage, (Activity picker) -> pick(picker.findViewById(R.id.interest_lv), 1)).isFinishing());
        assertEquals("利率下降7折(3.43)%", text(page, R.id.busandfund_interest_tv));
        click(page, R.id.busandfund_submit_bt);
        String s = screen(next(mortgage));
        assertTrue(s, s.contains("￥2881.85 | ") && s.contains("贷款总额 | 50万元 | ") && s.contains("贷款利率 | 3.4% | "));
        ((TabLayout) mortgage.findViewById(R.id.mortgage_tabs)).getTabAt(1).select(); // the fund loan's rate comes down from its own base
        idle();
        click(page(mortgage, 1), R.id.busandfund_interest_bt);
        forResult(mortgage, (Activity picker) -> pick(picker.findViewById(R.id.interest_lv), 1));
        assertEquals("利率下降7折(2.28)%", text(page(mortgage, 1), R.id.busandfund_interest_tv));
    }

    @Test
    public void staticPagesOpenInTheWebScreen() {
        Activity start = launch();
        click(start, R.id.terms_tv);
        assertPage(next(start), "用户协议", "使用本应用即表示同意");
        Activity main = login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        click(main, R.id.drawer_service);
        assertPage(next(main), "顾问服务介绍", "专属置业顾问");
        click(main, R.id.drawer_c_helper);
        Activity help = next(main);
        click(help, R.id.user_course);
        assertPage(next(help), "使用教程", "功能使用说明");
        click(help, R.id.user_question);
        assertPage(next(help), "常见问题", "忘记密码");
    }

    @Test
    public void inviteRulesPageOpensFromTheInviteScreen() {
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        waitFor(() -> main.findViewById(R.id.header_start_rl) != null);
        click(main, R.id.header_start_rl);
        Activity invite = next(main);
        click(invite, R.id.check_list);
        assertPage(next(invite), "拓客细则", "邀请客户扫码注册");
    }

    @Test
    public void chosenThemeColoursTheRestartedMainScreen() {
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        assertEquals(color(R.color.theme3_red_pure), attr(main, R.attr.colorPrimary));
        click(main, R.id.drawer_b_style);
        Activity selector = next(main);
        ((ViewGroup) selector.findViewById(R.id.theme_recycler)).getChildAt(0).findViewById(R.id.item_theme_image).performClick();
        shadowOf(selector).clickMenuItem(2);
        Intent restart = shadowOf(selector).peekNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Activity restarted = next(selector);
        assertTrue(restarted instanceof BMainActivity);
        assertEquals(color(R.color.theme1_blue_pure), attr(restarted, R.attr.colorPrimary));
        assertEquals(color(R.color.theme1_blue_pure), attr(restarted, R.attr.msgtext_color_main));
    }

    @Test
    public void newerServedVersionIsOfferedOnMainAndAbout() throws Exception {
        reseed(seed -> { // the server offers a newer app version than the manifest's
            JSONObject json = JSON.parseObject(seed);
            json.getJSONArray("appVersions").add(new JSONObject().fluentPut("osName", "VERSION_ANDROID").fluentPut("version", "1.1")
                    .fluentPut("forceUpdate", "0").fluentPut("updateType", "1").fluentPut("updateTime", System.currentTimeMillis()));
            return json.toJSONString();
        });
        Activity main = login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("版本更新 | 你有新的版本更新"));
        click(main, R.id.drawer_c_about);
        Activity about = next(main);
        waitFor(() -> about.findViewById(R.id.new_versions).getVisibility() == View.VISIBLE);
        assertEquals("Version 1.0 | 升级到最新版本1.1 | ", screen(about).replace("置业助手 | ", ""));
        click(about, R.id.new_versions);
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
    }

    @Test
    public void currentVersionOffersNoUpdate() {
        Activity main = login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        waitFor(() -> !new MFBPreference(main).get("new_version", true));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(main, R.id.drawer_c_about);
        Activity about = next(main);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, about.findViewById(R.id.new_versions).getVisibility());
    }

    @Test
    public void passwordChangeIsCheckedByTheServer() {
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        Activity change = changePassword(main, CONSULTANT_PASSWORD, "guwen");
        assertEquals("新密码不能为空或少于6位", String.valueOf(((TextView) change.findViewById(R.id.new_password)).getError()));
        type(change, R.id.new_password, "guwen456");
        click(change, R.id.ok);
        waitFor(change::isFinishing);
        assertEquals("密码修改成功", toast());
        change = changePassword(main, CONSULTANT_PASSWORD, "guwen789");
        waitFor(() -> "原密码错误".equals(toast()));
        assertFalse(change.isFinishing());
    }

    @Test
    public void consultantTurnsOnlineGuidesOff() {
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        click(main, R.id.drawer_b_setting);
        Activity setting = next(main);
        assertEquals(View.GONE, setting.findViewById(R.id.card4).getVisibility());
        click(setting, R.id.switch1);
        shadowOf(setting).clickMenuItem(android.R.id.home);
        assertFalse(new MFBPreference(setting, "setting").get("openGuide", true));
        runServices();
        waitFor(() -> remote(0, "http://api.example/user/getHxUserStateByJPush.action?userId=10001", null).contains("\"dealResult\":\"6\""));
    }

    @Test
    public void customerSendsFeedback() {
        Activity main = login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        click(main, R.id.drawer_c_setting);
        Activity setting = next(main);
        assertEquals(View.GONE, setting.findViewById(R.id.card3).getVisibility());
        click(setting, R.id.card4);
        Activity feedback = next(setting);
        click(feedback, R.id.bt_submit);
        assertEquals("请输入反馈内容", toast());
        type(feedback, R.id.et_feedback, "希望增加夜间模式");
        click(feedback, R.id.bt_submit);
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功，谢谢您的意见", toast());
    }

    @Test
    public void avatarOpensFullScreenAndATapClosesIt() {
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        click(main, R.id.drawer_impression);
        Activity impression = next(main);
        waitFor(() -> screen(impression).contains("王置业"));
        click(impression, R.id.avatar);
        Activity big = next(impression);
        assertTrue(big instanceof ShowPersonBigImageActivity);
        assertTrue(big.getIntent().getStringExtra("url").contains("common/download.action?downloadId=10001&downloadType=4"));
        View image = big.findViewById(R.id.image);
        long t = SystemClock.uptimeMillis();
        float x = image.getWidth() / 2f, y = image.getHeight() / 2f;
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(big.isFinishing());
    }

    // ------------------------------------------------------------------ rules the calculators rest on

    @Test
    public void loanAmountsAreChecked() {
        Activity mortgage = start(new Intent(RuntimeEnvironment.getApplication(), MortgageCalculatorActivity.class));
        View page = page(mortgage, 0);
        click(page, R.id.busandfund_submit_bt);
        assertEquals("请输入总价", toast());
        click(page, R.id.busandfund_proportion_bt);
        assertEquals("请输入总价！", toast());
        type(page, R.id.busandfund_price_et, "87");
        assertEquals("三成（26）万元", text(page, R.id.busandfund_proportion_tv));
        click(page, R.id.busandfund_proportion_bt);
        assertTrue(forResult(mortgage, (Activity picker) -> {
            assertEquals("26", text(picker, R.id.downpayment_price));
            picker.onBackPressed();
            assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        }).isFinishing());
        click(page, R.id.busandfund_proportion_bt);
        assertTrue(forResult(mortgage, (Activity picker) -> {
            type(picker, R.id.downpayment_price, "87");
            picker.onBackPressed();
            assertEquals("不能大于总房价", toast());
            type(picker, R.id.downpayment_price, "");
            picker.onBackPressed();
            assertEquals("金额不能为空", toast());
            type(picker, R.id.downpayment_price, ".");
            picker.onBackPressed();
            assertEquals("请输入有效的数字", toast());
            assertFalse(picker.isFinishing());
            type(picker, R.id.downpayment_price, "40");
            picker.onBackPressed();
        }).isFinishing());
        assertEquals("40万元", text(page, R.id.busandfund_proportion_tv));
        assertEquals("47", text(page, R.id.busandfund_loanamount_tv));

        ((TabLayout) mortgage.findViewById(R.id.mortgage_tabs)).getTabAt(2).select();
        idle();
        View combination = page(mortgage, 2);
        click(combination, R.id.busandfund_submit_bt);
        assertEquals("请输入公积金贷款金额", toast());
        type(combination, R.id.combination_fund_et, "50");
        click(combination, R.id.busandfund_submit_bt);
        assertEquals("请输入商业贷款金额", toast());
        type(combination, R.id.combination_fund_et, ".");
        type(combination, R.id.combination_business_et, "30");
        click(combination, R.id.busandfund_submit_bt);
        assertEquals("请输入有效的数字", toast());
        assertNull(shadowOf(mortgage).getNextStartedActivity());
    }

    @Test
    public void typedRatesAreChecked() {
        Activity mortgage = start(new Intent(RuntimeEnvironment.getApplication(), MortgageCalculatorActivity.class));
        View page = page(mortgage, 0);
        click(page, R.id.busandfund_interest_bt);
        assertTrue(forResult(mortgage, (Activity picker) -> {
            TextView rate = (TextView) picker.findViewById(R.id.interest_et);
            rate.setText("");
            picker.onBackPressed();
            assertEquals("不能为空", toast());
            rate.setText("0");
            rate.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals("不能为空", toast());
            assertFalse(picker.isFinishing());
            rate.setText(".");
            rate.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals("格式错误", toast());
            rate.setText("5.1");
            rate.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }).isFinishing());
        assertEquals("5.1%", text(page, R.id.busandfund_interest_tv));
        click(page, R.id.busandfund_interest_bt);
        assertTrue(forResult(mortgage, (Activity picker) -> {
            picker.onBackPressed();
            assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        }).isFinishing());
        type(page, R.id.busandfund_price_et, "100");
        click(page, R.id.busandfund_submit_bt);
        assertTrue(screen(next(mortgage)).contains("贷款利率 | 5.1% | "));
    }

    @Test
    public void commissionRatioIsCheckedUpToAWhole() {
        Activity calc = start(new Intent(RuntimeEnvironment.getApplication(), CommCalculateActivity.class));
        click(calc, R.id.start_calculte);
        assertEquals("请输入合同总额", toast());
        type(calc, R.id.editText_num, "150");
        click(calc, R.id.start_calculte);
        assertEquals("请输入佣金比例", toast());
        type(calc, R.id.editText_ratio, ".");
        click(calc, R.id.start_calculte);
        assertEquals("请输入有效的数字", toast());
        type(calc, R.id.editText_ratio, "1000.5");
        click(calc, R.id.start_calculte);
        assertEquals("佣金比例不能大于1000‰", toast());
        assertEquals("", text(calc, R.id.show_result));
        type(calc, R.id.editText_ratio, "1000");
        click(calc, R.id.start_calculte);
        assertEquals("1500000.00", text(calc, R.id.show_result));
    }

    // ------------------------------------------------------------------ helpers

    private static Activity consultantHelp() {
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        click(main, R.id.drawer_b_helper);
        return next(main);
    }

    /** From the consultant's help centre, after the main screen's system parameters (the loan rates) arrived. */
    private static Activity mortgage() {
        Activity help = consultantHelp();
        runServices();
        waitFor(() -> new MFBPreference(help).get("systemParams", null) != null);
        click(help, R.id.loan_caculator);
        return next(help);
    }


    private static View page(Activity mortgage, int position) {
        return ((FragmentActivity) mortgage).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mortgage_viewpager + ":" + position).getView();
    }

    private Activity changePassword(Activity main, String old, String newPassword) {
        click(main, R.id.drawer_b_setting);
        Activity setting = next(main);
        click(setting, R.id.card1);
        Activity change = next(setting);
        type(change, R.id.password, old);
        type(change, R.id.new_password, newPassword);
        click(change, R.id.ok);
        return change;
    }

    private static void assertPage(Activity web, String title, String content) {
        assertEquals(title, ((android.support.v7.app.AppCompatActivity) web).getSupportActionBar().getTitle());
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, remote(0, url, null).contains(content));
    }

    private static int attr(Activity a, int attr) {
        TypedValue v = new TypedValue();
        assertTrue(a.getTheme().resolveAttribute(attr, v, true));
        return v.data;
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }}
