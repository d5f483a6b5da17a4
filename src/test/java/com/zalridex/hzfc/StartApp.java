package com.zalridex.hzfc;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: `mvn -B test -Dtest=StartApp` opens the launcher screen and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppHarness {
    @Test
    public void start() {
        Activity a = launch();
        System.out.println("Started " + a.getClass().getSimpleName() + " (backend on 127.0.0.1:" + server.port() + ")");
        System.out.println("Screen: " + screen(a));
    }
}
