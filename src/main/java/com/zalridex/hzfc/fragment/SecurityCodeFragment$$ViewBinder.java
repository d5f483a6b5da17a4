/*
 * Connects a SecurityCodeFragment to its layout: the back and verify buttons plus the four code
 * entry boxes phone1 to phone4. bind finds each required view by id in source and casts it into
 * the matching target field. Both buttons get a debouncing click listener that forwards to
 * target.onClick, so the fragment's switch on view id chooses the action. unbind nulls all six
 * fields, and the fragment may read them only between bind and unbind.
 */
package com.zalridex.hzfc.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalridex.hzfc.R;

public class SecurityCodeFragment$$ViewBinder<T extends SecurityCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with this description instead of leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.back_code_btn, "field 'backCodeBtn' and method 'onClick'");
    target.backCodeBtn = finder.castView(view, R.id.back_code_btn, "field 'backCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verify_code_btn, "field 'verifyCodeBtn' and method 'onClick'");
    target.verifyCodeBtn = finder.castView(view, R.id.verify_code_btn, "field 'verifyCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone1, "field 'phone1'");
    target.phone1 = finder.castView(view, R.id.phone1, "field 'phone1'");
    view = finder.findRequiredView(source, R.id.phone2, "field 'phone2'");
    target.phone2 = finder.castView(view, R.id.phone2, "field 'phone2'");
    view = finder.findRequiredView(source, R.id.phone3, "field 'phone3'");
    target.phone3 = finder.castView(view, R.id.phone3, "field 'phone3'");
    view = finder.findRequiredView(source, R.id.phone4, "field 'phone4'");
    target.phone4 = finder.castView(view, R.id.phone4, "field 'phone4'");
  }

  /**
   * Releases all six view references so the fragment does not keep the destroyed hierarchy alive.
   */
  @Override public void unbind(T target) {
    target.backCodeBtn = null;
    target.verifyCodeBtn = null;
    target.phone1 = null;
    target.phone2 = null;
    target.phone3 = null;
    target.phone4 = null;
  }
}
