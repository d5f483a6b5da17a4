/*
 * Connects CAddImpression's tag group, commit button and two radio groups to the inflated layout
 * by resource id, and sets them back to null on unbind. Each lookup is required, so a layout
 * lacking any of the four ids makes bind fail with the quoted field description.
 */
package com.zalridex.hzfc;

import android.view.View;

import butterknife.ButterKnife;

public class CAddImpression$$ViewBinder<T extends com.zalridex.hzfc.CAddImpression> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tags, "field 'groupsTag'");
    target.groupsTag = finder.castView(view, R.id.tags, "field 'groupsTag'");
    view = finder.findRequiredView(source, R.id.commit_button, "field 'commitButton'");
    target.commitButton = finder.castView(view, R.id.commit_button, "field 'commitButton'");
    view = finder.findRequiredView(source, R.id.radiogroup_attitude, "field 'radiogroupAttitude'");
    target.radiogroupAttitude = finder.castView(view, R.id.radiogroup_attitude, "field 'radiogroupAttitude'");
    view = finder.findRequiredView(source, R.id.radiogroup_ability, "field 'radiogroupAbility'");
    target.radiogroupAbility = finder.castView(view, R.id.radiogroup_ability, "field 'radiogroupAbility'");
  }

  /**
   * Nulling releases the view references; the fields cannot be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.groupsTag = null;
    target.commitButton = null;
    target.radiogroupAttitude = null;
    target.radiogroupAbility = null;
  }
}
