package com.zalridex.hzfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalridex.hzfc.utils.MFBPreference;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Steps of the customer's and the background jobs: what the host, the server side and the user do. */
public abstract class CustomerSteps extends AppHarness {


    /** The consultant registers the seeded customer as a client: he becomes the customer's exclusive consultant. */
    static void assignConsultant() {
        remote(10001, "user/inputCustomInfo.action", "mobilePhone=" + CUSTOMER_PHONE + "&userName=LiHua");
    }


    /** Drops the screens started so far that the test did not open. */
    static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle();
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
