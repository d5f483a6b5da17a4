/*
 * Binds the combination-loan fragment's views by resource id. Seven views are looked up, cast and
 * stored in the target's package-visible fields. Four buttons get debouncing click listeners that
 * all forward to the target's one onClick, which tells them apart by view id. unbind clears only
 * the seven fields; the click listeners stay on the views. A missing id makes findRequiredView
 * fail, and the quoted description names the field or method in that failure.
 */
package com.zalridex.hzfc.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalridex.hzfc.R;

public class CombinationFragment$$ViewBinder<T extends CombinationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the fragment's root view, so every id must exist in the inflated layout before
   * the fragment's code touches these fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.busandfund_proportion_tv, "field 'proportionTView'");
    target.proportionTView = finder.castView(view, R.id.busandfund_proportion_tv, "field 'proportionTView'");
    view = finder.findRequiredView(source, R.id.combination_business_et, "field 'businessEditText'");
    target.businessEditText = finder.castView(view, R.id.combination_business_et, "field 'businessEditText'");
    view = finder.findRequiredView(source, R.id.combination_fund_et, "field 'fundEditText'");
    target.fundEditText = finder.castView(view, R.id.combination_fund_et, "field 'fundEditText'");
    view = finder.findRequiredView(source, R.id.busandfund_year_tv, "field 'yearTView'");
    target.yearTView = finder.castView(view, R.id.busandfund_year_tv, "field 'yearTView'");
    view = finder.findRequiredView(source, R.id.busandfund_interest_tv, "field 'interestTView'");
    target.interestTView = finder.castView(view, R.id.busandfund_interest_tv, "field 'interestTView'");
    view = finder.findRequiredView(source, R.id.busandfund_price_et, "field 'priceEText'");
    target.priceEText = finder.castView(view, R.id.busandfund_price_et, "field 'priceEText'");
    view = finder.findRequiredView(source, R.id.busandfund_mode_rg, "field 'modeRGroup'");
    target.modeRGroup = finder.castView(view, R.id.busandfund_mode_rg, "field 'modeRGroup'");
    // The four button bindings are the same except for the id; DebouncingOnClickListener drops a
    // second click that comes before the first has been handled.
    view = finder.findRequiredView(source, R.id.busandfund_proportion_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.busandfund_year_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.busandfund_interest_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.busandfund_submit_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only fields are nulled, because buttons are not stored on the target; the listeners remain on
   * the views until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.proportionTView = null;
    target.businessEditText = null;
    target.fundEditText = null;
    target.yearTView = null;
    target.interestTView = null;
    target.priceEText = null;
    target.modeRGroup = null;
  }
}
