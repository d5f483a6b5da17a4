/*
 * Binds the location, house-type and price TextViews of BuyHouseIntentActivity by id and clears
 * them on unbind. Each lookup fails with the quoted field description if the view is missing or is
 * not a TextView.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/** ButterKnife's generated reflected view injector and resetter. Not intended to be used directly. */
public class BuyHouseIntentActivity$$ViewBinder<T extends BuyHouseIntentActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * All three ids must be in the layout passed as source; the fields can be used once this
   * returns.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_location, "field 'locationTv'");
    target.locationTv = (TextView) finder.castView(view, R.id.tv_location, "field 'locationTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_housetype, "field 'houseTypetv'");
    target.houseTypetv = (TextView) finder.castView(view, R.id.tv_housetype, "field 'houseTypetv'");
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'priceTv'");
    target.priceTv = (TextView) finder.castView(view, R.id.tv_price, "field 'priceTv'");
  }

  /**
   * Nulls the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.locationTv = null;
    target.houseTypetv = null;
    target.priceTv = null;
  }
}
