/*
 * Attaches the login layout's phone and password fields and its sign-in and forgot-password
 * buttons to a LoginActivity, and sends clicks on the two buttons to setSignin and forgotpassword.
 * unbind clears the same four fields.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends com.zalridex.hzfc.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so every
    // bound id must exist in activity_login.
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.sign_in_button, "field 'signInButton' and method 'setSignin'");
    target.signInButton = finder.castView(view, R.id.sign_in_button, "field 'signInButton'");
    // DebouncingOnClickListener drops a repeat click that arrives before the first click's
    // re-enable post has run, so one double tap does not queue two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setSignin();
      }
    });
    view = finder.findRequiredView(source, R.id.forgot_password, "field 'forgotPassword' and method 'forgotpassword'");
    target.forgotPassword = finder.castView(view, R.id.forgot_password, "field 'forgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.forgotpassword();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.phone = null;
    target.password = null;
    target.signInButton = null;
    target.forgotPassword = null;
  }
}
