package com.zalridex.easemob.controller;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's chat helper: keeps the stack of the app's screens that are in front (pushed on resume, popped on stop).
 */
public class DemoHXSDKHelper extends HXSDKHelper {

    private final List<Activity> activityList = new ArrayList<>();

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    @Override
    public boolean hasForegroundActivies() {
        return activityList.size() != 0;
    }
}
