/*
 * Looks up the layout container and the image view by resource id in the given source, casts each
 * to its field type and stores it on the target activity; unbind sets both fields back to null.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class OnlineGuideActivity$$ViewBinder<T extends OnlineGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when a required view is missing.
    view = finder.findRequiredView(source, R.id.online_guide_layout, "field 'onlineGuideLayout'");
    target.onlineGuideLayout = finder.castView(view, R.id.online_guide_layout, "field 'onlineGuideLayout'");
    view = finder.findRequiredView(source, R.id.online_guide_iv, "field 'onlineGuideIv'");
    target.onlineGuideIv = finder.castView(view, R.id.online_guide_iv, "field 'onlineGuideIv'");
  }

  @Override public void unbind(T target) {
    target.onlineGuideLayout = null;
    target.onlineGuideIv = null;
  }
}
