package com.zalridex.hzfc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalridex.hzfc.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

/** The rules under the client jobs: paging, the register error codes, the next-status steps and trace logging. */
@RunWith(RobolectricTestRunner.class)
public class ClientRulesTest extends ClientHarness {

    static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void myClientsComeTenAPageUntilNoneAreLeft() {
        BMainActivity main = consultant();
        for (int i = 10; i < 22; i++) api(ME, "user/inputCustomInfo.action", "userName", "客户" + i, "mobilePhone", "139111100" + i);
        MyClientActivity mc = myClients(main).get();
        RecyclerView all = ClientJobsTest.page(mc, 0).findViewById(R.id.clientfragment_recyclerView);
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 10);
        scrollToEnd(all);
        waitFor(() -> all.getAdapter().getItemCount() == 12);
        assertNull(toast());
        scrollToEnd(all);
        assertEquals("没有客户了", toast());
    }

    @Test
    public void searchResultsComeTenAPageAndTheNextPageAddsTheRest() {
        BMainActivity main = consultant();
        for (int i = 10; i < 22; i++) api(ME, "user/inputCustomInfo.action", "userName", "客户" + i, "mobilePhone", "139111100" + i);
        MyClientActivity mc = myClients(main).get();
        shadowOf(mc).clickMenuItem(R.id.myclient_search);
        SearchActivity search = next(mc);
        TextView box = search.getSupportActionBar().getCustomView().findViewById(R.id.edittext);
        box.setText("1391111");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.findViewById(R.id.search_recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        scrollToEnd(rows);
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
    }

    @Test
    public void registeringAnOthersOrAKnownClientIsRefusedWithItsReason() throws Exception {
        // A second consultant of the company has registered two clients.
        server.stop();
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs", "server", "seed.json")), "UTF-8"));
        JSONObject other = new JSONObject(new java.util.HashMap<>(seed.getJSONArray("users").getJSONObject(0)));
        seed.getJSONArray("users").add(other.fluentPut("userId", 10003).fluentPut("mobilePhone", "13800000005"));
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toJSONString().getBytes("UTF-8"));
        server = BackendServer.start(file);
        api(10003, "user/inputCustomInfo.action", "userName", "李", "mobilePhone", LI_PHONE);
        api(10003, "user/inputCustomInfo.action", "userName", "张三", "mobilePhone", "13911112222");

        MyClientActivity mc = myClients(consultant()).get();
        RegisterClientActivity reg = registerScreen(mc);
        String[][] cases = {{"1391111", "手机号格式不正确"}, {LI_PHONE, "该客户已设置别人为专属顾问"}, {"13911112222", "该客户已被别人登记"},
                {CONSULTANT_PHONE, "该用户是置业顾问"}, {"13911113333", null}, {"13911113333", "您已登记过该用户"}};
        for (String[] c : cases) {
            ((TextView) reg.findViewById(R.id.edit_name)).setText("某");
            ((TextView) reg.findViewById(R.id.edit_phoneNum)).setText(c[0]);
            reg.findViewById(R.id.sign_in_button).performClick();
            if (c[1] == null) {
                waitFor(() -> ((RecyclerView) reg.findViewById(R.id.registerclient_recyclerView)).getChildCount() == 1);
            } else {
                waitFor(() -> c[1].equals(toast()));
            }
            idle();
        }
        assertEquals("13911113333", api(ME, "user/queryInputCustom.action").getJSONArray("data").getJSONObject(0).getString("mobilePhone"));
        assertEquals(1, api(ME, "user/queryInputCustom.action").getIntValue("totalCount"));
    }

    @Test
    public void aVisitedClientCanOnlyBeClosedOnceAndIsThenNoLongerTraced() {
        BMainActivity main = consultant();
        JSONObject li = client("李", LI_PHONE);
        ClientJobsTest.advance(li, "9");
        MyClientActivity mc = myClients(main).get();
        CustomerDetailsActivity details = ClientJobsTest.details(mc);
        CustomerDetailsActivity stale = start(new Intent(details.getIntent()));
        waitFor(() -> screen(stale).contains("资料完善度"));
        details.findViewById(R.id.tv_follow).performClick();
        forResult(details, (AddFollowupActivity f) -> {
            assertEquals("电话 | 短信 | 微信 | 面谈 | 成交 | ", texts(f.findViewById(R.id.item_edit_gv)));
            ClientJobsTest.followUp(f, "成交", "签约");
        });
        assertEquals("保存成功", toast());
        assertEquals("99", api(ME, "user/queryCustomDetail.action", "userId", "10002").getJSONObject("data").getString("currentState"));
        assertEquals(View.GONE, details.findViewById(R.id.tv_follow).getVisibility());
        // Closed: calls and messages are no longer logged.
        int traced = ClientJobsTest.traces("10002").size();
        details.findViewById(R.id.ll_phone).performClick();
        assertEquals("tel:13900000003", shadowOf(details).getNextStartedActivity().getDataString());
        idle();
        assertEquals(traced, ClientJobsTest.traces("10002").size());
        // A screen opened before the close cannot close it again.
        stale.findViewById(R.id.tv_follow).performClick();
        forResult(stale, (AddFollowupActivity f) -> {
            assertTrue(pick(f.getWindow().getDecorView(), "成交"));
            ((TextView) f.findViewById(R.id.ed_content)).setText("再签一次");
            f.findViewById(R.id.ll_time).performClick();
            chooseDate(2017, 6, 2);
            shadowOf(f).clickMenuItem(R.id.save);
            waitFor(() -> "保存失败".equals(toast()));
            assertFalse(f.isFinishing());
        });
        assertEquals(3, api(ME, "user/queryCustomDetail.action", "userId", "10002").getJSONObject("data").getJSONArray("childProcessData").size());
    }

    @Test
    public void detailsThatCannotLoadOfferARetry() {
        consultant();
        CustomerDetailsActivity details = start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerDetailsActivity.class)
                .putExtra("inputId", "").putExtra("userId", "0"));
        waitFor(() -> toast() != null);
        assertEquals("请求数据失败，请重试98", toast());
        assertTrue(screen(details).endsWith("数据请求失败，请点击重试 | "));
    }
}
