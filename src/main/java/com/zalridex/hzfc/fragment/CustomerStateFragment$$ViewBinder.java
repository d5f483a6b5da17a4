/*
 * Binds the one timeline ListView of the customer-state fragment by id, and unbind clears it when
 * the fragment's view is destroyed.
 */
package com.zalridex.hzfc.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalridex.hzfc.R;

public class CustomerStateFragment$$ViewBinder<T extends CustomerStateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'listView'");
    target.listView = finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'listView'");
  }

  /**
   * Called from the fragment's onDestroyView so the field does not keep the old list view.
   */
  @Override public void unbind(T target) {
    target.listView = null;
  }
}
