/*
 * Connects SettingActivity's six bound fields to their layout views when ButterKnife binds the
 * activity, and routes clicks on card1 and card4 to the activity's card1() and card4() methods.
 * Each lookup fails with the quoted description if its view is missing, and unbind clears the
 * fields again.
 */
package com.zalridex.hzfc;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_password, "field 'changePassword'");
    target.changePassword = finder.castView(view, R.id.change_password, "field 'changePassword'");
    view = finder.findRequiredView(source, R.id.switch1, "field 'switch1'");
    target.switch1 = finder.castView(view, R.id.switch1, "field 'switch1'");
    view = finder.findRequiredView(source, R.id.open_jiangpan, "field 'openJiangpan'");
    target.openJiangpan = finder.castView(view, R.id.open_jiangpan, "field 'openJiangpan'");
    view = finder.findRequiredView(source, R.id.card3, "field 'card3'");
    target.card3 = finder.castView(view, R.id.card3, "field 'card3'");
    view = finder.findRequiredView(source, R.id.card1, "field 'card1' and method 'card1'");
    target.card1 = finder.castView(view, R.id.card1, "field 'card1'");
    // DebouncingOnClickListener drops a further click that arrives before the first one has been
    // handled, so a quick double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.card1();
      }
    });
    view = finder.findRequiredView(source, R.id.card4, "field 'card4' and method 'card4'");
    target.card4 = finder.castView(view, R.id.card4, "field 'card4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.card4();
      }
    });
  }

  /**
   * Nulling the six fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.changePassword = null;
    target.switch1 = null;
    target.openJiangpan = null;
    target.card3 = null;
    target.card1 = null;
    target.card4 = null;
  }
}
