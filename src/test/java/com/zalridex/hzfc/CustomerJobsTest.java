package com.zalridex.hzfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.jauker.widget.BadgeView;
import com.zalridex.hzfc.bean.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;

/** The customer's jobs J57–J64, from the start. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest extends AppHarness {

    /** Logged in as the customer with the seeded consultant assigned; returns the home screen. */
    private static Activity customerHome() {
        assignConsultant();
        return login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
    }

    /** From the home footer to the list of my consultants. */
    private static Activity myConsultants(Activity home) {
        waitFor(() -> home.findViewById(R.id.item_footer_vp_iv) != null);
        click(home.findViewById(R.id.item_footer_vp_iv));
        Activity list = next(home);
        RecyclerView rows = list.findViewById(R.id.counselor_recyclerView);
        waitFor(() -> rows.getChildCount() > 0);
        return list;
    }

    /** From the list to the first consultant's profile. */
    private static ActivityController<Activity> profile(Activity list) {
        click(((RecyclerView) list.findViewById(R.id.counselor_recyclerView)).getChildAt(0));
        ActivityController<Activity> profile = controller(shadowOf(list).getNextStartedActivity());
        waitFor(() -> ((TextView) profile.get().findViewById(R.id.name)).length() > 0);
        return profile;
    }

    private static Activity personalInfo(Activity home) {
        click(home.findViewById(R.id.drawer_c_portrait));
        return next(home);
    }

    /** From my personal info to my buying intention (once the stored one has come). */
    private static Activity buyingIntention(Activity info) {
        forgetStarted();
        click(info.findViewById(R.id.personal_intention_layout));
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        return next(info);
    }

    @Test
    public void j57HomeFooterShowsMyConsultantWithUnreadBadge() {
        customerHome();
        EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
        m.addBody(new TextMessageBody("您好"));
        m.setFrom("mfyg_mfq_10001");
        m.setReceipt("mfyg_mfq_10002");
        EMChatManager.getInstance().sendMessage(m, null);
        Activity home = reopen(); // the app opened again later
        waitFor(() -> screen(home).contains("专属置业顾问--王置业"));
        assertTrue(screen(home).contains("西溪云庭金牌置业顾问竭诚为您服务！ | 联系顾问"));
        assertNotNull(find(home.findViewById(R.id.footer_viewpager), v -> v instanceof BadgeView));
    }

    @Test
    public void j58MyConsultantsListLeadsToProfileAndChat() {
        Activity list = myConsultants(customerHome());
        assertTrue(screen(list).contains("顾问服务介绍 | 王置业 | 西溪云庭 | 发消息"));
        click(list.findViewById(R.id.btn_counselor_msg));
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("mfyg_mfq_10001", chat.getStringExtra("toChatUsername"));
        assertEquals(CMyCounselorImpressActivity.class, profile(list).get().getClass());
    }

    @Test
    public void j59ConsultantProfileShowsImpressionsAndDials() {
        remote(10002, "user/addZyImpress.action", "userId=10001&content=" + "%E4%B8%93%E4%B8%9A&servicePers=1&profession=2");
        Activity profile = profile(myConsultants(customerHome())).get();
        assertTrue(screen(profile).contains("王置业 | 西溪云庭 | 已服务 1 位客户，在线沟通 0 次 | 100% | 服务态度满意度 | 0% | 专业能力满意度"));
        assertTrue(screen(profile).contains("专业(1) | + 添加印象"));
        click(profile.findViewById(R.id.btn_take_phone));
        Intent dial = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        click(profile.findViewById(R.id.btn_sendmsg));
        assertEquals("王置业", shadowOf(profile).getNextStartedActivity().getStringExtra("nickName"));
    }

    @Test
    public void j60RateConsultantAddsTagsShownOnTheProfile() {
        ActivityController<Activity> shown = profile(myConsultants(customerHome()));
        Activity profile = shown.get();
        ViewGroup profileTags = profile.findViewById(R.id.tags);
        click(profileTags.getChildAt(profileTags.getChildCount() - 1)); // + 添加印象
        Activity rate = next(profile);
        ViewGroup tags = rate.findViewById(R.id.tags);
        waitFor(() -> tags.getChildCount() > 0);
        assertTrue(screen(rate).contains("印象标签 | 专业 | 热情 | 耐心 | 守时 | 靠谱 | 提交"));
        click(tags.getChildAt(1));
        click(((ViewGroup) rate.findViewById(R.id.radiogroup_ability)).getChildAt(1)); // 一般
        click(rate.findViewById(R.id.commit_button));
        waitFor(rate::isFinishing);
        assertEquals("添加标签成功", toast());
        shown.pause().stop().restart().resume(); // back on the profile
        waitFor(() -> screen(profile).contains("热情(1)"));
        assertTrue(screen(profile).contains("100% | 服务态度满意度 | 0% | 专业能力满意度"));
    }

    @Test
    public void j61PreferencesShownAfterLoginAreSaved() {
        Activity pref = next(login(CUSTOMER_PHONE, CUSTOMER_PASSWORD));
        assertEquals(PreferenceSettingActivity.class, pref.getClass());
        assertTrue(screen(pref).startsWith("意向面积 | 90㎡以下 | 90-120㎡ | 120-144㎡ | 144㎡以上 | 意向楼层 | 低层 | 中层 | 高层 | "
                + "贷款方式 | 商业贷款 | 公积金贷款 | 组合贷款 | 一次性付款 | 是否关注 | 是 | 否"));
        click(pref.findViewById(1));      // 90㎡以下
        click(pref.findViewById(200 + 2)); // 公积金贷款
        ((ViewPager) pref.findViewById(R.id.setting_viewPager)).setCurrentItem(1);
        idle();
        click(pref.findViewById(R.id.save_setting_btn));
        waitFor(pref::isFinishing);
        assertEquals("保存成功", toast());
        assertEquals("1", prefs().getObject("logininfo", LoginInfo.class).getInputMark().getInputFlag());
        String marks = remote(10002, "user/getUserIntentMark.action", "");
        assertTrue(marks.contains("\"inputFlag\":\"1\",\"intentArea\":{\"chooseIndex\":0"));
        assertTrue(marks.contains("\"intentMode\":{\"chooseIndex\":1"));
        assertTrue(marks.contains("\"bestAttent\":{\"chooseIndex\":-1"));
    }

    @Test
    public void j62BuyingIntentionIsAddedThenEdited() {
        Activity info = personalInfo(login(CUSTOMER_PHONE, CUSTOMER_PASSWORD));
        Activity unlocated = buyingIntention(info); // the device has not found its city yet: no county list
        waitFor(() -> "操作失败,请稍后重试".equals(toast()));
        click(unlocated.findViewById(R.id.layout_chose_area));
        assertEquals("获取当前所在区域失败", toast());
        runServices(); // the location service finds the device in 杭州市
        Activity intention = buyingIntention(info);
        assertTrue(screen(intention).startsWith("意向区域 | 选择区域 | 意向户型 | 选择户型 | 意向价格 | 选择价格 | 提交"));
        click(intention.findViewById(R.id.buying_commit));
        assertEquals("请添加你要选择的区域", toast());
        waitFor(() -> {
            click(intention.findViewById(R.id.layout_chose_area)); // once the county list has come
            return dialog() != null && dialog().isShowing();
        });
        pick(dialog().findViewById(R.id.bottom_dialog_list), 2);
        click(intention.findViewById(R.id.layout_chose_housetype));
        pick(dialog().findViewById(R.id.bottom_dialog_list), 6);
        click(intention.findViewById(R.id.layout_chose_price));
        pick(dialog().findViewById(R.id.bottom_dialog_list), 3);
        click(intention.findViewById(R.id.buying_commit));
        waitFor(intention::isFinishing);
        assertEquals("提交购房意向成功", toast());
        assertEquals("6 1200000-2000000 330108 滨江区 330100", storedIntention("modeType", "priceRange", "countyCode", "countyName", "cityCode"));

        Activity edit = buyingIntention(info);
        assertTrue(screen(edit).startsWith("意向区域 | 滨江区 | 意向户型 | 五室以上 | 意向价格 | 120-200万"));
        click(edit.findViewById(R.id.layout_chose_price));
        pick(dialog().findViewById(R.id.bottom_dialog_list), 0);
        click(edit.findViewById(R.id.buying_commit));
        waitFor(edit::isFinishing);
        assertEquals("修改购房意向成功", toast());
        assertEquals("6 0", storedIntention("modeType", "priceRange"));
    }

    /** The customer's buying intention as the server stored it: the values of these keys. */
    private static String storedIntention(String... keys) {
        com.alibaba.fastjson.JSONObject stored = com.alibaba.fastjson.JSON.parseObject(
                remote(10002, "user/queryBuyIntention.action", "userId=10002")).getJSONArray("data").getJSONObject(0);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) sb.append(sb.length() == 0 ? "" : " ").append(stored.getString(k));
        return sb.toString();
    }

    @Test
    public void j62StoredIntentionWithoutLimitsAndUnchangedCommit() {
        remote(10002, "user/addBuyIntention.action", "userId=10002&countyCode=330106&countyName=%E8%A5%BF%E6%B9%96%E5%8C%BA");
        Activity info = personalInfo(login(CUSTOMER_PHONE, CUSTOMER_PASSWORD));
        Activity edit = buyingIntention(info);
        assertTrue(screen(edit).startsWith("意向区域 | 西湖区 | 意向户型 | 无限制 | 意向价格 | 不限"));
        click(edit.findViewById(R.id.buying_commit));
        assertEquals("未修改购房意向", toast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void j63PersonalInfoEditsNameSexAndPortrait() throws Exception {
        Activity info = personalInfo(login(CUSTOMER_PHONE, CUSTOMER_PASSWORD));
        assertTrue(screen(info).startsWith("头像 | 昵称 | 李先生 | 性别 | 男 | 手机号 | 13900000003 | 购房意向"));
        click(info.findViewById(R.id.personal_nickname_layout));
        AlertDialog d = (AlertDialog) dialog();
        ((EditText) find(d.getWindow().getDecorView(), v -> v instanceof EditText)).setText("小李");
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> screen(info).contains("昵称 | 小李"));
        click(info.findViewById(R.id.personal_sex_layout));
        shadowOf(((AlertDialog) dialog()).getListView()).performItemClick(1);
        waitFor(() -> screen(info).contains("性别 | 女"));
        assertEquals("修改成功", toast());
        String login = remote(0, "user/commonLogin.action", "mobilePhone=13900000003&passwd=7c9a096b35f3db415e533969edda6aee");
        assertTrue(login.contains("\"sex\":2") && login.contains("\"nickName\":\"小李\""));

        click(info.findViewById(R.id.personal_head_layout));
        click(dialog().findViewById(R.id.photo)); // from the gallery
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream f = new FileOutputStream(out.getPath())) { // the cropper writes its result
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> prefs().getObject("logininfo", LoginInfo.class).getUserInfo().getHeadName().startsWith("head10002_"));
        assertEquals("修改成功", toast());
    }

    @Test
    public void j64ProjectLocationOnTheMapAndNavigation() {
        Activity home = login(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        RecyclerView feed = home.findViewById(R.id.main_recyclerView);
        waitFor(() -> feed.getChildCount() > 0);
        click(feed.getChildAt(0));
        Activity project = next(home);
        waitFor(() -> !((TvrActivity) project).getSupportFragmentManager().getFragments().isEmpty()); // the project has loaded
        click(project.findViewById(R.id.tvr_rbtn_2)); // 交通出行
        waitFor(() -> project.findViewById(R.id.traffic_location_layout) != null);
        click(project.findViewById(R.id.traffic_location_layout));
        Activity map = next(project);
        click(map.findViewById(R.id.tvr_map_navi));
        Intent navi = shadowOf(map).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertTrue(navi.getDataString().startsWith("androidamap://navi?") && navi.getDataString().contains("&lat=30.2845&lon=120.0912&"));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no navigation app installed
        click(map.findViewById(R.id.tvr_map_navi));
        assertEquals("您未安装高德地图客户端，请先安装！", toast());
    }
}
