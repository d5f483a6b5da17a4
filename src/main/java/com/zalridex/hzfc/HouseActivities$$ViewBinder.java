/*
 * Binds HouseActivities' list and empty-hint fields to the required views with those ids in
 * source, casting each one to its field type. unbind sets both fields back to null.
 */
package com.zalridex.hzfc;

import android.view.View;

import butterknife.ButterKnife;

public class HouseActivities$$ViewBinder<T extends HouseActivities> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.houseactivities_recyclerView, "field 'listView'");
    target.listView = finder.castView(view, R.id.houseactivities_recyclerView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_hint_noactivity, "field 'noactivityTv'");
    target.noactivityTv = finder.castView(view, R.id.tv_hint_noactivity, "field 'noactivityTv'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.noactivityTv = null;
  }
}
