/*
 * Binds the preference screen's pager, logo image, save button, close image and dot container to
 * the activity's fields. Clicks on the save button go to saveSetting and clicks on the close image
 * go to closeSetting, each through a debouncing listener. unbind nulls the same five fields again.
 */
package com.zalridex.hzfc;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PreferenceSettingActivity$$ViewBinder<T extends PreferenceSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.setting_viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.logo_setting_iv, "field 'logoSettingIv'");
    target.logoSettingIv = finder.castView(view, R.id.logo_setting_iv, "field 'logoSettingIv'");
    // The save button is bound both as a field, because onPageSelected toggles its visibility, and
    // as a click target.
    view = finder.findRequiredView(source, R.id.save_setting_btn, "field 'saveSettingBtn' and method 'saveSetting'");
    target.saveSettingBtn = finder.castView(view, R.id.save_setting_btn, "field 'saveSettingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.saveSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.close_setting_iv, "field 'closeSettingIv' and method 'closeSetting'");
    target.closeSettingIv = finder.castView(view, R.id.close_setting_iv, "field 'closeSettingIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.closeSetting();
      }
    });
    // initDots casts the first two children of this layout to ImageView, so it must hold those two
    // indicator images.
    view = finder.findRequiredView(source, R.id.point_layout, "field 'pointLayout'");
    target.pointLayout = finder.castView(view, R.id.point_layout, "field 'pointLayout'");
  }

  /**
   * Clears only the fields; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.logoSettingIv = null;
    target.saveSettingBtn = null;
    target.closeSettingIv = null;
    target.pointLayout = null;
  }
}
