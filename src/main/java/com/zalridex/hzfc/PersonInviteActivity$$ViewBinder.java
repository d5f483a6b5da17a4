/*
 * Looks up three views by id in the given source, casts each to the type of the matching field on
 * the invite activity and assigns it, and sets those fields back to null on unbind.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PersonInviteActivity$$ViewBinder<T extends PersonInviteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // without any of these three ids cannot be bound.
    view = finder.findRequiredView(source, R.id.check_list, "field 'checkList'");
    target.checkList = finder.castView(view, R.id.check_list, "field 'checkList'");
    view = finder.findRequiredView(source, R.id.show_tdc_img, "field 'showTdcImg'");
    target.showTdcImg = finder.castView(view, R.id.show_tdc_img, "field 'showTdcImg'");
    view = finder.findRequiredView(source, R.id.text_info, "field 'textInfo'");
    target.textInfo = finder.castView(view, R.id.text_info, "field 'textInfo'");
  }

  @Override public void unbind(T target) {
    target.checkList = null;
    target.showTdcImg = null;
    target.textInfo = null;
  }
}
