package com.zalridex.hzfc;

import static org.robolectric.Shadows.shadowOf;


import com.alibaba.fastjson.JSONObject;
import com.zalridex.hzfc.utils.MFBPreference;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


/** The consultant's side from the start, plus what a test needs to read and prepare the server's state. */
@Config(qualifiers = "w360dp-h740dp")
public abstract class ClientHarness extends AppHarness {
    static final int ME = 10001;
    static final String LI_PHONE = "13900000003";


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



    /** Registers a client for me; returns its details. */
    static JSONObject client(String name, String phone) {
        api(ME, "user/inputCustomInfo.action", "userName", name, "mobilePhone", phone);
        JSONObject found = api(ME, "user/queryAcCustomInfo.action", "type", "1", "search", phone).getJSONArray("data").getJSONObject(0);
        return api(ME, "user/queryCustomDetail.action", "inputId", found.getString("inputId")).getJSONObject("data");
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



    /** Sets a date in the date picker that the screen opened. */
    static void chooseDate(int year, int month, int day) {
        android.app.DatePickerDialog d = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
