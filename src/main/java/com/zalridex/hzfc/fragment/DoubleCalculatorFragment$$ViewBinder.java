/*
 * Connects a DoubleCalculatorFragment to its inflated views. bind looks up six views by resource
 * id and casts them into the fragment's fields. It then attaches debounced click listeners to four
 * buttons, and every listener forwards to the fragment's single onClick. unbind clears the six
 * fields again, so bind must run before the fragment touches them.
 */
package com.zalridex.hzfc.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalridex.hzfc.R;

public class DoubleCalculatorFragment$$ViewBinder<T extends DoubleCalculatorFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The third argument to each lookup labels which field or method the view is required for, so a
   * missing or wrongly typed view can be traced to its use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.busandfund_proportion_tv, "field 'proportionTView'");
    // castView converts the found View to the declared field type, here TextView, so the layout
    // view behind this id must be of that kind.
    target.proportionTView = finder.castView(view, R.id.busandfund_proportion_tv, "field 'proportionTView'");
    view = finder.findRequiredView(source, R.id.busandfund_loanamount_tv, "field 'loanTView'");
    target.loanTView = finder.castView(view, R.id.busandfund_loanamount_tv, "field 'loanTView'");
    view = finder.findRequiredView(source, R.id.busandfund_year_tv, "field 'yearTView'");
    target.yearTView = finder.castView(view, R.id.busandfund_year_tv, "field 'yearTView'");
    view = finder.findRequiredView(source, R.id.busandfund_interest_tv, "field 'interestTView'");
    target.interestTView = finder.castView(view, R.id.busandfund_interest_tv, "field 'interestTView'");
    view = finder.findRequiredView(source, R.id.busandfund_price_et, "field 'priceEText'");
    target.priceEText = finder.castView(view, R.id.busandfund_price_et, "field 'priceEText'");
    view = finder.findRequiredView(source, R.id.busandfund_mode_rg, "field 'modeRGroup'");
    target.modeRGroup = finder.castView(view, R.id.busandfund_mode_rg, "field 'modeRGroup'");
    // Each button gets its own DebouncingOnClickListener, yet all four call the same onClick,
    // which then tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.busandfund_proportion_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.busandfund_year_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.busandfund_interest_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.busandfund_submit_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six view fields are nulled here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.proportionTView = null;
    target.loanTView = null;
    target.yearTView = null;
    target.interestTView = null;
    target.priceEText = null;
    target.modeRGroup = null;
  }
}
