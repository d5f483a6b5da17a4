/*
 * Binds InterestActivity's rate input and list fields to the required views with those ids in
 * source, casting each one to its field type. unbind sets both fields back to null.
 */
package com.zalridex.hzfc;

import android.view.View;

import butterknife.ButterKnife;

public class InterestActivity$$ViewBinder<T extends InterestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.interest_et, "field 'interest_et'");
    target.interest_et = finder.castView(view, R.id.interest_et, "field 'interest_et'");
    view = finder.findRequiredView(source, R.id.interest_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.interest_lv, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.interest_et = null;
    target.mListView = null;
  }
}
