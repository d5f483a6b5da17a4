/*
 * Connects EditBuyingIntentionActivity to its layout by looking up the intention list view by
 * resource id on bind and clearing that field on unbind.
 */
package com.zalridex.hzfc;

import android.view.View;

import butterknife.ButterKnife;

import com.zalridex.hzfc.customviews.NoScrollListView;

public class EditBuyingIntentionActivity$$ViewBinder<T extends EditBuyingIntentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.user_intention_rv, "field 'userIntentionRv'");
    target.userIntentionRv = finder.castView(view, R.id.user_intention_rv, "field 'userIntentionRv'");
  }

  @Override public void unbind(T target) {
    target.userIntentionRv = null;
  }
}
