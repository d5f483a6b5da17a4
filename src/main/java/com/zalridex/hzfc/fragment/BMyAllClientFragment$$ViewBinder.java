/*
 * Looks up the three views that BMyAllClientFragment marks with @Bind in the inflated layout and
 * assigns them to its package-visible fields. It sets those fields back to null on unbind.
 * ButterKnife.bind and ButterKnife.unbind in the fragment are what call these two methods.
 */
package com.zalridex.hzfc.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.zalridex.hzfc.R;

public class BMyAllClientFragment$$ViewBinder<T extends BMyAllClientFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that error. castView then converts the view to the declared field type.
    view = finder.findRequiredView(source, R.id.clientfragment_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.clientfragment_recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.clientfragment_swipe, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.clientfragment_swipe, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Runs from ButterKnife.unbind in onDestroyView, so the fragment stops holding views once its
   * view hierarchy is gone.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.progressBar = null;
  }
}
