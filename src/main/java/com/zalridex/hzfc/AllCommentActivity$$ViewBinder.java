/*
 * Connects the activity's @Bind fields to their layout views. ButterKnife.bind(this) in
 * AllCommentActivity.onCreate calls bind after setContentView. Each field is looked up by its
 * resource id as a required view and then cast to the field's type. unbind clears the same fields
 * again.
 */
package com.zalridex.hzfc;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * The type parameter lets the binder assign the package-visible fields of AllCommentActivity or of
 * any subclass of it.
 */
public class AllCommentActivity$$ViewBinder<T extends AllCommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if the id is absent from the inflated
   * layout, so a missing view is reported at bind time rather than as a later null dereference.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    // castView converts the found view to the type of the field, with the same description used if
    // the cast fails.
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_spot, "field 'tv_spot'");
    target.tv_spot = finder.castView(view, R.id.tv_spot, "field 'tv_spot'");
    view = finder.findRequiredView(source, R.id.tv_mating, "field 'tv_mating'");
    target.tv_mating = finder.castView(view, R.id.tv_mating, "field 'tv_mating'");
    view = finder.findRequiredView(source, R.id.traffic, "field 'traffic'");
    target.traffic = finder.castView(view, R.id.traffic, "field 'traffic'");
    view = finder.findRequiredView(source, R.id.tv_enviroment, "field 'tv_enviroment'");
    target.tv_enviroment = finder.castView(view, R.id.tv_enviroment, "field 'tv_enviroment'");
    view = finder.findRequiredView(source, R.id.tv_total_points, "field 'tv_total_points'");
    target.tv_total_points = finder.castView(view, R.id.tv_total_points, "field 'tv_total_points'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.ratingBar1, "field 'ratingBar1'");
    target.ratingBar1 = finder.castView(view, R.id.ratingBar1, "field 'ratingBar1'");
    view = finder.findRequiredView(source, R.id.ratingBar2, "field 'ratingBar2'");
    target.ratingBar2 = finder.castView(view, R.id.ratingBar2, "field 'ratingBar2'");
    view = finder.findRequiredView(source, R.id.ratingBar3, "field 'ratingBar3'");
    target.ratingBar3 = finder.castView(view, R.id.ratingBar3, "field 'ratingBar3'");
    view = finder.findRequiredView(source, R.id.ratingBar4, "field 'ratingBar4'");
    target.ratingBar4 = finder.castView(view, R.id.ratingBar4, "field 'ratingBar4'");
    view = finder.findRequiredView(source, R.id.ratingBar5, "field 'ratingBar5'");
    target.ratingBar5 = finder.castView(view, R.id.ratingBar5, "field 'ratingBar5'");
    view = finder.findRequiredView(source, R.id.lv_all_comment, "field 'lv_all_comment'");
    target.lv_all_comment = finder.castView(view, R.id.lv_all_comment, "field 'lv_all_comment'");
    view = finder.findRequiredView(source, R.id.clientfragment_swipe, "field 'clientfragment_swipe'");
    target.clientfragment_swipe = finder.castView(view, R.id.clientfragment_swipe, "field 'clientfragment_swipe'");
  }

  /**
   * Nulls every bound field, so views are no longer referenced after unbinding; any access to
   * these fields after this point sees null.
   */
  @Override public void unbind(T target) {
    target.tv_price = null;
    target.tv_spot = null;
    target.tv_mating = null;
    target.traffic = null;
    target.tv_enviroment = null;
    target.tv_total_points = null;
    target.ratingBar = null;
    target.ratingBar1 = null;
    target.ratingBar2 = null;
    target.ratingBar3 = null;
    target.ratingBar4 = null;
    target.ratingBar5 = null;
    target.lv_all_comment = null;
    target.clientfragment_swipe = null;
  }
}
