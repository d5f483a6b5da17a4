/*
 * Attaches the helper screen's five radio buttons to an MFBHelperActivity, and unbind sets them
 * back to null. No listeners are set here; the activity registers its own in initActionBar.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class MFBHelperActivity$$ViewBinder<T extends com.zalridex.hzfc.MFBHelperActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with its quoted description if the id is missing, so
    // activity_mfbhelper must contain all five ids.
    view = finder.findRequiredView(source, R.id.invite_person, "field 'invitePerson'");
    target.invitePerson = finder.castView(view, R.id.invite_person, "field 'invitePerson'");
    view = finder.findRequiredView(source, R.id.comm_calculate, "field 'commCalculate'");
    target.commCalculate = finder.castView(view, R.id.comm_calculate, "field 'commCalculate'");
    view = finder.findRequiredView(source, R.id.loan_caculator, "field 'loanCaculator'");
    target.loanCaculator = finder.castView(view, R.id.loan_caculator, "field 'loanCaculator'");
    view = finder.findRequiredView(source, R.id.user_course, "field 'userCourse'");
    target.userCourse = finder.castView(view, R.id.user_course, "field 'userCourse'");
    view = finder.findRequiredView(source, R.id.user_question, "field 'userQuestion'");
    target.userQuestion = finder.castView(view, R.id.user_question, "field 'userQuestion'");
  }

  /**
   * Clearing these fields after unbind leaves the activity holding no references to its views.
   */
  @Override public void unbind(T target) {
    target.invitePerson = null;
    target.commCalculate = null;
    target.loanCaculator = null;
    target.userCourse = null;
    target.userQuestion = null;
  }
}
