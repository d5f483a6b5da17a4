/*
 * Wires the activity's annotated fields and click methods to the views in its layout. bind looks
 * up each id in the source, casts the view to the field's type and stores it in the target. It
 * wraps clicks in DebouncingOnClickListener instances that forward to onClick, sendSms, takePhone,
 * sendMsg, takeSpeak or inviteCustom. The description strings name the field or method so that
 * findRequiredView can report which one is missing, and unbind clears the fields but leaves the
 * listeners attached.
 */
package com.zalridex.hzfc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Writes the activity's fields directly, so those fields must stay non-private and this class must
 * remain in the same package.
 */
public class CustomerDetailsActivity$$ViewBinder<T extends com.zalridex.hzfc.CustomerDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is consumed before the next
    // findRequiredView call.
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.telenum, "field 'telenum'");
    target.telenum = finder.castView(view, R.id.telenum, "field 'telenum'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.customscurce, "field 'customScurce'");
    target.customScurce = finder.castView(view, R.id.customscurce, "field 'customScurce'");
    // The retry overlay is both a field and a click source; its listener passes the view to
    // onClick, which reruns LoadData for this id.
    view = finder.findRequiredView(source, R.id.mengceng, "field 'mengceng' and method 'onClick'");
    target.mengceng = finder.castView(view, R.id.mengceng, "field 'mengceng'");
    // The debouncing wrapper ignores clicks until the pending one has been handled, so a rapid
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four action rows call their own no-argument methods instead of onClick.
    view = finder.findRequiredView(source, R.id.ll_sms, "field 'linearlayoutsms' and method 'sendSms'");
    target.linearlayoutsms = finder.castView(view, R.id.ll_sms, "field 'linearlayoutsms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendSms();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'linearlayoutphone' and method 'takePhone'");
    target.linearlayoutphone = finder.castView(view, R.id.ll_phone, "field 'linearlayoutphone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.takePhone();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_message, "field 'linearlayoutChatMsg' and method 'sendMsg'");
    target.linearlayoutChatMsg = finder.castView(view, R.id.ll_message, "field 'linearlayoutChatMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendMsg();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_speak, "field 'linearlayoutSpeak' and method 'takeSpeak'");
    target.linearlayoutSpeak = finder.castView(view, R.id.ll_speak, "field 'linearlayoutSpeak'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.takeSpeak();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_invata, "field 'linearlayoutinvata' and method 'inviteCustom'");
    target.linearlayoutinvata = finder.castView(view, R.id.ll_invata, "field 'linearlayoutinvata'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.inviteCustom();
      }
    });
    // The icon and label views get no listener; initData only tints them.
    view = finder.findRequiredView(source, R.id.iv_sms, "field 'ivsms'");
    target.ivsms = finder.castView(view, R.id.iv_sms, "field 'ivsms'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivphone'");
    target.ivphone = finder.castView(view, R.id.iv_phone, "field 'ivphone'");
    view = finder.findRequiredView(source, R.id.tv_sms, "field 'tvsms'");
    target.tvsms = finder.castView(view, R.id.tv_sms, "field 'tvsms'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvphone'");
    target.tvphone = finder.castView(view, R.id.tv_phone, "field 'tvphone'");
    view = finder.findRequiredView(source, R.id.personnal_toolbar, "field 'personnalToolbar'");
    target.personnalToolbar = finder.castView(view, R.id.personnal_toolbar, "field 'personnalToolbar'");
    // The follow button shares onClick with the overlay and tabs; the switch on the view id
    // separates them.
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'followtv' and method 'onClick'");
    target.followtv = finder.castView(view, R.id.tv_follow, "field 'followtv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three tab buttons are looked up just to attach a listener and no field holds them, yet
    // findRequiredView still requires them to exist in the layout.
    view = finder.findRequiredView(source, R.id.rb_customstatus, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.detailed_information, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_analysis, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields set in bind are nulled, so view access after unbinding meets null. The
   * listeners stay on the views and still reference target.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.avatar = null;
    target.name = null;
    target.telenum = null;
    target.tvProgress = null;
    target.customScurce = null;
    target.mengceng = null;
    target.linearlayoutsms = null;
    target.linearlayoutphone = null;
    target.linearlayoutChatMsg = null;
    target.linearlayoutSpeak = null;
    target.linearlayoutinvata = null;
    target.ivsms = null;
    target.ivphone = null;
    target.tvsms = null;
    target.tvphone = null;
    target.personnalToolbar = null;
    target.followtv = null;
  }
}
