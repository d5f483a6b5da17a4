/*
 * Wires the adapter's own nine view fields to views found by id in a given source, and clears them
 * again. bind looks each id up in turn and casts the result to the field's widget type before
 * storing it. unbind nulls the same nine fields so the target stops holding those views.
 */
package com.zalridex.hzfc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalridex.hzfc.R;

public class TvrCommentAdapter$$ViewBinder<T extends TvrCommentAdapter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused: each id is found, then cast and stored before the next
    // lookup overwrites it. A required lookup that finds nothing, or a view of the wrong widget
    // type, stops binding with an exception and leaves the later fields unset.
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.ll_house_type, "field 'll_house_type'");
    target.ll_house_type = finder.castView(view, R.id.ll_house_type, "field 'll_house_type'");
    view = finder.findRequiredView(source, R.id.tv_house_type, "field 'tv_house_type'");
    target.tv_house_type = finder.castView(view, R.id.tv_house_type, "field 'tv_house_type'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more'");
    target.tv_more = finder.castView(view, R.id.tv_more, "field 'tv_more'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.iv_text_comment, "field 'iv_text_comment'");
    target.iv_text_comment = finder.castView(view, R.id.iv_text_comment, "field 'iv_text_comment'");
  }

  /**
   * Must cover every field that bind sets; a field left out here keeps its view reference after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.tv_name = null;
    target.tv_content = null;
    target.tv_date = null;
    target.ll_house_type = null;
    target.tv_house_type = null;
    target.iv_icon = null;
    target.tv_more = null;
    target.ratingBar = null;
    target.iv_text_comment = null;
  }
}
