/*
 * Connects BuyHouseWishActivity's ten view fields to the views of its inflated layout, and
 * releases them again. bind looks up each view by its resource id in source through the Finder,
 * casts it to the field's declared type and assigns it on target. unbind sets the same ten fields
 * to null. bind has to run after the layout is set, which onCreate does by calling setContentView
 * before ButterKnife.bind.
 */
package com.zalridex.hzfc;

import android.view.View;

import butterknife.ButterKnife;

public class BuyHouseWishActivity$$ViewBinder<T extends com.zalridex.hzfc.BuyHouseWishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the id is absent from source, the Finder fails with an error
    // that quotes the description string. The quoted text therefore has to keep matching the field
    // it reports.
    view = finder.findRequiredView(source, R.id.pgsBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pgsBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.roundprogress_age, "field 'roundprogressAge'");
    target.roundprogressAge = finder.castView(view, R.id.roundprogress_age, "field 'roundprogressAge'");
    view = finder.findRequiredView(source, R.id.roundprogress_economy, "field 'roundprogressEconomy'");
    target.roundprogressEconomy = finder.castView(view, R.id.roundprogress_economy, "field 'roundprogressEconomy'");
    view = finder.findRequiredView(source, R.id.roundprogress_activitness, "field 'roundprogressActivitness'");
    target.roundprogressActivitness = finder.castView(view, R.id.roundprogress_activitness, "field 'roundprogressActivitness'");
    view = finder.findRequiredView(source, R.id.tv_progress_age, "field 'tvProgressAge'");
    target.tvProgressAge = finder.castView(view, R.id.tv_progress_age, "field 'tvProgressAge'");
    view = finder.findRequiredView(source, R.id.tv_progress_economy, "field 'tvProgressEconomy'");
    target.tvProgressEconomy = finder.castView(view, R.id.tv_progress_economy, "field 'tvProgressEconomy'");
    view = finder.findRequiredView(source, R.id.tv_progress_activitness, "field 'tvProgressActivitness'");
    target.tvProgressActivitness = finder.castView(view, R.id.tv_progress_activitness, "field 'tvProgressActivitness'");
    view = finder.findRequiredView(source, R.id.bt_explain, "field 'btExplain'");
    target.btExplain = finder.castView(view, R.id.bt_explain, "field 'btExplain'");
    view = finder.findRequiredView(source, R.id.composite_test, "field 'composite_test'");
    target.composite_test = finder.castView(view, R.id.composite_test, "field 'composite_test'");
  }

  /**
   * Clears every field that bind set, so the activity keeps no references to its views once
   * unbound. bind must run again before any of these fields is used.
   */
  @Override public void unbind(T target) {
    target.progressBar = null;
    target.text = null;
    target.roundprogressAge = null;
    target.roundprogressEconomy = null;
    target.roundprogressActivitness = null;
    target.tvProgressAge = null;
    target.tvProgressEconomy = null;
    target.tvProgressActivitness = null;
    target.btExplain = null;
    target.composite_test = null;
  }
}
