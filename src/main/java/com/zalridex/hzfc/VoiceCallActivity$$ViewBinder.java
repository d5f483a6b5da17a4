/*
 * Wires the thirteen view fields of a VoiceCallActivity to views found by id in the given source,
 * and hooks five of them to the activity's single onClick handler. bind must run after the layout
 * is set, since each lookup is required. unbind nulls every field that bind set. Both methods act
 * only on the target passed in, so one binder instance can serve any number of activities.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class VoiceCallActivity$$ViewBinder<T extends VoiceCallActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView and then cast to the field's declared type. The
   * description string is what ButterKnife reports when the id is missing or the view has the
   * wrong type. The mute, hang-up layout, hands-free, refuse and answer views also get a listener
   * that forwards to target.onClick.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.call_user_head_iv, "field 'callUserHeadIv'");
    target.callUserHeadIv = finder.castView(view, R.id.call_user_head_iv, "field 'callUserHeadIv'");
    view = finder.findRequiredView(source, R.id.call_user_name_tv, "field 'callUserNameTv'");
    target.callUserNameTv = finder.castView(view, R.id.call_user_name_tv, "field 'callUserNameTv'");
    view = finder.findRequiredView(source, R.id.call_state_tv, "field 'callStateTv'");
    target.callStateTv = finder.castView(view, R.id.call_state_tv, "field 'callStateTv'");
    view = finder.findRequiredView(source, R.id.call_no_answer_tv, "field 'callNoAnswerTv'");
    target.callNoAnswerTv = finder.castView(view, R.id.call_no_answer_tv, "field 'callNoAnswerTv'");
    view = finder.findRequiredView(source, R.id.call_chronometer, "field 'callChronometer'");
    target.callChronometer = finder.castView(view, R.id.call_chronometer, "field 'callChronometer'");
    view = finder.findRequiredView(source, R.id.call_mute_iv, "field 'callMuteIv' and method 'onClick'");
    target.callMuteIv = finder.castView(view, R.id.call_mute_iv, "field 'callMuteIv'");
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    // This also applies to the activity's own performClick calls on these five views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.call_hang_up_tv, "field 'callHangUpTv'");
    target.callHangUpTv = finder.castView(view, R.id.call_hang_up_tv, "field 'callHangUpTv'");
    view = finder.findRequiredView(source, R.id.call_hang_up_layout, "field 'callHangUpLayout' and method 'onClick'");
    target.callHangUpLayout = finder.castView(view, R.id.call_hang_up_layout, "field 'callHangUpLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.call_handsfree_iv, "field 'callHandsfreeIv' and method 'onClick'");
    target.callHandsfreeIv = finder.castView(view, R.id.call_handsfree_iv, "field 'callHandsfreeIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.call_connected_layout, "field 'callConnectedLayout'");
    target.callConnectedLayout = finder.castView(view, R.id.call_connected_layout, "field 'callConnectedLayout'");
    view = finder.findRequiredView(source, R.id.call_refuse_layout, "field 'callRefuseLayout' and method 'onClick'");
    target.callRefuseLayout = finder.castView(view, R.id.call_refuse_layout, "field 'callRefuseLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.call_answer_layout, "field 'callAnswerLayout' and method 'onClick'");
    target.callAnswerLayout = finder.castView(view, R.id.call_answer_layout, "field 'callAnswerLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.call_receive_layout, "field 'callReceiveLayout'");
    target.callReceiveLayout = finder.castView(view, R.id.call_receive_layout, "field 'callReceiveLayout'");
  }

  /**
   * Clears exactly the thirteen fields that bind assigns. The click listeners stay attached to the
   * views, and they still reference the target.
   */
  @Override public void unbind(T target) {
    target.callUserHeadIv = null;
    target.callUserNameTv = null;
    target.callStateTv = null;
    target.callNoAnswerTv = null;
    target.callChronometer = null;
    target.callMuteIv = null;
    target.callHangUpTv = null;
    target.callHangUpLayout = null;
    target.callHandsfreeIv = null;
    target.callConnectedLayout = null;
    target.callRefuseLayout = null;
    target.callAnswerLayout = null;
    target.callReceiveLayout = null;
  }
}
