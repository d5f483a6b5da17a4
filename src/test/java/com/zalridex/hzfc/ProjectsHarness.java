package com.zalridex.hzfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;


import org.robolectric.shadows.ShadowDialog;


/** What the feed, project and VR tests share: finding rows, opening a project. */
public abstract class ProjectsHarness extends AppHarness {

    /** Lays a view out on a phone-sized screen, as the window would. */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        idle();
    }

    /** The first row of a list that holds a view with this id. */
    static View row(ViewGroup list, int id) {
        waitFor(() -> {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(id) != null) return true;
            return false;
        });
        for (int i = 0; ; i++) if (list.getChildAt(i).findViewById(id) != null) return list.getChildAt(i);
    }

    /** The main screen's feed once the projects have arrived. */
    static RecyclerView feed(Activity main) {
        RecyclerView rv = main.findViewById(R.id.main_recyclerView);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        layout(rv);
        return rv;
    }

    /** Taps the project in the feed; returns the VR screen once its details and the scene have loaded. */
    static TvrActivity openProject(Activity main) {
        row(feed(main), R.id.item_defaule_name).performClick();
        TvrActivity vr = next(main);
        waitFor(() -> vr.findViewById(R.id.tvr_holder_iv).getVisibility() == View.GONE
                && !vr.getSupportFragmentManager().getFragments().isEmpty());
        return vr;
    }

    /** Checks a tab of the VR screen. */
    static String tab(TvrActivity vr, int id) {
        vr.findViewById(id).performClick();
        idle();
        return screen(vr);
    }

    /** Presses and releases the back key. */
    static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The share sheet once it is showing. */
    static Dialog shareSheet() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_weixin) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The intent of the screen that {@code a} started last, left for next(). */
    static Intent started(Activity a) {
        return shadowOf(a).peekNextStartedActivity();
    }
}
