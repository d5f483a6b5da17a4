package com.zalridex.hzfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalridex.hzfc.application.BaseApplication;
import com.zalridex.hzfc.db.DbOpenHelper;
import com.zalridex.hzfc.server.BackendServer;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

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
        forgetStarted();
        Activity start = Robolectric.buildActivity(WeChatActivity.class).create().get();
        idle();
        return next(start);
    }

    /** Drops the screens started so far that the test did not open. */
    public static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle();
        }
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

    /** Builds the screen that {@code from} started for a result, lets {@code user} act on it, and hands its result back. */
    public static <T extends Activity> T forResult(Activity from, Consumer<T> user) {
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        T screen = next(from);
        user.accept(screen);
        idle();
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        return screen;
    }

    /** Restarts the backend replacement on a changed copy of its seed. */
    public void reseed(UnaryOperator<String> change) {
        try {
            Path seed = Files.createTempFile("seed", ".json");
            Files.writeString(seed, change.apply(Files.readString(Paths.get("stubs", "server", "seed.json"))));
            server.stop();
            server = BackendServer.start(seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The first view under v (itself included) that passes the test; null if none does. */
    public static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), p);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The consultant registers the seeded customer as a client: he becomes the customer's exclusive consultant. */
    public static void assignConsultant() {
        remote(10001, "user/inputCustomInfo.action", "mobilePhone=" + CUSTOMER_PHONE + "&userName=LiHua");
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static MFBPreference prefs() {
        return new MFBPreference(RuntimeEnvironment.getApplication());
    }

    /** From the consultant's main screen: my clients, then the first client's details once they show. */
    public static Activity clientDetails(Activity main) {
        main.findViewById(R.id.floating_menu_client).performClick();
        Activity clients = next(main);
        RecyclerView list = clients.findViewById(R.id.clientfragment_recyclerView);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.list_item_layout).performClick();
        Activity details = next(clients);
        waitFor(() -> screen(details).contains(CUSTOMER_PHONE));
        return details;
    }

    /** Logs out from the main screen's drawer, confirmed; returns the screen that opens then. */
    public static Activity logout(Activity main) {
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(main instanceof BMainActivity ? R.id.drawer_b_exit : R.id.drawer_c_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main);
    }

    /** The host's task list: the activity is in front. */
    public static void onTop(Activity a) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = a.getComponentName();
        shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }

    /** A request like remote(), its form made of name/value pairs; the server's JSON answer. */
    public static JSONObject api(int userId, String path, String... kv) {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        return JSON.parseObject(remote(userId, path, form.toString()));
    }

    /** Runs with the network gone: the proxy that every request goes through is a closed port. */
    public static void offline(Runnable r) {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            r.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** A tap, then the main looper runs: ButterKnife's click guard (shared by all screens) opens again only then. */
    public static void click(View v) {
        v.performClick();
        idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void click(View v, int id) {
        click(v.findViewById(id));
    }

    public static void type(Activity a, int id, String s) {
        type(a.getWindow().getDecorView(), id, s);
    }

    /** Types over the field's text, as the keyboard edits it in place. */
    public static void type(View v, int id, String s) {
        Editable text = ((EditText) v.findViewById(id)).getText();
        text.replace(0, text.length(), s);
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the row at this position of a list, as its adapter makes it. */
    public static void pick(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Taps the item that shows {@code text} in a list or grid under {@code root}. */
    public static boolean pick(View root, String text) {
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
