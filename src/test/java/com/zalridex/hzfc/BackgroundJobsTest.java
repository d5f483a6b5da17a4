package com.zalridex.hzfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.zalridex.hzfc.application.BaseApplication;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.service.NetworkService;
import com.zalridex.hzfc.utils.MFBPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The background jobs S1–S10 (NetworkService actions, location bind, push alias) and the receivers R1–R3. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends AppHarness {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void service(String action, String... extras) {
        Intent i = new Intent(app(), NetworkService.class).setAction(action);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        app().startService(i);
        runServices();
    }

    /** A push as the JPush service broadcasts it. */
    private static void push(String action, String key, String value, String alert) {
        app().sendBroadcast(new Intent(action).addCategory(app().getPackageName()).setPackage(app().getPackageName())
                .putExtra(key, value).putExtra(JPushInterface.EXTRA_ALERT, alert));
        idle();
    }

    private static int redPoint() {
        return prefs().get("msgRedPoint", 0);
    }

    @Test
    public void s1s2SystemParamsAndTagsAreStored() {
        login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        waitFor(() -> {
            runServices(); // the params' answer starts the tag loading
            return prefs().contains("spotTags");
        });
        assertTrue(prefs().get("systemParams", "").contains("\"acMarkVers\":\"1\""));
        assertTrue(prefs().get("spotTags", "").contains("\"customIntent\""));
        // tags are loaded again only for a newer tag set
        prefs().put("spotTags", "");
        prefs().put("systemParams", "{\"data\":{\"acMarkVers\":\"1\"}}");
        service("ACTION_LOAD_PARAMS");
        waitFor(() -> prefs().get("systemParams", "").contains("baseRate"));
        assertNull(shadowOf(app()).getNextStartedService());
        prefs().put("systemParams", "{\"data\":{\"acMarkVers\":\"0\"}}");
        service("ACTION_LOAD_PARAMS");
        waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
        runServices();
        waitFor(() -> !prefs().get("spotTags", "").isEmpty());
    }

    @Test
    public void s3LogoutFromTheDeepLinkSignsOutOnServerAndChat() {
        login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        remote(10002, "user/setUserLoginState.action", "");
        runServices();
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("mfb://open")).setClass(app(), WeChatActivity.class));
        runServices();
        waitFor(() -> !EMChat.getInstance().isLoggedIn());
        assertTrue(remote(10001, "user/getHxUserStateByJPush.action", "userId=10002").contains("\"dealResult\":\"2\""));
        assertFalse(prefs().contains("logininfo"));
    }

    /** Signed in to chat: the peer is told, no call opens (signed out: r1OpenedChatPushSignsTheConsultantInToChatAndCallsBack). */
    @Test
    public void s4SignedInChatOnlyNotifiesThePeer() {
        login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        runServices();
        forgetStarted();
        service("ACTION_LOGIN_EASYMOB", "targetUserId", "10001");
        waitFor(() -> remote(10001, "user/getUnreadMessage.action", "").contains("已上线"));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void s5GuideSwitchIsSavedOnTheServer() {
        Activity home = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        runServices();
        click(home.findViewById(R.id.drawer_b_setting));
        Activity setting = next(home);
        ((CompoundButton) setting.findViewById(R.id.switch1)).setChecked(false);
        shadowOf(setting).clickMenuItem(android.R.id.home);
        runServices();
        waitFor(() -> remote(0, "user/commonLogin.action", "mobilePhone=" + CONSULTANT_PHONE
                + "&passwd=8454946b9b3b713cc162d3f05e596f99").contains("\"closeGuideFlag\":\"1\""));
        assertFalse(new MFBPreference(app(), "setting").get("openGuide", true));
    }

    @Test
    public void s6GuideTimeIsCountedForTheConsultant() {
        login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        runServices();
        service("ACTION_COUNT_GUIDE", "userId", "10002", "totalTime", "125");
        waitFor(() -> remote(10002, "user/queryZyImpress.action", "userId=10001").contains("\"talkCount\":1"));
    }

    @Test
    public void s7RemindLaterKeepsChoicesAndStopsTheAutoPrompt() {
        Activity pref = next(login(CUSTOMER_PHONE, CUSTOMER_PASSWORD));
        runServices();
        click(pref.findViewById(R.id.close_setting_iv)); // 下次提醒
        assertTrue(pref.isFinishing());
        assertEquals("1", prefs().getObject("logininfo", LoginInfo.class).getInputMark().getInputFlag());
        runServices();
        waitFor(() -> remote(10002, "user/getUserIntentMark.action", "").startsWith("{\"operFlag\":\"1000\",\"inputFlag\":\"1\""));
        assertNull(shadowOf(AppHarness.<Activity>reopen()).getNextStartedActivity()); // no prompt on the next start
    }

    @Test
    public void s8MissingIntentMarksAreFetched() {
        login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        runServices();
        LoginInfo info = prefs().getObject("logininfo", LoginInfo.class);
        info.setInputMark(null);
        prefs().putObject("logininfo", info);
        Activity home = reopen();
        runServices();
        waitFor(() -> prefs().getObject("logininfo", LoginInfo.class).getInputMark() != null);
        assertEquals("0", prefs().getObject("logininfo", LoginInfo.class).getInputMark().getInputFlag());
        assertNull(shadowOf(home).getNextStartedActivity());
        // the preference screen from the drawer fetches the marks itself when they are missing
        prefs().putObject("logininfo", info);
        click(home.findViewById(R.id.drawer_bug_intention));
        Activity pref = next(home);
        waitFor(() -> screen(pref).contains("是否关注 | 是 | 否"));
    }

    @Test
    public void s9s10LocationBindAndPushAliasWithRetry() throws Exception {
        login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        Intent bind = null;
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if (MainActivity.ACTION_START_LOCATION.equals(i.getAction())) bind = i;
        }
        assertEquals(app().getPackageName(), bind.getPackage());
        forgetStarted();
        ActivityController<Activity> home = controller(shadowOf(Robolectric.buildActivity(WeChatActivity.class).create().get()).getNextStartedActivity());
        Field f = MainActivity.class.getDeclaredField("tagAliasCallback");
        f.setAccessible(true);
        TagAliasCallback real = (TagAliasCallback) f.get(home.get());
        List<String> asked = new ArrayList<>();
        f.set(home.get(), (TagAliasCallback) (code, alias, tags) -> {
            asked.add(alias);
            real.gotResult(asked.size() == 1 ? 6002 : code, alias, tags); // the first answer: timed out
        });
        home.pause().resume();
        idle();
        assertEquals(List.of("mfyg_mfq_10002"), asked);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("mfyg_mfq_10002", "mfyg_mfq_10002"), asked);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(2, asked.size());
        home.pause().stop().destroy();
        assertTrue(shadowOf(app()).getUnboundServiceConnections().size() > 0);
    }

    @Test
    public void r1MessagePushesAddTheirBitAndShowASnackbar() {
        Activity home = login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        onTop(home);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "{\"content\":\"系统通知\",\"msgType\":\"2\"}", null);
        assertEquals(2, redPoint());
        assertTrue(screen(home).contains("系统通知")); // snackbar
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_EXTRA, "{\"pushCode\":\"2\",\"msgType\":\"1\"}", "y");
        assertEquals(3, redPoint());
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "{\"msgType\":\"1\"}", null);
        assertEquals(3, redPoint());
    }

    @Test
    public void r1OpenedChatPushSignsTheConsultantInToChatAndCallsBack() {
        login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        runServices();
        EMChatManager.getInstance().logout(null);
        idle();
        forgetStarted();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA,
                "{\"pushCode\":\"1\",\"userId\":\"10002\",\"nickName\":\"李先生\",\"projectId\":\"201600000101\",\"projectName\":\"西溪云庭\"}", null);
        Activity start = start(shadowOf(app()).getNextStartedActivity());
        assertTrue(next(start) instanceof BMainActivity); // stays beneath
        runServices();
        waitFor(() -> remote(10002, "user/getUnreadMessage.action", "").contains("已上线"));
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(VoiceCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("10002", call.getStringExtra("userId"));
        assertTrue(call.getBooleanExtra("isMakeCall", false));
        assertTrue(EMChat.getInstance().isLoggedIn());
        assertEquals("201600000101", BaseApplication.targetProId);
        assertEquals("李先生", BaseApplication.targetNickName);
    }

    @Test
    public void r2PushShowsBannerOnTheProjectScreen() {
        Activity home = login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        RecyclerView feed = home.findViewById(R.id.main_recyclerView);
        waitFor(() -> feed.getChildCount() > 0);
        click(feed.getChildAt(0));
        Activity project = next(home);
        onTop(project);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_EXTRA, "{}", "楼盘开盘啦");
        assertTrue(screen(project).contains("楼盘开盘啦"));
    }

    @Test
    public void r3IncomingCallOpensTheCallScreenOrConnectsTheOpenOne() {
        login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        forgetStarted();
        EMChatManager.getInstance().remoteCall("mfyg_mfq_10001");
        idle();
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(VoiceCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("10001", call.getStringExtra("userId"));
        assertTrue(call.getBooleanExtra("isReceiver", false));
        EMChatManager.getInstance().remoteEndCall();
        idle();
        BaseApplication.isOpenCall = true; // a call screen is open: the peer calls back
        EMChatManager.getInstance().remoteCall("mfyg_mfq_10001");
        idle();
        BaseApplication.isOpenCall = false;
        assertNull(shadowOf(app()).getNextStartedActivity());
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        assertEquals("ACTION_REVERSE_CALL", sent.get(sent.size() - 1).getAction());
    }
}
