/*
 * Finds CodeActivity's six views by id and stores each in its field. It also wires three of them,
 * next, findcode and agreedCode, to the activity's next(), findcode() and agreed() methods. Each
 * link goes through ButterKnife's DebouncingOnClickListener, which drops a second click that
 * arrives before the first has been handled. A quick double tap therefore cannot send two network
 * requests. unbind clears the fields.
 */
package com.zalridex.hzfc;

import android.view.View;

public class CodeActivity$$ViewBinder<T extends com.zalridex.hzfc.CodeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    // The view is already cast into target.next, and this click listener calls the activity method
    // of the same name.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.next();
        }
      });
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.findcode, "field 'findcode' and method 'findcode'");
    target.findcode = finder.castView(view, R.id.findcode, "field 'findcode'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.findcode();
        }
      });
    // Binds the agreement text to agreed(), which opens the user agreement page.
    view = finder.findRequiredView(source, R.id.agreed_code, "field 'agreedCode' and method 'agreed'");
    target.agreedCode = finder.castView(view, R.id.agreed_code, "field 'agreedCode'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.agreed();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.phone = null;
    target.code = null;
    target.next = null;
    target.checkBox = null;
    target.findcode = null;
    target.agreedCode = null;
  }
}
