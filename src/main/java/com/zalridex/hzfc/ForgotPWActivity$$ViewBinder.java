/*
 * Connects ForgotPWActivity's annotated fields to the views in its layout and sends the ok and
 * findcode button clicks to the activity's methods of the same names. bind looks up each required
 * view by id in source, casts it to the field's type and stores it on the target. unbind clears
 * the same five fields so the activity no longer holds the views.
 */
package com.zalridex.hzfc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ForgotPWActivity$$ViewBinder<T extends ForgotPWActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'ok'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap calls target.ok() once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.ok();
        }
      });
    view = finder.findRequiredView(source, R.id.findcode, "field 'findcode' and method 'findcode'");
    target.findcode = finder.castView(view, R.id.findcode, "field 'findcode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.findcode();
        }
      });
  }

  @Override public void unbind(T target) {
    target.phone = null;
    target.password = null;
    target.code = null;
    target.ok = null;
    target.findcode = null;
  }
}
