/*
 * ButterKnife binder for MapActivity: it looks up each layout view by id, casts it and stores it
 * in the matching package-visible field, and unbind later clears those fields.
 */
package com.zalridex.hzfc;

import android.view.View;

import butterknife.ButterKnife;

public class MapActivity$$ViewBinder<T extends com.zalridex.hzfc.MapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so a missing id fails the lookup while binding. The field name in each
   * message identifies the failing view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.customer_map, "field 'map'");
    target.map = finder.castView(view, R.id.customer_map, "field 'map'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.replace_fragment, "field 'replaceFragment'");
    target.replaceFragment = finder.castView(view, R.id.replace_fragment, "field 'replaceFragment'");
    view = finder.findRequiredView(source, R.id.work_spread, "field 'workSpread'");
    target.workSpread = finder.castView(view, R.id.work_spread, "field 'workSpread'");
    view = finder.findRequiredView(source, R.id.home_spread, "field 'homeSpread'");
    target.homeSpread = finder.castView(view, R.id.home_spread, "field 'homeSpread'");
    view = finder.findRequiredView(source, R.id.id_iv_tabline, "field 'idIvTabline'");
    target.idIvTabline = finder.castView(view, R.id.id_iv_tabline, "field 'idIvTabline'");
    view = finder.findRequiredView(source, R.id.memberAbs, "field 'memberAbs'");
    target.memberAbs = finder.castView(view, R.id.memberAbs, "field 'memberAbs'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Clears every reference bound above, so later use of these fields after unbinding will find
   * null.
   */
  @Override public void unbind(T target) {
    target.map = null;
    target.drawerLayout = null;
    target.replaceFragment = null;
    target.workSpread = null;
    target.homeSpread = null;
    target.idIvTabline = null;
    target.memberAbs = null;
    target.container = null;
  }
}
