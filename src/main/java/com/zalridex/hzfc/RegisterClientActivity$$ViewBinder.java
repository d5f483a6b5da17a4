/*
 * Wires RegisterClientActivity's name and phone inputs, list, pull-to-refresh layout and submit
 * button into its fields. Button taps are routed to OnClick along with the tapped view, and unbind
 * clears all five fields.
 */
package com.zalridex.hzfc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterClientActivity$$ViewBinder<T extends RegisterClientActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.edit_phoneNum, "field 'editPhoneNum'");
    target.editPhoneNum = finder.castView(view, R.id.edit_phoneNum, "field 'editPhoneNum'");
    // The list and the refresh layout are required views, so a layout lacking either id fails at
    // bind time rather than later.
    view = finder.findRequiredView(source, R.id.registerclient_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.registerclient_recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.registerclient_swiperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.registerclient_swiperefreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.sign_in_button, "field 'signInButton' and method 'OnClick'");
    target.signInButton = finder.castView(view, R.id.sign_in_button, "field 'signInButton'");
    // The tapped view is passed on because OnClick picks its action by switching on the view's id.
    // The debouncing listener suppresses a second tap that lands before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.editName = null;
    target.editPhoneNum = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.signInButton = null;
  }
}
