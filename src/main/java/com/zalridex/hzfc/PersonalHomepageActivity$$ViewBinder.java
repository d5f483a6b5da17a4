/*
 * Binds the activity's layout views to its fields. bind looks up each id in the source, casts the
 * view to the field's declared type and stores it on the target. unbind sets the same thirteen
 * fields back to null, so bind must run before the fields are read.
 */
package com.zalridex.hzfc;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalridex.hzfc.customviews.StepsView;

public class PersonalHomepageActivity$$ViewBinder<T extends PersonalHomepageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so ButterKnife raises an error naming the quoted
   * field if an id is absent from the source. The castView call does the same if the view does not
   * match the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_buyhouseintent, "field 'rlBuyhouseintent'");
    target.rlBuyhouseintent = finder.castView(view, R.id.rl_buyhouseintent, "field 'rlBuyhouseintent'");
    view = finder.findRequiredView(source, R.id.rl_buyhousewish, "field 'rlBuyhousewish'");
    target.rlBuyhousewish = finder.castView(view, R.id.rl_buyhousewish, "field 'rlBuyhousewish'");
    view = finder.findRequiredView(source, R.id.sign_in_button, "field 'signInButton'");
    target.signInButton = finder.castView(view, R.id.sign_in_button, "field 'signInButton'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_buyIntent, "field 'tvBuyIntent'");
    target.tvBuyIntent = finder.castView(view, R.id.tv_buyIntent, "field 'tvBuyIntent'");
    view = finder.findRequiredView(source, R.id.personnal_toolbar, "field 'personnalToolbar'");
    target.personnalToolbar = finder.castView(view, R.id.personnal_toolbar, "field 'personnalToolbar'");
    view = finder.findRequiredView(source, R.id.tv_distribute, "field 'tvDistribute'");
    target.tvDistribute = finder.castView(view, R.id.tv_distribute, "field 'tvDistribute'");
    view = finder.findRequiredView(source, R.id.btn_take_photo, "field 'btnTakePhoto'");
    target.btnTakePhoto = finder.castView(view, R.id.btn_take_photo, "field 'btnTakePhoto'");
    view = finder.findRequiredView(source, R.id.stepsView0, "field 'mStepsView'");
    target.mStepsView = finder.castView(view, R.id.stepsView0, "field 'mStepsView'");
    // The view2, view3 and view4 fields are declared as plain View, so the found view is assigned
    // without a cast.
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view3 = view;
    view = finder.findRequiredView(source, R.id.view4, "field 'view4'");
    target.view4 = view;
  }

  /**
   * Drops the target's references to all thirteen views bound above. After this call, any use of
   * those fields sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.rlBuyhouseintent = null;
    target.rlBuyhousewish = null;
    target.signInButton = null;
    target.avatar = null;
    target.name = null;
    target.tvBuyIntent = null;
    target.personnalToolbar = null;
    target.tvDistribute = null;
    target.btnTakePhoto = null;
    target.mStepsView = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
  }
}
