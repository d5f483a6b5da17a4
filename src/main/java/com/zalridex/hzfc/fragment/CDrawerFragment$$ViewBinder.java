/*
 * Wires the drawer fragment's views to its fields and click handlers. bind looks up each view by
 * id in the source, casts it into the matching field on the target, and gives each clickable one a
 * debouncing listener that forwards to the target's onClick or service. unbind nulls the same
 * eleven fields so the fragment keeps no view references after its view is torn down. Every lookup
 * is required, so bind can only run on a fully inflated drawer layout.
 */
package com.zalridex.hzfc.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalridex.hzfc.R;

public class CDrawerFragment$$ViewBinder<T extends CDrawerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and this
    // description string names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.drawer_c_portrait, "field 'drawerCPortrait' and method 'onClick'");
    target.drawerCPortrait = finder.castView(view, R.id.drawer_c_portrait, "field 'drawerCPortrait'");
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a quick
    // double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Forwarding the clicked view lets the single onClick switch on its id.
        target.onClick(p0);
      }
    });
    // The name text gets no listener because it is display only.
    view = finder.findRequiredView(source, R.id.drawer_name, "field 'drawerName'");
    target.drawerName = finder.castView(view, R.id.drawer_name, "field 'drawerName'");
    view = finder.findRequiredView(source, R.id.drawer_c_activities, "field 'drawerCActivities' and method 'onClick'");
    target.drawerCActivities = finder.castView(view, R.id.drawer_c_activities, "field 'drawerCActivities'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This item calls service() rather than onClick, so onClick's switch has no case for this id.
    view = finder.findRequiredView(source, R.id.drawer_service, "field 'drawerService' and method 'service'");
    target.drawerService = finder.castView(view, R.id.drawer_service, "field 'drawerService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.service();
      }
    });
    view = finder.findRequiredView(source, R.id.drawer_bug_intention, "field 'drawerBugIntention' and method 'onClick'");
    target.drawerBugIntention = finder.castView(view, R.id.drawer_bug_intention, "field 'drawerBugIntention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drawer_c_helper, "field 'drawerCHelper' and method 'onClick'");
    target.drawerCHelper = finder.castView(view, R.id.drawer_c_helper, "field 'drawerCHelper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drawer_c_style, "field 'drawerCStyle' and method 'onClick'");
    target.drawerCStyle = finder.castView(view, R.id.drawer_c_style, "field 'drawerCStyle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drawer_c_about, "field 'drawerCAbout' and method 'onClick'");
    target.drawerCAbout = finder.castView(view, R.id.drawer_c_about, "field 'drawerCAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drawer_c_setting, "field 'drawerCSetting' and method 'onClick'");
    target.drawerCSetting = finder.castView(view, R.id.drawer_c_setting, "field 'drawerCSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drawer_c_exit, "field 'drawerCExit' and method 'onClick'");
    target.drawerCExit = finder.castView(view, R.id.drawer_c_exit, "field 'drawerCExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The red dot comes from id point_redabout and is display only, with its visibility set by the
    // fragment.
    view = finder.findRequiredView(source, R.id.point_redabout, "field 'redImage'");
    target.redImage = finder.castView(view, R.id.point_redabout, "field 'redImage'");
  }

  /**
   * Only the fields are cleared, and the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.drawerCPortrait = null;
    target.drawerName = null;
    target.drawerCActivities = null;
    target.drawerService = null;
    target.drawerBugIntention = null;
    target.drawerCHelper = null;
    target.drawerCStyle = null;
    target.drawerCAbout = null;
    target.drawerCSetting = null;
    target.drawerCExit = null;
    target.redImage = null;
  }
}
