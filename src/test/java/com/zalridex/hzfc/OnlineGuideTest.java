package com.zalridex.hzfc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;

/** The online guided tour with voice: started (J54), answered (J55), and the rules of the call it rests on. */
@RunWith(RobolectricTestRunner.class)
public class OnlineGuideTest extends GuideHarness {
    private final EMChatManager peer = EMChatManager.getInstance(); // its remote* methods play the other phone

    /** The consultant's call screen to the user, as the client list starts it. */
    private VoiceCallActivity call(Activity from, int userId) throws Exception {
        VoiceCallActivity.startVoiceCallActivity(from, "" + userId, false, "201600000101", "西溪云庭", "李先生", "", false);
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** The text of the last call record kept in the conversation with the user. */
    private static String record(int userId) {
        List<EMMessage> all = EMChatManager.getInstance().getConversation("mfyg_mfq_" + userId).getAllMessages();
        return ChatActivity.messageText(all.get(all.size() - 1));
    }

    private static void after(int millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void consultantGuidesTheCustomerAndTheCallIsRecorded() throws Exception {
        remote(CUSTOMER_ID, "user/setUserLoginState.action", ""); // the customer is signed in on their phone
        Activity details = clientDetails();
        details.findViewById(R.id.ll_speak).performClick(); // one project: the call starts at once
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Activity voice = open(shadowOf(details).getNextStartedActivity());
        assertTrue(screen(voice), screen(voice).startsWith("李华 | 正在等待对方接听…"));
        waitFor(() -> {
            peer.remoteAnswerCall(); // once it rings
            return shadowOf(voice).peekNextStartedActivity() != null;
        });
        Activity guide = open(shadowOf(voice).getNextStartedActivity());
        assertEquals(OnlineGuideActivity.class, guide.getClass());
        assertEquals(View.GONE, guide.findViewById(R.id.online_guide_iv).getVisibility()); // the scene took over
        peer.remoteEndCall();
        after(1000);
        assertEquals("对方结束，您正在退出...", toast());
        assertTrue(voice.isFinishing());
        assertTrue(guide.isFinishing()); // the scene unloaded: the tour screen closes
        runServices();
        details.findViewById(R.id.ll_message).performClick();
        assertTrue(screen(next(details)).contains("在线带看时长 00:00"));
        waitFor(() -> {
            try {
                return remote(CONSULTANT_ID, "user/queryZyImpress.action", "userId=" + CONSULTANT_ID).contains("\"talkCount\":1");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void customerRefusesOneIncomingCallAndAnswersTheNext() throws Exception {
        Activity main = login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        forgetStarted();
        peer.remoteCall("mfyg_mfq_" + CONSULTANT_ID);
        idle();
        Activity ringing = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // from VoiceCallReceiver
        after(500);
        assertTrue(screen(ringing), screen(ringing).contains("邀请您进行在线带看…"));
        ringing.findViewById(R.id.call_refuse_layout).performClick();
        after(1000);
        assertEquals("已拒绝", record(CONSULTANT_ID));
        closeFinished(false);

        peer.remoteCall("mfyg_mfq_" + CONSULTANT_ID);
        idle();
        Activity voice = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        voice.findViewById(R.id.call_answer_layout).performClick();
        idle();
        Activity guide = open(shadowOf(voice).getNextStartedActivity());
        assertEquals(View.GONE, guide.findViewById(R.id.online_guide_iv).getVisibility());
    }

    @Test
    public void offlineConsultantIsInvitedAndCallsBack() throws Exception {
        remote(CONSULTANT_ID, "user/inputCustomInfo.action", "mobilePhone=" + CUSTOMER_PHONE + "&userName=李华");
        Activity main = login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        waitFor(() -> main.findViewById(R.id.item_footer_jp_ll) != null);
        forgetStarted();
        main.findViewById(R.id.item_footer_jp_ll).performClick(); // 联系顾问 on the exclusive consultant's card
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity voice = open(shadowOf(main).getNextStartedActivity());
        waitFor(() -> screen(voice).contains("正在等待对方接受邀请")); // dealResult 2: offline, pushed
        assertTrue(remote(CONSULTANT_ID, "user/getUnreadMessage.action", "").contains("邀请您在线讲盘：西溪云庭"));
        peer.remoteCall("mfyg_mfq_" + CONSULTANT_ID); // told by the push, the consultant calls back
        idle();
        assertEquals(OnlineGuideActivity.class, open(shadowOf(voice).getNextStartedActivity()).getClass());
    }

    @Test
    public void dealResultCodesOfTheUserState() throws Exception {
        remote(CUSTOMER_ID, "user/closeOrNotJp.action", "closeFlag=1"); // the customer turned guided tours off
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        VoiceCallActivity voice = call(main, CUSTOMER_ID);
        waitFor(() -> "对方暂不接受讲盘".equals(toast()));
        // 3 (like 4 and 5): the peer's voice-server sign-in broke (a state the backend replacement does not hold)
        voice.onResponse("{\"operFlag\":\"1000\",\"dealResult\":\"3\"}", 0);
        idle();
        assertEquals("对方语音服务器连接失败，需重新登录", toast());
        after(5000);
        assertTrue(voice.isFinishing());
        assertEquals("对方不在线，请稍后再拨", record(CUSTOMER_ID));
        closeFinished(false);

        remote(CUSTOMER_ID, "user/closeOrNotJp.action", "closeFlag=0"); // dealResult 2: signed out, invited by push
        VoiceCallActivity waiting = call(main, CUSTOMER_ID);
        waitFor(() -> screen(waiting).contains("正在等待对方接受邀请"));
        EMChatManager.getInstance().logout(null); // the chat connection drops while the invitation is sent: it is sent again, and the call waits on
        waiting.onResponse("{\"operFlag\":\"1000\",\"dealResult\":\"2\"}", 0);
        EMChatManager.getInstance().login("mfyg_mfq_" + CONSULTANT_ID, "", new com.easemob.EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String message) {}
            public void onProgress(int progress, String status) {}
        });
        after(6000);
        assertFalse(waiting.isFinishing());
        waiting.findViewById(R.id.call_hang_up_layout).performClick(); // nothing rang: the call is cancelled
        idle();
        assertTrue(waiting.isFinishing());
        assertEquals("已取消", record(CUSTOMER_ID));
        closeFinished(false);

        call(main, 99999); // errorCode 98: no such user
        waitFor(() -> "连接失败".equals(toast()));
    }

    @Test
    public void callRejectedOrUnanswered() throws Exception {
        remote(CUSTOMER_ID, "user/setUserLoginState.action", "");
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        Activity voice = call(main, CUSTOMER_ID);
        waitFor(() -> {
            peer.remoteRejectCall();
            return screen(voice).contains("对方已拒绝");
        });
        after(1000);
        assertEquals("对方已拒绝", record(CUSTOMER_ID));
        closeFinished(false);

        Activity unanswered = call(main, CUSTOMER_ID);
        waitFor(() -> {
            after(61_000); // rings for a minute
            return screen(unanswered).contains("对方无应答");
        });
        after(1000);
        assertEquals("对方无应答", record(CUSTOMER_ID));
    }
}
