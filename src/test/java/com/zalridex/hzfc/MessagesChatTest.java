package com.zalridex.hzfc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.jauker.widget.BadgeView;
import com.zalridex.hzfc.db.UserDao;
import com.zalridex.hzfc.fragment.MySystemMesageFragment;
import com.zalridex.hzfc.utils.EncryptionUtil;
import com.zalridex.hzfc.utils.MFBPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J23 (messages and notifications) and J24 (chat), from the start, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MessagesChatTest extends AppHarness {

    private static final String NEW_PHONE = "13700000004";
    private static final int CONSULTANT = 10001;

    @Test
    public void consultantReadsClientNewsFromTheEnvelope() {
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        api(CONSULTANT, "user/inputCustomInfo.action", "mobilePhone", NEW_PHONE, "userName", "赵客户");
        registers(NEW_PHONE, "zhao1234");
        push(main, "cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"pushCode\":\"2\",\"msgType\":\"1\"}");
        assertTrue(screen(main).contains("您有新消息"));
        assertEquals(View.VISIBLE, badge(main).getVisibility());

        shadowOf(main).clickMenuItem(R.id.action_email);
        Activity messages = next(main);
        waitFor(() -> screen(messages).contains("您登记的客户赵客户（13700000004）已注册"));
        assertTrue(screen(messages).startsWith("客户动态 | 系统消息"));
        row(messages, false, 0).performClick();
        Activity history = next(messages);
        assertTrue(history instanceof ChatHistoryActivity);
    }

    @Test
    public void customerReadsHouseNewsAndWritesToTheConsultant() {
        api(CONSULTANT, "user/inputCustomInfo.action", "mobilePhone", CUSTOMER_PHONE, "userName", "李华");
        Activity main = login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        aSecondPasses();
        shadowOf(main).clickMenuItem(R.id.action_email);
        Activity messages = next(main);
        waitFor(() -> screen(messages).contains("置业顾问王置业已成为您的专属顾问"));
        assertTrue(screen(messages).startsWith("楼盘动态"));
        row(messages, false, 0).performClick();
        Activity counselors = next(messages);
        waitFor(() -> screen(counselors).contains("王置业 | 西溪云庭"));
        ((RecyclerView) counselors.findViewById(R.id.counselor_recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity profile = next(counselors);
        waitFor(() -> screen(profile).contains("王置业"));
        profile.findViewById(R.id.btn_sendmsg).performClick();
        Activity chat = next(profile);

        say(chat, "周六想看三室");
        writes("mfyg_mfq_10001", "mfyg_mfq_10002", "周六上午十点售楼处见", null);
        assertTrue(screen(chat).matches(".*周六想看三室 \\| .* \\| 周六上午十点售楼处见 \\| 王置业 \\| 主页 \\| "));
        assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
    }

    @Test
    public void consultantChatsWithCustomerService() {
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        main.findViewById(R.id.floating_menu_service).performClick();
        Activity chat = next(main);
        say(chat, "客户登记失败怎么办");
        writes("mfyg_mfq_10086", "mfyg_mfq_10001", "请重新登录后再试", null);
        assertTrue(screen(chat).matches(".*客户登记失败怎么办 \\| .* \\| 请重新登录后再试 \\| 在线客服 \\| "));
        assertEquals("在线客服", new UserDao(main).selectchatdataMap(CONSULTANT).get("10086").getNickName());
    }

    @Test
    public void consultantWritesToAClientFromTheDetailsAndTheHomepage() {
        api(CONSULTANT, "user/inputCustomInfo.action", "mobilePhone", CUSTOMER_PHONE, "userName", "李华");
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        Activity details = clientDetails(main);
        details.findViewById(R.id.ll_message).performClick();
        Activity chat = next(details);
        Bitmap first = picks(chat, Color.RED), second = picks(chat, Color.BLUE);
        waitFor(() -> shows(chat, first, second));
        say(chat, "李先生您好");

        shadowOf(chat).clickMenuItem(1); // 主页
        Activity home = next(chat);
        waitFor(() -> screen(home).contains("累计登录"));
        home.findViewById(R.id.sign_in_button).performClick();
        Activity again = next(home);
        assertTrue(screen(again).contains("李先生您好 | 李先生 | 主页"));

        assertTrue(logout(main) instanceof WeChatActivity);
        Activity customer = login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        waitFor(() -> customer.findViewById(R.id.item_footer_vp_iv) != null);
        customer.findViewById(R.id.item_footer_vp_iv).performClick();
        Activity consultants = next(customer);
        waitFor(() -> consultants.findViewById(R.id.btn_counselor_msg) != null);
        consultants.findViewById(R.id.btn_counselor_msg).performClick();
        Activity theirs = next(consultants);
        waitFor(() -> shows(theirs, first, second)); // the pictures themselves, in order
    }

    @Test
    public void pushesSetTheRedPointBitsThatTheMessageScreenClears() {
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        MFBPreference prefs = new MFBPreference(main);
        String received = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
        push(main, received, "{\"msgType\":\"1\"}"); // no pushCode: not a message push
        assertEquals(0, prefs.get("msgRedPoint", 0));
        push(main, received, "{\"pushCode\":\"2\",\"msgType\":\"2\"}");
        assertEquals(2, prefs.get("msgRedPoint", 0));
        push(main, received, "{\"pushCode\":\"2\",\"msgType\":\"2\"}");
        assertEquals(2, prefs.get("msgRedPoint", 0));
        push(main, received, "{\"pushCode\":\"2\",\"msgType\":\"1\"}");
        assertEquals(3, prefs.get("msgRedPoint", 0));

        ((View) withText(main.getWindow().getDecorView(), "您有新消息").getParent()).performClick(); // the banner
        Activity messages = next(main);
        assertEquals(View.GONE, messages.findViewById(R.id.iv_newmessage1).getVisibility());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.iv_newmessage2).getVisibility());
        assertEquals(2, prefs.get("msgRedPoint", 0));
        messages.findViewById(R.id.rl_system_message).performClick();
        assertEquals(View.GONE, messages.findViewById(R.id.iv_newmessage2).getVisibility());
        assertEquals(0, prefs.get("msgRedPoint", 0));

        push(main, "cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"msgType\":\"1\",\"content\":\"新客户到访\"}");
        assertEquals(1, prefs.get("msgRedPoint", 0));
        assertTrue(screen(main).contains("新客户到访"));
        push(main, "cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"pushCode\":\"2\"}");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BMyMessageActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void chatMessagesStayUnreadUntilTheirChatIsOpened() {
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        aSecondPasses();
        assertNotEquals(View.VISIBLE, badge(main).getVisibility());
        api(CONSULTANT, "user/inputCustomInfo.action", "mobilePhone", NEW_PHONE, "userName", "赵客户");
        registers(NEW_PHONE, "zhao1234");
        writes("mfyg_mfq_10003", "mfyg_mfq_10001", "我刚注册，想了解一下", "{\"nickName\":\"赵\",\"userType\":\"3\",\"headName\":\"\"}");
        writes("mfyg_mfq_10003", "mfyg_mfq_10001", "有优惠吗", null);
        assertNotNull(shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getPattern()); // the alert in front
        aSecondPasses();
        assertEquals(View.VISIBLE, badge(main).getVisibility());
        assertEquals(2, EMChatManager.getInstance().getUnreadMsgsCount());

        shadowOf(main).clickMenuItem(R.id.action_email);
        Activity messages = next(main);
        waitFor(() -> screen(messages).contains("已注册"));
        row(messages, false, 0).performClick();
        Activity history = next(messages);
        assertTrue(screen(history).startsWith("赵 | ") && screen(history).contains("有优惠吗 | 2 | "));
        UserDao dao = new UserDao(main);
        assertEquals("赵", dao.selectchatdataMap(CONSULTANT).get("10003").getNickName());

        ((android.widget.ListView) history.findViewById(R.id.lv_chat_history)).performItemClick(null, 0, 0);
        Activity chat = next(history);
        assertTrue(screen(chat).contains("我刚注册，想了解一下"));
        assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
    }

    @Test
    public void fetchedMessagesAreKeptPerTypeAcknowledgedAndOnlyANewOneLeadsOn() {
        int me = registers(NEW_PHONE, "zhao1234");
        api(CONSULTANT, "user/zyOnlineNotify.action", "userId", me + "");
        Activity main = login(NEW_PHONE, "zhao1234");
        aSecondPasses();
        shadowOf(main).clickMenuItem(R.id.action_email);
        Activity messages = next(main);
        waitFor(() -> screen(messages).contains("欢迎注册西溪云庭，开始您的VR看房之旅")
                && screen(messages).contains("您的置业顾问王置业已上线"));
        waitFor(() -> api(me, "user/getUnreadMessage.action").getJSONArray("data").isEmpty());
        UserDao dao = new UserDao(main);
        assertEquals(1, dao.selectMymsgList(me, "myusermsg").size());
        assertEquals("欢迎注册西溪云庭，开始您的VR看房之旅", dao.selectMymsgList(me, "mysystemmsg").get(0).getContent());

        forgetStarted();
        row(messages, true, 0).performClick(); // system messages lead nowhere
        pull(messages);
        waitFor(() -> !((SwipeRefreshLayout) fragment(messages, false).getView().findViewById(R.id.message_swipe)).isRefreshing());
        row(messages, false, 0).performClick(); // nothing new came: the row leads nowhere
        assertNull(shadowOf(messages).getNextStartedActivity());

        api(CONSULTANT, "user/inputCustomInfo.action", "mobilePhone", NEW_PHONE, "userName", "赵客户");
        pull(messages);
        waitFor(() -> dao.selectMymsgList(me, "myusermsg").size() == 2);
        assertTrue(screen(messages).contains("置业顾问王置业已成为您的专属顾问 | ") && screen(messages)
                .indexOf("已成为您的专属顾问") < screen(messages).indexOf("已上线"));
        assertEquals(1, dao.selectMymsgList(me, "mysystemmsg").size());
        row(messages, false, 0).performClick();
        assertTrue(next(messages) instanceof CMyCounselorActivity);

        offline(() -> {
            pull(messages);
            waitFor(() -> "请求失败，请稍后重试".equals(toast()));
        });
        assertEquals(2, dao.selectMymsgList(me, "myusermsg").size());
    }

    @Test
    public void chatButtonsSendPlaceAndVoiceAndDialThePartner() {
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        main.findViewById(R.id.floating_menu_service).performClick();
        Activity chat = next(main);
        chat.findViewById(R.id.btn_tel).performClick();
        assertEquals("暂无对方的电话号码", toast());
        writes("mfyg_mfq_10086", "mfyg_mfq_10001", "也可以来电咨询", "{\"mobilePhone\":\"4008006688\"}");
        chat.findViewById(R.id.btn_tel).performClick();
        assertEquals("tel:4008006688", shadowOf(chat).getNextStartedActivity().getDataString());

        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.btn_location).performClick();
        waitFor(() -> screen(chat).contains("[位置] 30.27415, 120.15515"));
        chat.findViewById(R.id.btn_set_mode_voice).performClick();
        hold(chat.findViewById(R.id.btn_press_to_speak), 0);
        assertEquals("录音时间太短", toast());
        hold(chat.findViewById(R.id.btn_press_to_speak), 2);
        assertTrue(screen(chat).contains("[语音] 2″"));
    }

    // ---- helpers

    /** A second passes on the main looper (the main screens draw their badge a second after they start). */
    private static void aSecondPasses() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Someone registers on their own phone as 赵; returns the new user id. */
    private int registers(String phone, String password) {
        api(0, "user/sendMobileCode.action", "mobilePhone", phone);
        api(0, "user/verifyMobileCode.action", "mobilePhone", phone, "verifyCode", server.codeFor(phone));
        return api(0, "user/completeRegist.action", "mobilePhone", phone, "passwd",
                EncryptionUtil.md5(password), "nickName", "赵").getIntValue("userid");
    }

    /** The push service delivers a JPush broadcast while top is in front. */
    private static void push(Activity top, String action, String extra) {
        Context app = RuntimeEnvironment.getApplication();
        onTop(top);
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.ALERT", "您有新消息").putExtra("cn.jpush.android.EXTRA", extra)
                .putExtra("cn.jpush.android.MESSAGE", extra));
        idle();
    }

    /** With the picture button, the user picks in the gallery a 2x2 picture of the colour (with a white and a black pixel). */
    private static Bitmap picks(Activity chat, int color) {
        Bitmap picture = Bitmap.createBitmap(new int[]{color, Color.WHITE, Color.BLACK, color}, 2, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + color);
        shadowOf(chat.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.btn_take_picture).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        return picture;
    }

    /** The chat's rows show these pictures (their pixels), in this order, and no others. */
    private static boolean shows(Activity chat, Bitmap... pictures) {
        ListView rows = chat.findViewById(R.id.list);
        List<Bitmap> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ImageView picture = rows.getChildAt(i).findViewById(R.id.iv_chat_picture);
            if (picture.getVisibility() == View.VISIBLE && picture.getDrawable() instanceof BitmapDrawable) {
                shown.add(((BitmapDrawable) picture.getDrawable()).getBitmap());
            }
        }
        for (int i = 0; i < shown.size(); i++) if (i >= pictures.length || !shown.get(i).sameAs(pictures[i])) return false;
        return shown.size() == pictures.length;
    }

    /** The user types a text into the chat and sends it. */
    private static void say(Activity chat, String text) {
        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        idle();
    }

    /** The peer's device sends a text (userInfo: the sender's info it carries, or none). */
    private static void writes(String from, String to, String text, String userInfo) {
        EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
        m.setFrom(from);
        m.setReceipt(to);
        m.addBody(new TextMessageBody(text));
        if (userInfo != null) m.setAttribute("userInfo", userInfo);
        EMChatManager.getInstance().sendMessage(m, null);
        idle();
    }

    /** The user holds the button down for the given seconds. */
    private static void hold(View button, int seconds) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + seconds * 1000L, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /** The user pulls the client tab's list down. */
    private static void pull(Activity messages) {
        ((SwipeRefreshLayout.OnRefreshListener) fragment(messages, false)).onRefresh();
    }

    private static Fragment fragment(Activity messages, boolean system) {
        for (Fragment f : ((FragmentActivity) messages).getSupportFragmentManager().getFragments()) {
            if (f instanceof MySystemMesageFragment == system) return f;
        }
        throw new AssertionError("no such tab");
    }

    private static View row(Activity messages, boolean system, int position) {
        RecyclerView list = (RecyclerView) fragment(messages, system).getView().findViewById(R.id.message_recyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_content);
    }

    private static BadgeView badge(Activity a) {
        return (BadgeView) find(a.getWindow().getDecorView(), v -> v instanceof BadgeView);
    }

    private static TextView withText(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }
}
