/*
 * Binds the old-password field, the new-password field and the ok button of
 * ChangePasswordActivity, routes taps on the button to its ok() method, and nulls all three fields
 * on unbind.
 */
package com.zalridex.hzfc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChangePasswordActivity$$ViewBinder<T extends com.zalridex.hzfc.ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'ok'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // quick double tap does not call ok() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.ok();
      }
    });
    view = finder.findRequiredView(source, R.id.new_password, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.new_password, "field 'newPassword'");
  }

  @Override public void unbind(T target) {
    target.password = null;
    target.ok = null;
    target.newPassword = null;
  }
}
