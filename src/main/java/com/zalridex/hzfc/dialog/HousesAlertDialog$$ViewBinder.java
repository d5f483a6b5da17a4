/*
 * Binds the title TextView and the ListView of HousesAlertDialog to its package-visible fields;
 * findRequiredView fails with the quoted field name if an id is missing from the layout.
 */
package com.zalridex.hzfc.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalridex.hzfc.R;

public class HousesAlertDialog$$ViewBinder<T extends HousesAlertDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.dialog_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.dialog_lv, "field 'contentLv'");
    target.contentLv = finder.castView(view, R.id.dialog_lv, "field 'contentLv'");
  }

  /**
   * Clears both view references so the dialog no longer holds them.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.contentLv = null;
  }
}
