package com.zalridex.hzfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalridex.hzfc.service.NetworkService;
import com.zalridex.hzfc.utils.MFBPreference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The consultant's side from the start, plus what a test needs to read and prepare the server's state. */
@Config(qualifiers = "w360dp-h740dp")
public abstract class ClientHarness extends AppHarness {
    static final String ME = "10001", LI_PHONE = "13900000003";

    /** Lets the click debouncing of the screens (shared by all tests) settle. */
    @org.junit.After
    public void settle() {
        idle();
    }

    /** Logs the consultant in; the host runs the services that the login starts (they load the tag sets). */
    static BMainActivity consultant() {
        BMainActivity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        MFBPreference pref = new MFBPreference(main);
        waitFor(() -> {
            for (Intent i; (i = app.getNextStartedService()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(NetworkService.class.getName()))
                    Robolectric.buildIntentService(NetworkService.class, i).create().handleIntent();
            return pref.contains("spotTags");
        });
        return main;
    }

    static ActivityController<MyClientActivity> myClients(BMainActivity main) {
        main.findViewById(R.id.floating_menu_client).performClick();
        return nextController(main);
    }

    /** Like next(), keeping the controller for lifecycle steps. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> nextController(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        try {
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup();
            idle();
            return c;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds the screen that {@code from} started for a result, lets {@code user} act on it, and hands its result back. */
    static <T extends Activity> T forResult(Activity from, java.util.function.Consumer<T> user) {
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        T screen = next(from);
        user.accept(screen);
        idle();
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        return screen;
    }

    /** A request to the backend as the user {@code userId} (to prepare or read the server's state). */
    static JSONObject api(String userId, String path, String... kv) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://e.housing.example/user/" + path + ".action").openConnection();
            c.setRequestProperty("userId", userId);
            c.setRequestProperty("compId", "MFB7555601");
            c.setRequestProperty("channelId", "1");
            c.setDoOutput(true);
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2)
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a client for me; returns its details. */
    static JSONObject client(String name, String phone) {
        api(ME, "inputCustomInfo", "userName", name, "mobilePhone", phone);
        JSONObject found = api(ME, "queryAcCustomInfo", "type", "1", "search", phone).getJSONArray("data").getJSONObject(0);
        return api(ME, "queryCustomDetail", "inputId", found.getString("inputId")).getJSONObject("data");
    }

    /** Opens the register screen from my clients, once its list has loaded (a user types only then). */
    static RegisterClientActivity registerScreen(MyClientActivity mc) {
        shadowOf(mc).clickMenuItem(R.id.myclient_register);
        RegisterClientActivity reg = next(mc);
        waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) reg.findViewById(R.id.registerclient_swiperefreshlayout)).isRefreshing());
        return reg;
    }

    /** Waits for the app's short share link (fetched when an invite screen opens; a user invites only later). */
    static void shortLinkFetched() {
        MFBPreference pref = new MFBPreference(RuntimeEnvironment.getApplication());
        waitFor(() -> pref.contains(com.zalridex.hzfc.utils.Constants.PreferenceKey.SHARE_URL));
    }

    /** The texts shown under a view, in view order. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Taps the item that shows {@code text} in a list or grid under {@code root}. */
    static boolean pick(View root, String text) {
        if (root instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) root;
            for (int i = 0; i < list.getChildCount(); i++)
                if (texts(list.getChildAt(i)).equals(text + " | ")) {
                    int position = list.getFirstVisiblePosition() + i;
                    return list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                }
        }
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (pick(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    /** Sets a date in the date picker that the screen opened. */
    static void chooseDate(int year, int month, int day) {
        android.app.DatePickerDialog d = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
