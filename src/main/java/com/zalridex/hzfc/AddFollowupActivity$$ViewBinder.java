/*
 * Connects AddFollowupActivity's annotated fields and click handler to views found in the given
 * source. Each required view is looked up and cast to its field's type, with the quoted field or
 * method name used if it is missing, and the ll_time view gets a debounced listener that forwards
 * clicks to onClick.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalridex.hzfc.customviews.NoScrollGridView;

public class AddFollowupActivity$$ViewBinder<T extends AddFollowupActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.item_edit_gv, "field 'gridView'");
    target.gridView = finder.<NoScrollGridView>castView(view, R.id.item_edit_gv, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.tv_followtime, "field 'tvFollowtime'");
    target.tvFollowtime = finder.<TextView>castView(view, R.id.tv_followtime, "field 'tvFollowtime'");
    view = finder.findRequiredView(source, R.id.ed_content, "field 'edContent'");
    target.edContent = finder.<EditText>castView(view, R.id.ed_content, "field 'edContent'");
    view = finder.findRequiredView(source, R.id.ll_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the three view fields; the click listener attached in bind stays on the ll_time view.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.tvFollowtime = null;
    target.edContent = null;
  }
}
