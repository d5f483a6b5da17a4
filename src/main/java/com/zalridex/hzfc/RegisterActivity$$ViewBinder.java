/*
 * Wires RegisterActivity's layout views into its three fields and sends taps on the register
 * button to its register method. unbind clears the same three fields.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nikename, "field 'nikename'");
    target.nikename = finder.castView(view, R.id.nikename, "field 'nikename'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'register'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    // The debouncing listener suppresses a second tap that lands before the first has been
    // handled, so one press sends one registration request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override public void unbind(T target) {
    target.nikename = null;
    target.password = null;
    target.register = null;
  }
}
