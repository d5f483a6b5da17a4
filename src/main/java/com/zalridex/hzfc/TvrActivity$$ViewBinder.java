/*
 * Wires the views of a TvrActivity layout into its fields and clears them again. bind looks up
 * fifteen ids with findRequiredView, casts each view to the field's type and stores it on the
 * target. The full-screen layout also gets a debounced click listener that forwards to
 * target.onClick. unbind sets the same fifteen fields back to null.
 */
package com.zalridex.hzfc;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalridex.hzfc.customviews.BorderScrollView;

public class TvrActivity$$ViewBinder<T extends TvrActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the source, and castView throws when a view
   * has the wrong type. The description string names the field that was being bound, so the error
   * shows which binding failed. The local view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvr_holder_iv, "field 'tvrHolderIv'");
    target.tvrHolderIv = finder.castView(view, R.id.tvr_holder_iv, "field 'tvrHolderIv'");
    view = finder.findRequiredView(source, R.id.tvr_toolbar, "field 'tvrToolbar'");
    target.tvrToolbar = finder.castView(view, R.id.tvr_toolbar, "field 'tvrToolbar'");
    view = finder.findRequiredView(source, R.id.tvr_frame_layout, "field 'tvrFrameLayout'");
    target.tvrFrameLayout = finder.castView(view, R.id.tvr_frame_layout, "field 'tvrFrameLayout'");
    view = finder.findRequiredView(source, R.id.tvr_scrollview, "field 'tvrScrollview'");
    target.tvrScrollview = finder.castView(view, R.id.tvr_scrollview, "field 'tvrScrollview'");
    view = finder.findRequiredView(source, R.id.tvr_unity_layout, "field 'tvrUnityLayout'");
    target.tvrUnityLayout = finder.castView(view, R.id.tvr_unity_layout, "field 'tvrUnityLayout'");
    view = finder.findRequiredView(source, R.id.tvr_rbtn_0, "field 'tvrRbtn0'");
    target.tvrRbtn0 = finder.castView(view, R.id.tvr_rbtn_0, "field 'tvrRbtn0'");
    view = finder.findRequiredView(source, R.id.tvr_rbtn_1, "field 'tvrRbtn1'");
    target.tvrRbtn1 = finder.castView(view, R.id.tvr_rbtn_1, "field 'tvrRbtn1'");
    view = finder.findRequiredView(source, R.id.tvr_rbtn_2, "field 'tvrRbtn2'");
    target.tvrRbtn2 = finder.castView(view, R.id.tvr_rbtn_2, "field 'tvrRbtn2'");
    view = finder.findRequiredView(source, R.id.tvr_rbtn_3, "field 'tvrRbtn3'");
    target.tvrRbtn3 = finder.castView(view, R.id.tvr_rbtn_3, "field 'tvrRbtn3'");
    // The description names both the field and onClick because this one view is needed for two
    // bindings.
    view = finder.findRequiredView(source, R.id.tvr_fullscreen_layout, "field 'tvrFullscreenLayout' and method 'onClick'");
    target.tvrFullscreenLayout = finder.castView(view, R.id.tvr_fullscreen_layout, "field 'tvrFullscreenLayout'");
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive before the previous one
    // has finished, so quick repeated taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvr_radio_layout, "field 'tvrRadioLayout'");
    target.tvrRadioLayout = finder.castView(view, R.id.tvr_radio_layout, "field 'tvrRadioLayout'");
    view = finder.findRequiredView(source, R.id.bg_tvr_fullscreen1, "field 'bgTvrFullscreen1'");
    target.bgTvrFullscreen1 = finder.castView(view, R.id.bg_tvr_fullscreen1, "field 'bgTvrFullscreen1'");
    view = finder.findRequiredView(source, R.id.bg_tvr_fullscreen2, "field 'bgTvrFullscreen2'");
    target.bgTvrFullscreen2 = finder.castView(view, R.id.bg_tvr_fullscreen2, "field 'bgTvrFullscreen2'");
    view = finder.findRequiredView(source, R.id.bg_tvr_fullscreen3, "field 'bgTvrFullscreen3'");
    target.bgTvrFullscreen3 = finder.castView(view, R.id.bg_tvr_fullscreen3, "field 'bgTvrFullscreen3'");
    view = finder.findRequiredView(source, R.id.bg_tvr_fullscreen4, "field 'bgTvrFullscreen4'");
    target.bgTvrFullscreen4 = finder.castView(view, R.id.bg_tvr_fullscreen4, "field 'bgTvrFullscreen4'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the binder keeps no views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvrHolderIv = null;
    target.tvrToolbar = null;
    target.tvrFrameLayout = null;
    target.tvrScrollview = null;
    target.tvrUnityLayout = null;
    target.tvrRbtn0 = null;
    target.tvrRbtn1 = null;
    target.tvrRbtn2 = null;
    target.tvrRbtn3 = null;
    target.tvrFullscreenLayout = null;
    target.tvrRadioLayout = null;
    target.bgTvrFullscreen1 = null;
    target.bgTvrFullscreen2 = null;
    target.bgTvrFullscreen3 = null;
    target.bgTvrFullscreen4 = null;
  }
}
