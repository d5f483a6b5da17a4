package com.zalridex.hzfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalridex.hzfc.service.NetworkService;
import com.zalridex.hzfc.utils.MFBPreference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Steps of the customer's and the background jobs: what the host, the server side and the user do. */
public abstract class CustomerSteps extends AppHarness {

    /** A request to the backend replacement as the given user (null: nobody signed in). */
    static String post(String path, String userId, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/" + path).openConnection();
            c.setDoOutput(true);
            if (userId != null) c.setRequestProperty("userId", userId);
            c.setRequestProperty("compId", "MFB7555601");
            c.setRequestProperty("channelId", "1");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The consultant registers the seeded customer as a client: he becomes the customer's exclusive consultant. */
    static void assignConsultant() {
        post("user/inputCustomInfo.action", "10001", "mobilePhone=" + CUSTOMER_PHONE + "&userName=LiHua");
    }

    /**
     * The app opened again with the session saved: the launcher routes it to the main screen and finishes in
     * onCreate, so (as on a device) it is not started or resumed.
     */
    static Activity reopen() {
        forgetStarted();
        return next(Robolectric.buildActivity(WeChatActivity.class).create().get());
    }

    /** Drops the screens started so far that the test did not open. */
    static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle();
        }
    }

    /** Like next(), but keeps the controller to drive the screen's later lifecycle. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> nextKept(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<Activity> c = Robolectric.buildActivity(type, intent).setup();
            idle();
            return c;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The host runs the services the app started (Robolectric only records them). */
    static void runServices() {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(NetworkService.class.getName())) {
                Robolectric.buildIntentService(NetworkService.class, i).create().startCommand(0, 1);
            }
        }
    }

    /** The host's task list: the activity is in front. */
    static void onTop(Activity a) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = a.getComponentName();
        shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }

    /** A tap, then the frames after it (ButterKnife ignores a second tap within the same frame). */
    static void click(View v) {
        v.performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks a row of the bottom sheet list that is showing. */
    static void pick(int position) {
        ListView list = dialog().findViewById(R.id.bottom_dialog_list);
        shadowOf(list).performItemClick(position);
        idle();
    }

    static MFBPreference prefs() {
        return new MFBPreference(RuntimeEnvironment.getApplication());
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
