/*
 * Finds ChooseSiteActivity's four views by id in the given source, casts each to the type of the
 * field it fills, and stores it there. unbind clears the same four fields. findRequiredView fails
 * the bind if a required id is absent.
 */
package com.zalridex.hzfc;

import android.view.View;

public class ChooseSiteActivity$$ViewBinder<T extends com.zalridex.hzfc.ChooseSiteActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_site_et, "field 'inputSiteEt'");
    target.inputSiteEt = finder.castView(view, R.id.input_site_et, "field 'inputSiteEt'");
    view = finder.findRequiredView(source, R.id.input_auto_tv, "field 'inputAutoTv'");
    target.inputAutoTv = finder.castView(view, R.id.input_auto_tv, "field 'inputAutoTv'");
    view = finder.findRequiredView(source, R.id.choose_site_map, "field 'chooseSiteMap'");
    target.chooseSiteMap = finder.castView(view, R.id.choose_site_map, "field 'chooseSiteMap'");
    view = finder.findRequiredView(source, R.id.indicate_iv, "field 'indicateIv'");
    target.indicateIv = finder.castView(view, R.id.indicate_iv, "field 'indicateIv'");
  }

  /**
   * Clears every bound field so the activity stops holding its views once ButterKnife.unbind runs
   * in onDestroy.
   */
  @Override public void unbind(T target) {
    target.inputSiteEt = null;
    target.inputAutoTv = null;
    target.chooseSiteMap = null;
    target.indicateIv = null;
  }
}
