/*
 * Connects MyCommentActivity's annotated fields to the views in its layout. bind looks up each id
 * in source through the ButterKnife finder, casts the view to the field's declared type and
 * assigns it to target; unbind sets the same fields back to null. It runs from
 * ButterKnife.bind(this) in onCreate, so the activity's fields are usable only after that call.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * The bound T may be MyCommentActivity or a subclass of it, so the same field assignments work for
 * either.
 */
public class MyCommentActivity$$ViewBinder<T extends MyCommentActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required, so a layout missing any of these ids fails at bind time rather than
   * at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used to describe the failure when the id is missing or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.bt_my_comment, "field 'bt_my_comment'");
    target.bt_my_comment = (Button)finder.castView(view, R.id.bt_my_comment, "field 'bt_my_comment'");
    view = finder.findRequiredView(source, R.id.tv_enter_word, "field 'tv_enter_word'");
    target.tv_enter_word = (TextView)finder.castView(view, R.id.tv_enter_word, "field 'tv_enter_word'");
    view = finder.findRequiredView(source, R.id.et_enter, "field 'et_enter'");
    target.et_enter = (EditText)finder.castView(view, R.id.et_enter, "field 'et_enter'");
    view = finder.findRequiredView(source, R.id.rl_select_house_type, "field 'rl_select_house_type'");
    target.rl_select_house_type = (RelativeLayout)finder.castView(view, R.id.rl_select_house_type, "field 'rl_select_house_type'");
    view = finder.findRequiredView(source, R.id.ratingBar1, "field 'ratingBar1'");
    target.ratingBar1 = (RatingBar)finder.castView(view, R.id.ratingBar1, "field 'ratingBar1'");
    view = finder.findRequiredView(source, R.id.ratingBar2, "field 'ratingBar2'");
    target.ratingBar2 = (RatingBar)finder.castView(view, R.id.ratingBar2, "field 'ratingBar2'");
    view = finder.findRequiredView(source, R.id.ratingBar3, "field 'ratingBar3'");
    target.ratingBar3 = (RatingBar)finder.castView(view, R.id.ratingBar3, "field 'ratingBar3'");
    view = finder.findRequiredView(source, R.id.ratingBar4, "field 'ratingBar4'");
    target.ratingBar4 = (RatingBar)finder.castView(view, R.id.ratingBar4, "field 'ratingBar4'");
    view = finder.findRequiredView(source, R.id.ratingBar5, "field 'ratingBar5'");
    target.ratingBar5 = (RatingBar)finder.castView(view, R.id.ratingBar5, "field 'ratingBar5'");
    // ratingBar6 gets no listeners in the activity; it only displays the computed average.
    view = finder.findRequiredView(source, R.id.ratingBar6, "field 'ratingBar6'");
    target.ratingBar6 = (RatingBar)finder.castView(view, R.id.ratingBar6, "field 'ratingBar6'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = (TextView)finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_spot, "field 'tv_spot'");
    target.tv_spot = (TextView)finder.castView(view, R.id.tv_spot, "field 'tv_spot'");
    view = finder.findRequiredView(source, R.id.tv_mating, "field 'tv_mating'");
    target.tv_mating = (TextView)finder.castView(view, R.id.tv_mating, "field 'tv_mating'");
    view = finder.findRequiredView(source, R.id.tv_traffic, "field 'tv_traffic'");
    target.tv_traffic = (TextView)finder.castView(view, R.id.tv_traffic, "field 'tv_traffic'");
    view = finder.findRequiredView(source, R.id.tv_enviroment, "field 'tv_enviroment'");
    target.tv_enviroment = (TextView)finder.castView(view, R.id.tv_enviroment, "field 'tv_enviroment'");
    view = finder.findRequiredView(source, R.id.tv_total_points, "field 'tv_total_points'");
    target.tv_total_points = (TextView)finder.castView(view, R.id.tv_total_points, "field 'tv_total_points'");
    view = finder.findRequiredView(source, R.id.tv_select_houses, "field 'tv_select_houses'");
    target.tv_select_houses = (TextView)finder.castView(view, R.id.tv_select_houses, "field 'tv_select_houses'");
  }

  /**
   * Covers exactly the fields assigned in bind; any field added there must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.bt_my_comment = null;
    target.tv_enter_word = null;
    target.et_enter = null;
    target.rl_select_house_type = null;
    target.ratingBar1 = null;
    target.ratingBar2 = null;
    target.ratingBar3 = null;
    target.ratingBar4 = null;
    target.ratingBar5 = null;
    target.ratingBar6 = null;
    target.tv_price = null;
    target.tv_spot = null;
    target.tv_mating = null;
    target.tv_traffic = null;
    target.tv_enviroment = null;
    target.tv_total_points = null;
    target.tv_select_houses = null;
  }
}
