/*
 * Binds CapitalInfoActivity's list field to the capital_info_lv view on bind and clears it on
 * unbind, so the activity holds no view reference afterward.
 */
package com.zalridex.hzfc;

import android.view.View;

import butterknife.ButterKnife;

public class CapitalInfoActivity$$ViewBinder<T extends com.zalridex.hzfc.CapitalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.capital_info_lv, "field 'capitalInfoLv'");
    target.capitalInfoLv = finder.castView(view, R.id.capital_info_lv, "field 'capitalInfoLv'");
  }

  @Override public void unbind(T target) {
    target.capitalInfoLv = null;
  }
}
