/*
 * Binds the phone-login fragment's views after its layout is inflated. Each required view is
 * looked up by id, cast, and stored in the matching field of the target. The three buttons also
 * get debouncing click listeners that forward to the target's onClick. unbind clears those fields
 * again so the fragment keeps no views after its view is destroyed.
 */
package com.zalridex.hzfc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalridex.hzfc.R;

public class LoginWithPhoneFragment$$ViewBinder<T extends LoginWithPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every one of
    // these five ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.input_phone_et, "field 'inputPhoneEt'");
    target.inputPhoneEt = finder.castView(view, R.id.input_phone_et, "field 'inputPhoneEt'");
    view = finder.findRequiredView(source, R.id.input_pwd_et, "field 'inputPwdEt'");
    target.inputPwdEt = finder.castView(view, R.id.input_pwd_et, "field 'inputPwdEt'");
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'onClick'");
    target.bt_ok = finder.castView(view, R.id.bt_ok, "field 'bt_ok'");
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pwd_btn, "field 'forgetPwdBtn' and method 'onClick'");
    target.forgetPwdBtn = finder.castView(view, R.id.forget_pwd_btn, "field 'forgetPwdBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls exactly the five fields set in bind; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.inputPhoneEt = null;
    target.inputPwdEt = null;
    target.bt_ok = null;
    target.btn_cancel = null;
    target.forgetPwdBtn = null;
  }
}
