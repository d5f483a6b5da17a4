/*
 * Wires the personal-introduction screen's views into the activity's fields. It also sends clicks
 * on the two gender radio buttons and the save button to the activity's single onClick handler.
 * bind looks up each view by id through the Finder, casts it to the field's type and attaches a
 * debouncing click listener where one is needed. unbind clears the same fields. bind must
 * therefore run before any bound field is read.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PersonalIntroductionActivity$$ViewBinder<T extends PersonalIntroductionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not in the inflated layout,
    // so every id listed here must exist in personal_introductions.
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.remark_name_tv, "field 'remarkNameTv'");
    target.remarkNameTv = finder.castView(view, R.id.remark_name_tv, "field 'remarkNameTv'");
    view = finder.findRequiredView(source, R.id.jianjie, "field 'jianjie'");
    target.jianjie = finder.castView(view, R.id.jianjie, "field 'jianjie'");
    view = finder.findRequiredView(source, R.id.spot_record_rbtn6, "field 'radioButton1' and method 'onClick'");
    target.radioButton1 = finder.castView(view, R.id.spot_record_rbtn6, "field 'radioButton1'");
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled. A quick double tap therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.spot_record_rbtn7, "field 'radioButton2' and method 'onClick'");
    target.radioButton2 = finder.castView(view, R.id.spot_record_rbtn7, "field 'radioButton2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.spot_record_sex_rgup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.spot_record_sex_rgup, "field 'radioGroup'");
    // The save button gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.edit_record_save_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the seven bound fields so the activity stops holding the views. The click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.nameTv = null;
    target.phoneTv = null;
    target.remarkNameTv = null;
    target.jianjie = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioGroup = null;
  }
}
