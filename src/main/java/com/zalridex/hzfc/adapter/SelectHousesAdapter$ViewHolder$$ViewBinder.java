/*
 * Binds the five views of a SelectHousesAdapter row into its ViewHolder fields and releases them
 * again. bind looks up each id in source through the Finder, which fails with the quoted field
 * description if the view is absent, then casts the view to the field's type and stores it. unbind
 * sets the same five fields back to null, so the holder stops referencing the row's views.
 */
package com.zalridex.hzfc.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalridex.hzfc.R;

public class SelectHousesAdapter$ViewHolder$$ViewBinder<T extends SelectHousesAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_houses_format, "field 'tv_houses_format'");
    target.tv_houses_format = finder.castView(view, R.id.tv_houses_format, "field 'tv_houses_format'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'");
    target.tv_area = finder.castView(view, R.id.tv_area, "field 'tv_area'");
    view = finder.findRequiredView(source, R.id.tv_modeName, "field 'tv_modeName'");
    target.tv_modeName = finder.castView(view, R.id.tv_modeName, "field 'tv_modeName'");
    view = finder.findRequiredView(source, R.id.checkBox1, "field 'checkBox1'");
    target.checkBox1 = finder.castView(view, R.id.checkBox1, "field 'checkBox1'");
  }

  @Override public void unbind(T target) {
    target.iv_icon = null;
    target.tv_houses_format = null;
    target.tv_area = null;
    target.tv_modeName = null;
    target.checkBox1 = null;
  }
}
