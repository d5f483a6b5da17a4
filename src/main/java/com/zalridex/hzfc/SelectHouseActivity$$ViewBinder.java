/*
 * Connects SelectHouseActivity's lv_select_houses list to its layout view when ButterKnife binds
 * the activity, failing with the quoted field name if the view is missing, and clears the field on
 * unbind.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class SelectHouseActivity$$ViewBinder<T extends SelectHouseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_select_houses, "field 'lv_select_houses'");
    target.lv_select_houses = finder.castView(view, R.id.lv_select_houses, "field 'lv_select_houses'");
  }

  @Override public void unbind(T target) {
    target.lv_select_houses = null;
  }
}
