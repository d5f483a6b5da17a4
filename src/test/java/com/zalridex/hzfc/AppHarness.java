package com.zalridex.hzfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalridex.hzfc.application.BaseApplication;
import com.zalridex.hzfc.db.DbOpenHelper;
import com.zalridex.hzfc.server.BackendServer;
import com.zalridex.hzfc.utils.NetWorkRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as its host would: the backend replacement as the JVM's proxy, the manifest's launcher activity
 * first, and each screen that a screen starts built from the Intent it sent.
 */
public abstract class AppHarness {
    protected BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
    }

    /** The host device has a default ringtone and notification sound. */
    @Before
    public void deviceSounds() {
        for (int type : new int[]{RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), RingtoneManager.getDefaultUri(type)),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
    }

    @After
    public void stopServer() {
        idle(); // lets ButterKnife's click guard (a static flag, reset by a posted task) open again
        server.stop();
        // The process ends with the test: its database helper (a static singleton), the city it located and the
        // identity its requests carry go with it.
        DbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).closeDB();
        BaseApplication.cityName = "";
        for (String f : new String[]{"hearderUserId", "hearderCompId", "hearderChannelId"}) ReflectionHelpers.setStaticField(NetWorkRequest.class, f, null);
    }

    /** Starts the activity that the manifest names as LAUNCHER. */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        return start(main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
    }

    public static final String CONSULTANT_PHONE = "13800000002", CONSULTANT_PASSWORD = "guwen123";
    public static final String CUSTOMER_PHONE = "13900000003", CUSTOMER_PASSWORD = "kehu1234";

    /** From the start: phone login with these credentials; returns the main screen that the login opens. */
    public static <T extends Activity> T login(String phone, String password) {
        Activity start = launch();
        start.findViewById(R.id.login_mobile_layout).performClick();
        idle();
        ((TextView) start.findViewById(R.id.input_phone_et)).setText(phone);
        ((TextView) start.findViewById(R.id.input_pwd_et)).setText(password);
        start.findViewById(R.id.bt_ok).performClick();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        return next(start);
    }

    /** Builds, creates and resumes the activity that the intent names. */
    public static <T extends Activity> T start(Intent intent) {
        return AppHarness.<T>controller(intent).get();
    }

    /** Like start(), keeping the controller to drive the screen's later lifecycle. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // As the system does: an activity that finishes in onCreate is neither started nor resumed.
            ActivityController<T> controller = Robolectric.buildActivity(c, intent).create();
            if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity that {@code from} started, built and resumed; null if it started none. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /**
     * The app opened again with the session saved: the launcher routes it to the main screen and finishes in
     * onCreate; returns that main screen.
     */
    public static <T extends Activity> T reopen() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        Activity start = Robolectric.buildActivity(WeChatActivity.class).create().get();
        idle();
        return next(start);
    }

    /** As the host does, runs the services that the app started or bound (Robolectric only records them). */
    @SuppressWarnings("unchecked")
    public static void runServices() {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveService(i, 0);
            if (r == null) continue; // another app's service
            try {
                Class<? extends Service> c = (Class<? extends Service>) Class.forName(r.serviceInfo.name);
                if (IntentService.class.isAssignableFrom(c)) {
                    Robolectric.buildIntentService((Class<? extends IntentService>) c, i).create().handleIntent();
                } else {
                    Robolectric.buildService(c, i).create().bind();
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
    }

    /** A request to the backend from another device of user userId (0: nobody signed in); a GET when form is null. */
    public static String remote(int userId, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : "http://api.example/" + path).openConnection();
            if (userId != 0) c.setRequestProperty("userId", String.valueOf(userId));
            c.setRequestProperty("compId", "MFB7555601");
            c.setRequestProperty("channelId", "1");
            if (form != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts that the screen shows, in view order. */
    public static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The texts shown under a view, in view order. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
