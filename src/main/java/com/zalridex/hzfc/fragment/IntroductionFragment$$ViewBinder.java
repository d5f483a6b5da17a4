/*
 * Connects the fragment's view fields to the views of its inflated layout, and later lets them go.
 * bind looks up each layout id in source through the finder, casts the view to the field's
 * declared type and stores it on the target. It then gives the select-car button a debounced click
 * listener that calls target.onClick(). unbind nulls the same thirty-two fields; the fragment
 * calls bind from onCreateView and unbind from onDestroyView. The target fields are
 * package-private, which lets this class, in the same package, assign them directly.
 */
package com.zalridex.hzfc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.customviews.HotFlowView;

/**
 * The bound T may be IntroductionFragment or any subclass, because only fields and the onClick
 * method declared on IntroductionFragment are touched.
 */
public class IntroductionFragment$$ViewBinder<T extends IntroductionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind(this, view) in onCreateView, with source being the freshly
   * inflated fragment_introduction layout. Each pair of steps is a lookup and a cast.
   * findRequiredView raises an error that names the quoted field when the id is absent. castView
   * raises one when the view is not of the field's type. So the layout must contain every id below
   * with a matching widget class.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. After the last lookup it still holds the
    // select-car button, which is why the listener below can be attached to view.
    View view;
    // The quoted descriptions only feed error messages; editing them does not change which view is
    // found.
    view = finder.findRequiredView(source, R.id.tvr_house_name_tv, "field 'tvrHouseNameTv'");
    target.tvrHouseNameTv = finder.castView(view, R.id.tvr_house_name_tv, "field 'tvrHouseNameTv'");
    view = finder.findRequiredView(source, R.id.tvr_house_price, "field 'tvrHousePrice'");
    target.tvrHousePrice = finder.castView(view, R.id.tvr_house_price, "field 'tvrHousePrice'");
    view = finder.findRequiredView(source, R.id.tvr_open_time_tv, "field 'tvrOpenTimeTv'");
    target.tvrOpenTimeTv = finder.castView(view, R.id.tvr_open_time_tv, "field 'tvrOpenTimeTv'");
    view = finder.findRequiredView(source, R.id.tvr_sale_address_tv, "field 'tvrSaleAddressTv'");
    target.tvrSaleAddressTv = finder.castView(view, R.id.tvr_sale_address_tv, "field 'tvrSaleAddressTv'");
    view = finder.findRequiredView(source, R.id.tvr_property_type, "field 'tvrPropertyType'");
    target.tvrPropertyType = finder.castView(view, R.id.tvr_property_type, "field 'tvrPropertyType'");
    view = finder.findRequiredView(source, R.id.tvr_build_type, "field 'tvrBuildType'");
    target.tvrBuildType = finder.castView(view, R.id.tvr_build_type, "field 'tvrBuildType'");
    view = finder.findRequiredView(source, R.id.tvr_resident_number, "field 'tvrResidentNumber'");
    target.tvrResidentNumber = finder.castView(view, R.id.tvr_resident_number, "field 'tvrResidentNumber'");
    view = finder.findRequiredView(source, R.id.tvr_plot_ratio, "field 'tvrPlotRatio'");
    target.tvrPlotRatio = finder.castView(view, R.id.tvr_plot_ratio, "field 'tvrPlotRatio'");
    view = finder.findRequiredView(source, R.id.tvr_greening_rate, "field 'tvrGreeningRate'");
    target.tvrGreeningRate = finder.castView(view, R.id.tvr_greening_rate, "field 'tvrGreeningRate'");
    view = finder.findRequiredView(source, R.id.tvr_parking_space, "field 'tvrParkingSpace'");
    target.tvrParkingSpace = finder.castView(view, R.id.tvr_parking_space, "field 'tvrParkingSpace'");
    view = finder.findRequiredView(source, R.id.tvr_property_right_years, "field 'tvrPropertyRightYears'");
    target.tvrPropertyRightYears = finder.castView(view, R.id.tvr_property_right_years, "field 'tvrPropertyRightYears'");
    view = finder.findRequiredView(source, R.id.tvr_decoration_situation, "field 'tvrDecorationSituation'");
    target.tvrDecorationSituation = finder.castView(view, R.id.tvr_decoration_situation, "field 'tvrDecorationSituation'");
    view = finder.findRequiredView(source, R.id.tvr_property_fee, "field 'tvrPropertyFee'");
    target.tvrPropertyFee = finder.castView(view, R.id.tvr_property_fee, "field 'tvrPropertyFee'");
    view = finder.findRequiredView(source, R.id.tvr_property_developers, "field 'tvrPropertyDevelopers'");
    target.tvrPropertyDevelopers = finder.castView(view, R.id.tvr_property_developers, "field 'tvrPropertyDevelopers'");
    view = finder.findRequiredView(source, R.id.tvr_experience_times, "field 'tvrExperienceTimes'");
    target.tvrExperienceTimes = finder.castView(view, R.id.tvr_experience_times, "field 'tvrExperienceTimes'");
    view = finder.findRequiredView(source, R.id.tvr_hot_labels, "field 'tvrHotLabels'");
    target.tvrHotLabels = finder.castView(view, R.id.tvr_hot_labels, "field 'tvrHotLabels'");
    view = finder.findRequiredView(source, R.id.tv_mycomment, "field 'tv_mycomment'");
    target.tv_mycomment = finder.castView(view, R.id.tv_mycomment, "field 'tv_mycomment'");
    view = finder.findRequiredView(source, R.id.bt_comment, "field 'bt_comment'");
    target.bt_comment = finder.castView(view, R.id.bt_comment, "field 'bt_comment'");
    view = finder.findRequiredView(source, R.id.tv_total_points, "field 'tv_total_points'");
    target.tv_total_points = finder.castView(view, R.id.tv_total_points, "field 'tv_total_points'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_spot, "field 'tv_spot'");
    target.tv_spot = finder.castView(view, R.id.tv_spot, "field 'tv_spot'");
    view = finder.findRequiredView(source, R.id.tv_mating, "field 'tv_mating'");
    target.tv_mating = finder.castView(view, R.id.tv_mating, "field 'tv_mating'");
    view = finder.findRequiredView(source, R.id.tv_traffic, "field 'tv_traffic'");
    target.tv_traffic = finder.castView(view, R.id.tv_traffic, "field 'tv_traffic'");
    view = finder.findRequiredView(source, R.id.tv_enviroment, "field 'tv_enviroment'");
    target.tv_enviroment = finder.castView(view, R.id.tv_enviroment, "field 'tv_enviroment'");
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
    // The fragment gives this list a TvrCommentAdapter only when comment data was passed in its
    // arguments.
    view = finder.findRequiredView(source, R.id.lv_tvr_all_comment, "field 'lv_tvr_all_comment'");
    target.lv_tvr_all_comment = finder.castView(view, R.id.lv_tvr_all_comment, "field 'lv_tvr_all_comment'");
    // This description also names method 'onClick' because the same view gets a click binding
    // below, matching the @OnClick on IntroductionFragment.onClick.
    view = finder.findRequiredView(source, R.id.tvr_select_car, "field 'tvrSelectCar' and method 'onClick'");
    target.tvrSelectCar = finder.castView(view, R.id.tvr_select_car, "field 'tvrSelectCar'");
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself after the
    // previous one, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view p0 is not passed on.
        target.onClick();
      }
    });
  }

  /**
   * Reached through ButterKnife.unbind(this) in onDestroyView. Clearing each field lets the
   * destroyed view hierarchy be released while the fragment instance lives on. Any bound field
   * read after this yields null until the next bind.
   */
  @Override
  public void unbind(T target) {
    target.tvrHouseNameTv = null;
    target.tvrHousePrice = null;
    target.tvrOpenTimeTv = null;
    target.tvrSaleAddressTv = null;
    target.tvrPropertyType = null;
    target.tvrBuildType = null;
    target.tvrResidentNumber = null;
    target.tvrPlotRatio = null;
    target.tvrGreeningRate = null;
    target.tvrParkingSpace = null;
    target.tvrPropertyRightYears = null;
    target.tvrDecorationSituation = null;
    target.tvrPropertyFee = null;
    target.tvrPropertyDevelopers = null;
    target.tvrExperienceTimes = null;
    target.tvrHotLabels = null;
    target.tv_mycomment = null;
    target.bt_comment = null;
    target.tv_total_points = null;
    target.tv_price = null;
    target.tv_spot = null;
    target.tv_mating = null;
    target.tv_traffic = null;
    target.tv_enviroment = null;
    target.ratingBar = null;
    target.ratingBar1 = null;
    target.ratingBar2 = null;
    target.ratingBar3 = null;
    target.ratingBar4 = null;
    target.ratingBar5 = null;
    target.lv_tvr_all_comment = null;
    target.tvrSelectCar = null;
  }
}
