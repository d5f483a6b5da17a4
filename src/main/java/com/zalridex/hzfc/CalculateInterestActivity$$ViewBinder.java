/*
 * Connects CalculateInterestActivity's annotated TextView and layout fields to the views in its
 * layout by resource id. Unlike the capital screen's binder, it attaches no click listener.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CalculateInterestActivity$$ViewBinder<T extends CalculateInterestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each id is looked up as a required view, so binding fails with the quoted field description
    // if the layout lacks it. Text fields are then cast to their declared type, while the two
    // layout containers are kept as plain View.
    View view;
    view = finder.findRequiredView(source, R.id.calculate_textView1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.calculate_textView1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.calculate_textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.calculate_textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.calculate_textView3, "field 'textView3'");
    target.textView3 = finder.castView(view, R.id.calculate_textView3, "field 'textView3'");
    view = finder.findRequiredView(source, R.id.calculate_textView4, "field 'textView4'");
    target.textView4 = finder.castView(view, R.id.calculate_textView4, "field 'textView4'");
    view = finder.findRequiredView(source, R.id.calculate_textView5, "field 'textView5'");
    target.textView5 = finder.castView(view, R.id.calculate_textView5, "field 'textView5'");
    view = finder.findRequiredView(source, R.id.calculate_textView6, "field 'textView6'");
    target.textView6 = finder.castView(view, R.id.calculate_textView6, "field 'textView6'");
    view = finder.findRequiredView(source, R.id.calculate_textView7, "field 'textView7'");
    target.textView7 = finder.castView(view, R.id.calculate_textView7, "field 'textView7'");
    view = finder.findRequiredView(source, R.id.calculate_textView8, "field 'textView8'");
    target.textView8 = finder.castView(view, R.id.calculate_textView8, "field 'textView8'");
    view = finder.findRequiredView(source, R.id.calculate_textView9, "field 'textView9'");
    target.textView9 = finder.castView(view, R.id.calculate_textView9, "field 'textView9'");
    view = finder.findRequiredView(source, R.id.calculate_linearlayout, "field 'layoutView'");
    target.layoutView = view;
    // layoutView1 is the container the activity reveals when two loans are given, so both
    // containers must exist in the layout.
    view = finder.findRequiredView(source, R.id.calculate_linearlayout1, "field 'layoutView1'");
    target.layoutView1 = view;
  }

  @Override
  public void unbind(T target) {
    // Resets every field bound above to null, so the activity stops referencing the views after
    // unbinding.
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.textView5 = null;
    target.textView6 = null;
    target.textView7 = null;
    target.textView8 = null;
    target.textView9 = null;
    target.layoutView = null;
    target.layoutView1 = null;
  }
}
