/*
 * Connects a ResetPwdFragment to the views of its layout and releases them again. bind looks up
 * each required view by id in source and casts it into the matching target field. For the back and
 * next buttons it also installs a debouncing click listener that forwards to target.onClick.
 * unbind nulls the same four fields, and bind must run before the fragment reads any of them.
 */
package com.zalridex.hzfc.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalridex.hzfc.R;

public class ResetPwdFragment$$ViewBinder<T extends ResetPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so a layout without this
    // button cannot be bound.
    view = finder.findRequiredView(source, R.id.back_reset_btn, "field 'backResetBtn' and method 'onClick'");
    target.backResetBtn = finder.castView(view, R.id.back_reset_btn, "field 'backResetBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_reset_btn, "field 'nextResetBtn' and method 'onClick'");
    target.nextResetBtn = finder.castView(view, R.id.next_reset_btn, "field 'nextResetBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.new_password_et, "field 'newPwdEt'");
    target.newPwdEt = finder.castView(view, R.id.new_password_et, "field 'newPwdEt'");
  }

  /**
   * Clearing the fields stops the fragment from holding views after its view hierarchy is gone.
   */
  @Override public void unbind(T target) {
    target.backResetBtn = null;
    target.nextResetBtn = null;
    target.phoneEt = null;
    target.newPwdEt = null;
  }
}
