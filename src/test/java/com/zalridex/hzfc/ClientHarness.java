package com.zalridex.hzfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalridex.hzfc.utils.MFBPreference;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The consultant's side from the start, plus what a test needs to read and prepare the server's state. */
@Config(qualifiers = "w360dp-h740dp")
public abstract class ClientHarness extends AppHarness {
    static final String ME = "10001", LI_PHONE = "13900000003";


    /** Logs the consultant in; the host runs the services that the login starts (they load the tag sets). */
    static BMainActivity consultant() {
        BMainActivity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        MFBPreference pref = new MFBPreference(main);
        waitFor(() -> {
            runServices();
            return pref.contains("spotTags");
        });
        return main;
    }

    static ActivityController<MyClientActivity> myClients(BMainActivity main) {
        main.findViewById(R.id.floating_menu_client).performClick();
        return controller(shadowOf(main).getNextStartedActivity());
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
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        return JSON.parseObject(remote(Integer.parseInt(userId), "http://e.housing.example/user/" + path + ".action", form.toString()));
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
