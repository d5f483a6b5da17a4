/*
 * Wires SimpleMapActivity's two views from the layout source. Each view is found by id, cast to
 * its field type and stored on the target, and the navigation image also gets a debounced click
 * listener that calls startNavi. unbind clears both fields so the target stops holding the views.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;

public class SimpleMapActivity$$ViewBinder<T extends SimpleMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvr_simple_map, "field 'tvrSimpleMap'");
    target.tvrSimpleMap = finder.castView(view, R.id.tvr_simple_map, "field 'tvrSimpleMap'");
    view = finder.findRequiredView(source, R.id.tvr_map_navi, "field 'tvrMapNavi' and method 'startNavi'");
    target.tvrMapNavi = finder.castView(view, R.id.tvr_map_navi, "field 'tvrMapNavi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startNavi();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvrSimpleMap = null;
    target.tvrMapNavi = null;
  }
}
