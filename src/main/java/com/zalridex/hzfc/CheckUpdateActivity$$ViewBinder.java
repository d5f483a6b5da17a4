/*
 * Binds CheckUpdateActivity's version label and update link, sends taps on the link to Commit(),
 * and nulls both fields on unbind.
 */
package com.zalridex.hzfc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CheckUpdateActivity$$ViewBinder<T extends com.zalridex.hzfc.CheckUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_bat, "field 'showBat'");
    target.showBat = finder.castView(view, R.id.show_bat, "field 'showBat'");
    view = finder.findRequiredView(source, R.id.new_versions, "field 'newversion' and method 'Commit'");
    target.newversion = finder.castView(view, R.id.new_versions, "field 'newversion'");
    // The listener is attached to the same view stored in newversion, so hiding that view in the
    // activity also removes the tap target; debouncing keeps a double tap from opening the page
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Commit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.showBat = null;
    target.newversion = null;
  }
}
