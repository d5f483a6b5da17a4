/*
 * Connects the drawer fragment's fields and click handling to the views of its inflated layout.
 * bind() looks up each required view by id in source, casts it to the field's type and stores it
 * on the target. Eleven of the views also get a debouncing click listener that forwards to
 * target.onClick(View), where one switch on the view id handles every button. unbind() reverses
 * only the field assignments, so bind must run before any field is read and unbind after the last
 * use.
 */
package com.zalridex.hzfc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalridex.hzfc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BDrawerFragment$$ViewBinder<T extends com.zalridex.hzfc.fragment.BDrawerFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The order of lookups does not matter, because each block only reads from source and writes
     * one field or listener. If any id is missing from the layout, findRequiredView throws and the
     * rest of the bindings are skipped, so binding either completes or fails loudly.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view7;
        // The description string is used only to build the exception message when the lookup or
        // the cast fails. The cast fails when the layout's widget type does not match the field,
        // for example a plain ImageView where a CircleImageView is expected.
        view7 = finder.findRequiredView(source, R.id.drawer_b_portrait, "field 'drawerBPortrait' and method 'onClick'");
        target.drawerBPortrait = finder.castView(view7, R.id.drawer_b_portrait, "field 'drawerBPortrait'");
        // ButterKnife's debouncing listener drops a second click that arrives before the main
        // thread has handled its next posted task. A rapid double tap therefore reaches onClick
        // only once.
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view6;
        // The name label is bound as a field only, with no click listener, because the fragment
        // only sets its text.
        view6 = finder.findRequiredView(source, R.id.drawer_b_name, "field 'drawerBName'");
        target.drawerBName = finder.castView(view6, R.id.drawer_b_name, "field 'drawerBName'");

        View view5;
        view5 = finder.findRequiredView(source, R.id.drawer_impression, "field 'drawerImpression' and method 'onClick'");
        target.drawerImpression = finder.castView(view5, R.id.drawer_impression, "field 'drawerImpression'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4;
        view4 = finder.findRequiredView(source, R.id.drawer_path, "field 'drawerPath' and method 'onClick'");
        target.drawerPath = finder.castView(view4, R.id.drawer_path, "field 'drawerPath'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3;
        view3 = finder.findRequiredView(source, R.id.drawer_b_activities, "field 'drawerBActivities' and method 'onClick'");
        target.drawerBActivities = finder.castView(view3, R.id.drawer_b_activities, "field 'drawerBActivities'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2;
        view2 = finder.findRequiredView(source, R.id.drawer_qr, "field 'drawerQr' and method 'onClick'");
        target.drawerQr = finder.castView(view2, R.id.drawer_qr, "field 'drawerQr'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        View view1;
        view1 = finder.findRequiredView(source, R.id.drawer_b_helper, "field 'drawerBHelper' and method 'onClick'");
        target.drawerBHelper = finder.castView(view1, R.id.drawer_b_helper, "field 'drawerBHelper'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View view;
        view = finder.findRequiredView(source, R.id.drawer_b_style, "field 'drawerBStyle' and method 'onClick'");
        target.drawerBStyle = finder.castView(view, R.id.drawer_b_style, "field 'drawerBStyle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view8;
        view8 = finder.findRequiredView(source, R.id.drawer_b_about, "field 'drawerBAbout' and method 'onClick'");
        target.drawerBAbout = finder.castView(view8, R.id.drawer_b_about, "field 'drawerBAbout'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view9;
        view9 = finder.findRequiredView(source, R.id.drawer_b_setting, "field 'drawerBSetting' and method 'onClick'");
        target.drawerBSetting = finder.castView(view9, R.id.drawer_b_setting, "field 'drawerBSetting'");
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view10;
        view10 = finder.findRequiredView(source, R.id.drawer_b_exit, "field 'drawerBExit' and method 'onClick'");
        target.drawerBExit = finder.castView(view10, R.id.drawer_b_exit, "field 'drawerBExit'");
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view11;
        // The red-dot indicator is bound without a listener, and the fragment only toggles its
        // visibility.
        view11 = finder.findRequiredView(source, R.id.point_redabout_b, "field 'redImage'");
        target.redImage = finder.castView(view11, R.id.point_redabout_b, "field 'redImage'");

        //头像
        View view12 = finder.findRequiredView(source, R.id.ll_headimage, "method 'onClick'");
        // This container has a listener but no field, because the fragment only needs its clicks,
        // which fall through to the same branch as the portrait.
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared, and the click listeners stay attached to views that are
     * discarded with the fragment's view. After this call every bound field is null until bind
     * runs again.
     */
    @Override
    public void unbind(T target) {
        target.drawerBPortrait = null;
        target.drawerBName = null;
        target.drawerImpression = null;
        target.drawerPath = null;
        target.drawerBActivities = null;
        target.drawerQr = null;
        target.drawerBHelper = null;
        target.drawerBStyle = null;
        target.drawerBAbout = null;
        target.drawerBSetting = null;
        target.drawerBExit = null;
        target.redImage = null;
    }
}
