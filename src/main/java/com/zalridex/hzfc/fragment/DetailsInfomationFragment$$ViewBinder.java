/*
 * Wires the views of a customer-details fragment to its fields and routes taps to its single
 * onClick handler. bind runs once over an inflated view tree: for each id it finds the required
 * view in source, casts it to the field's declared type and stores it on the target, and for seven
 * ids it attaches a debounced listener that forwards to target.onClick. Four of those seven ids
 * have no field and exist only to receive clicks. unbind clears every field bind assigned, so it
 * pairs with a completed bind on the same target.
 */
package com.zalridex.hzfc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalridex.hzfc.R;

/**
 * The generic bound lets one binder serve the fragment class and any subclass, since it only
 * touches package-visible fields and onClick declared there.
 */
public class DetailsInfomationFragment$$ViewBinder<T extends com.zalridex.hzfc.fragment.DetailsInfomationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The variable view is reused for every lookup, so each setOnClickListener call must come right
   * after its own findRequiredView, before view is reassigned.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description ends up
    // in that failure message, so a layout that drops any of these ids breaks binding at once
    // rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    // castView checks the found view against the field's type, so changing a TextView in the
    // layout to another widget class fails here.
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.remark_name_tv, "field 'remarkNameTv'");
    target.remarkNameTv = finder.castView(view, R.id.remark_name_tv, "field 'remarkNameTv'");
    view = finder.findRequiredView(source, R.id.client_source_tv, "field 'clientSourceTv'");
    target.clientSourceTv = finder.castView(view, R.id.client_source_tv, "field 'clientSourceTv'");
    // This id both fills a field and takes clicks, which is why the description names the field
    // and the method together.
    view = finder.findRequiredView(source, R.id.intention_edit_tv, "field 'intentionEditTv' and method 'onClick'");
    target.intentionEditTv = finder.castView(view, R.id.intention_edit_tv, "field 'intentionEditTv'");
    // DebouncingOnClickListener suppresses a rapid second tap, so a double tap starts one editor
    // screen rather than two stacked ones.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_intention_tv, "field 'buyIntentionTv'");
    target.buyIntentionTv = finder.castView(view, R.id.buy_intention_tv, "field 'buyIntentionTv'");
    view = finder.findRequiredView(source, R.id.intention_type_tv, "field 'intentionTypeTv'");
    target.intentionTypeTv = finder.castView(view, R.id.intention_type_tv, "field 'intentionTypeTv'");
    view = finder.findRequiredView(source, R.id.intention_area_tv, "field 'intentionAreaTv'");
    target.intentionAreaTv = finder.castView(view, R.id.intention_area_tv, "field 'intentionAreaTv'");
    view = finder.findRequiredView(source, R.id.intention_floor_tv, "field 'intentionFloorTv'");
    target.intentionFloorTv = finder.castView(view, R.id.intention_floor_tv, "field 'intentionFloorTv'");
    // The double underscore is part of the resource id and must match the layout exactly.
    view = finder.findRequiredView(source, R.id.intention__most_atten_tv, "field 'intentionMostAttenTv'");
    target.intentionMostAttenTv = finder.castView(view, R.id.intention__most_atten_tv, "field 'intentionMostAttenTv'");
    // Same pattern as the intention_edit_tv binding: field assignment first, then a listener that
    // hands the view to onClick, which switches on its id.
    view = finder.findRequiredView(source, R.id.intention_condition_tv, "field 'intentionConditionTv' and method 'onClick'");
    target.intentionConditionTv = finder.castView(view, R.id.intention_condition_tv, "field 'intentionConditionTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.budget_tv, "field 'budgetTv'");
    target.budgetTv = finder.castView(view, R.id.budget_tv, "field 'budgetTv'");
    view = finder.findRequiredView(source, R.id.buy_purpose_tv, "field 'buyPurposeTv'");
    target.buyPurposeTv = finder.castView(view, R.id.buy_purpose_tv, "field 'buyPurposeTv'");
    view = finder.findRequiredView(source, R.id.residence_address_tv, "field 'residenceAddressTv'");
    target.residenceAddressTv = finder.castView(view, R.id.residence_address_tv, "field 'residenceAddressTv'");
    view = finder.findRequiredView(source, R.id.workplace_tv, "field 'workplaceTv'");
    target.workplaceTv = finder.castView(view, R.id.workplace_tv, "field 'workplaceTv'");
    view = finder.findRequiredView(source, R.id.job_type_tv, "field 'jobTypeTv'");
    target.jobTypeTv = finder.castView(view, R.id.job_type_tv, "field 'jobTypeTv'");
    view = finder.findRequiredView(source, R.id.age_bracket_tv, "field 'ageBracketTv'");
    target.ageBracketTv = finder.castView(view, R.id.age_bracket_tv, "field 'ageBracketTv'");
    view = finder.findRequiredView(source, R.id.marital_status_tv, "field 'maritalStatusTv'");
    target.maritalStatusTv = finder.castView(view, R.id.marital_status_tv, "field 'maritalStatusTv'");
    view = finder.findRequiredView(source, R.id.family_structure_tv, "field 'familyStructureTv'");
    target.familyStructureTv = finder.castView(view, R.id.family_structure_tv, "field 'familyStructureTv'");
    // Third field that also takes clicks; onClick treats it like the optional id below.
    view = finder.findRequiredView(source, R.id.intention_optional_tv, "field 'intentionOptionalTv' and method 'onClick'");
    target.intentionOptionalTv = finder.castView(view, R.id.intention_optional_tv, "field 'intentionOptionalTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.cognitive_channel_tv, "field 'cognitiveChannelTv'");
    target.cognitiveChannelTv = finder.castView(view, R.id.cognitive_channel_tv, "field 'cognitiveChannelTv'");
    view = finder.findRequiredView(source, R.id.spot_record_birthday_tv, "field 'spotRecordBirthdayTv'");
    target.spotRecordBirthdayTv = finder.castView(view, R.id.spot_record_birthday_tv, "field 'spotRecordBirthdayTv'");
    view = finder.findRequiredView(source, R.id.spot_record_idcard_tv, "field 'spotRecordIdcardTv'");
    target.spotRecordIdcardTv = finder.castView(view, R.id.spot_record_idcard_tv, "field 'spotRecordIdcardTv'");
    view = finder.findRequiredView(source, R.id.spot_record_remark_tv, "field 'spotRecordRemarkTv'");
    target.spotRecordRemarkTv = finder.castView(view, R.id.spot_record_remark_tv, "field 'spotRecordRemarkTv'");
    // From here on the ids are bound only for clicks, so no field is assigned and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.jianjie, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    // Shares onClick's branch with intention_edit_tv, so either view opens the same editor.
    view = finder.findRequiredView(source, R.id.client_intent, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    // Shares onClick's branch with intention_condition_tv.
    view = finder.findRequiredView(source, R.id.client_condition, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    // Shares onClick's branch with intention_optional_tv.
    view = finder.findRequiredView(source, R.id.optional, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only fields are nulled; the click listeners stay attached to views that belong to the
   * discarded view tree.
   */
  @Override public void unbind(T target) {
    // The order here mirrors bind, so adding a field means adding a line to both methods.
    target.nameTv = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.phoneTv = null;
    target.remarkNameTv = null;
    target.clientSourceTv = null;
    target.intentionEditTv = null;
    target.buyIntentionTv = null;
    target.intentionTypeTv = null;
    target.intentionAreaTv = null;
    target.intentionFloorTv = null;
    target.intentionMostAttenTv = null;
    target.intentionConditionTv = null;
    target.budgetTv = null;
    target.buyPurposeTv = null;
    target.residenceAddressTv = null;
    target.workplaceTv = null;
    target.jobTypeTv = null;
    target.ageBracketTv = null;
    target.maritalStatusTv = null;
    target.familyStructureTv = null;
    target.intentionOptionalTv = null;
    target.cognitiveChannelTv = null;
    target.spotRecordBirthdayTv = null;
    target.spotRecordIdcardTv = null;
    target.spotRecordRemarkTv = null;
  }
}
