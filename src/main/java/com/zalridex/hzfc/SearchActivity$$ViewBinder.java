/*
 * Connects SearchActivity's recyclerView and hinttext fields to their layout views when
 * ButterKnife binds the activity, and clears both fields again on unbind; a missing view fails the
 * bind with the quoted field name.
 */
package com.zalridex.hzfc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.search_recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.hinttext, "field 'hinttext'");
    target.hinttext = finder.castView(view, R.id.hinttext, "field 'hinttext'");
  }

  /**
   * Nulling the fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.hinttext = null;
  }
}
