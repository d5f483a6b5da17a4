/*
 * Wires the login screen's views into a WeChatActivity instance and detaches them again. bind
 * looks up each required view by resource id, casts it to the field's type and stores it on the
 * target. The three clickable views also get a debouncing listener that forwards to
 * target.onClick, which tells them apart by view id. unbind nulls the same seven fields so the
 * activity stops holding the views.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.skyfishjy.library.RippleBackground;

public class WeChatActivity$$ViewBinder<T extends com.zalridex.hzfc.WeChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the quoted description, when the source layout lacks this id,
    // so every id bound here must exist in the layout the activity inflates before binding.
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = (VideoView) finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.login_mobile_layout, "field 'loginMobileLayout' and method 'onClick'");
    target.loginMobileLayout = (LinearLayout) finder.castView(view, R.id.login_mobile_layout, "field 'loginMobileLayout'");
    // DebouncingOnClickListener drops rapid repeat taps before doClick runs, so a quick double tap
    // on a login button produces one onClick, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_weChat_layout, "field 'loginWeChatLayout' and method 'onClick'");
    target.loginWeChatLayout = (LinearLayout) finder.castView(view, R.id.login_weChat_layout, "field 'loginWeChatLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.terms_tv, "field 'termsTv' and method 'onClick'");
    target.termsTv = (TextView) finder.castView(view, R.id.terms_tv, "field 'termsTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ripple_mobile, "field 'rippleMobile'");
    target.rippleMobile = (RippleBackground) finder.castView(view, R.id.ripple_mobile, "field 'rippleMobile'");
    view = finder.findRequiredView(source, R.id.login_frame_layout, "field 'loginFrameLayout'");
    target.loginFrameLayout = (FrameLayout) finder.castView(view, R.id.login_frame_layout, "field 'loginFrameLayout'");
    view = finder.findRequiredView(source, R.id.ripple_weChat, "field 'rippleWeChat'");
    target.rippleWeChat = (RippleBackground) finder.castView(view, R.id.ripple_weChat, "field 'rippleWeChat'");
  }

  /**
   * Clears exactly the fields bind assigned; the click listeners set in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.videoView = null;
    target.loginMobileLayout = null;
    target.loginWeChatLayout = null;
    target.termsTv = null;
    target.rippleMobile = null;
    target.loginFrameLayout = null;
    target.rippleWeChat = null;
  }
}
