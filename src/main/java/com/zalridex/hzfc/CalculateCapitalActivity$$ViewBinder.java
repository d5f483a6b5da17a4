/*
 * Connects CalculateCapitalActivity's annotated fields to the views in its layout, and routes
 * clicks on the calculate_info view to the activity's onClick. bind must run after the layout is
 * set, so that every required id can be found. unbind clears the same fields so the activity no
 * longer points at those views.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CalculateCapitalActivity$$ViewBinder<T extends CalculateCapitalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for each lookup. It is first found as a required view, so a missing
    // id fails binding with the quoted field description; it is then cast to the field's declared
    // type.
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
    view = finder.findRequiredView(source, R.id.calculate_textView10, "field 'textView10'");
    target.textView10 = finder.castView(view, R.id.calculate_textView10, "field 'textView10'");
    view = finder.findRequiredView(source, R.id.calculate_textView9, "field 'textView9'");
    target.textView9 = finder.castView(view, R.id.calculate_textView9, "field 'textView9'");
    // The two layout containers are stored as plain View fields, so they need no cast.
    view = finder.findRequiredView(source, R.id.calculate_linearlayout, "field 'layoutView'");
    target.layoutView = view;
    view = finder.findRequiredView(source, R.id.calculate_linearlayout1, "field 'layoutView1'");
    target.layoutView1 = view;
    view = finder.findRequiredView(source, R.id.calculate_info, "field 'calculateInfo' and method 'onClick'");
    target.calculateInfo = finder.castView(view, R.id.calculate_info, "field 'calculateInfo'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call onClick twice and open the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is reset to null here, including calculateInfo, while its click
    // listener stays attached to the view itself.
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.textView5 = null;
    target.textView6 = null;
    target.textView7 = null;
    target.textView8 = null;
    target.textView10 = null;
    target.textView9 = null;
    target.layoutView = null;
    target.layoutView1 = null;
    target.calculateInfo = null;
  }
}
