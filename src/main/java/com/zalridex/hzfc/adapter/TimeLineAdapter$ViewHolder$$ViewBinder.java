/*
 * Attaches the five views of a TimeLineAdapter row to its ViewHolder and detaches them again. bind
 * finds each id in source with the Finder, which fails with the quoted field description when a
 * view is missing, then casts the view to the field type and stores it. unbind nulls the same five
 * fields.
 */
package com.zalridex.hzfc.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalridex.hzfc.R;

public class TimeLineAdapter$ViewHolder$$ViewBinder<T extends TimeLineAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.ll_content_show, "field 'llContentShow'");
    target.llContentShow = finder.castView(view, R.id.ll_content_show, "field 'llContentShow'");
    view = finder.findRequiredView(source, R.id.tv_followmethod, "field 'tvfollowmethod'");
    target.tvfollowmethod = finder.castView(view, R.id.tv_followmethod, "field 'tvfollowmethod'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.tv_content, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.rl_note, "field 'noteRl'");
    target.noteRl = finder.castView(view, R.id.rl_note, "field 'noteRl'");
  }

  /**
   * Clearing the fields lets the row's views be released while the holder object itself lives on.
   */
  @Override public void unbind(T target) {
    target.time = null;
    target.llContentShow = null;
    target.tvfollowmethod = null;
    target.contentTv = null;
    target.noteRl = null;
  }
}
