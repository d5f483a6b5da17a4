package com.zalridex.hzfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the consultant-profile and online-guide tests: the other party's device, the host's services. */
public abstract class GuideHarness extends AppHarness {
    static final int CONSULTANT_ID = 10001, CUSTOMER_ID = 10002;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** As the host does, destroys the screens opened here that finished (all of them after a test): call screens keep
     * process-wide state (BaseApplication.isOpenCall) until destroyed. */
    @After
    public void closeScreens() {
        closeFinished(true);
    }

    void closeFinished(boolean all) {
        for (ActivityController<?> c : new ArrayList<>(opened))
            if (all || c.get().isFinishing()) {
                c.pause().stop().destroy();
                opened.remove(c);
            }
        idle();
    }

    /** Builds the activity an intent names, and destroys it after the test. */
    <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }


    /** The newest activity that a started for a result (the system pickers are the host's). */
    static Intent lastForResult(Activity a) {
        Intent newest = shadowOf(a).getNextStartedActivityForResult().intent;
        while (shadowOf(a).getNextStartedActivityForResult() != null) ;
        return newest;
    }


    /** The consultant, signed in, with the customer registered as client: the client's details screen. */
    Activity clientDetails() throws Exception {
        remote(CONSULTANT_ID, "user/inputCustomInfo.action", "mobilePhone=" + CUSTOMER_PHONE + "&userName=李华"); // from the consultant's other device
        Activity main = login(CONSULTANT_PHONE, CONSULTANT_PASSWORD);
        runServices();
        return clientDetails(main);
    }
}
