/*
 * Connects CommCalculateActivity to its layout: bind looks up each of the four widgets by resource
 * id and casts it into the matching field, and unbind sets those same four fields back to null so
 * the activity no longer holds its views.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CommCalculateActivity$$ViewBinder<T extends CommCalculateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted field name is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.editText_num, "field 'editTextNum'");
    target.editTextNum = finder.castView(view, R.id.editText_num, "field 'editTextNum'");
    view = finder.findRequiredView(source, R.id.editText_ratio, "field 'editTextRatio'");
    target.editTextRatio = finder.castView(view, R.id.editText_ratio, "field 'editTextRatio'");
    view = finder.findRequiredView(source, R.id.start_calculte, "field 'startCalculte'");
    target.startCalculte = finder.castView(view, R.id.start_calculte, "field 'startCalculte'");
    view = finder.findRequiredView(source, R.id.show_result, "field 'showResult'");
    target.showResult = finder.castView(view, R.id.show_result, "field 'showResult'");
  }

  @Override public void unbind(T target) {
    target.editTextNum = null;
    target.editTextRatio = null;
    target.startCalculte = null;
    target.showResult = null;
  }
}
