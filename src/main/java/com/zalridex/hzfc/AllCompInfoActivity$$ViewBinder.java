/*
 * Implements ButterKnife's ViewBinder for AllCompInfoActivity: bind finds the required
 * R.id.recycleview view in the source, casts it and stores it in the activity's recycleview field,
 * and unbind sets that field back to null.
 */
package com.zalridex.hzfc;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class AllCompInfoActivity$$ViewBinder<T extends AllCompInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
    target.recycleview = finder.castView(view, R.id.recycleview, "field 'recycleview'");
  }

  @Override public void unbind(T target) {
    target.recycleview = null;
  }
}
