/*
 * Connects DownPaymentActivity to its layout by looking up the price input and the list by
 * resource id on bind and clearing both fields on unbind.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

public class DownPaymentActivity$$ViewBinder<T extends DownPaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout lacks this id, naming the field in the message.
    view = finder.findRequiredView(source, R.id.downpayment_price, "field 'priceEText'");
    target.priceEText = finder.castView(view, R.id.downpayment_price, "field 'priceEText'");
    view = finder.findRequiredView(source, R.id.downpayment_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.downpayment_list, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.priceEText = null;
    target.mListView = null;
  }
}
