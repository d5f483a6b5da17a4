/*
 * Finds ThemeSelectorActivity's image switcher and theme list by id in the given source, casts
 * them and assigns them to the target's fields. unbind sets both fields to null so the activity no
 * longer references the views.
 */
package com.zalridex.hzfc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageSwitcher;

import butterknife.ButterKnife;

public class ThemeSelectorActivity$$ViewBinder<T extends ThemeSelectorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.theme_imgswitcher, "field 'themeImgswitcher'");
    target.themeImgswitcher = finder.castView(view, R.id.theme_imgswitcher, "field 'themeImgswitcher'");
    view = finder.findRequiredView(source, R.id.theme_recycler, "field 'themeRecycler'");
    target.themeRecycler = finder.castView(view, R.id.theme_recycler, "field 'themeRecycler'");
  }

  @Override public void unbind(T target) {
    target.themeImgswitcher = null;
    target.themeRecycler = null;
  }
}
