/*
 * Wires nine views from the inflated layout into fields of BMyMessageActivity and later clears
 * them. bind looks up each id with findRequiredView and then castView, passing a field description
 * for ButterKnife's error message when a view is missing or has the wrong type. unbind sets the
 * same nine fields back to null, so bind has to run before the activity touches any of them.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalridex.hzfc.customviews.NoScrollViewPager;

/** ButterKnife's generated reflected view injector and resetter. Not intended to be used directly. */
public class BMyMessageActivity$$ViewBinder<T extends BMyMessageActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a find-then-cast pair sharing one view local. The order does not matter, but
   * every id must exist in the layout passed as source.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_bootem_clientdynamic, "field 'bootemClientdynamic'");
    target.bootemClientdynamic = (TextView) finder.castView(view, R.id.tv_bootem_clientdynamic, "field 'bootemClientdynamic'");
    view = (View) finder.findRequiredView(source, R.id.iv_newmessage1, "field 'ivNewmessage1'");
    target.ivNewmessage1 = (ImageView) finder.castView(view, R.id.iv_newmessage1, "field 'ivNewmessage1'");
    view = (View) finder.findRequiredView(source, R.id.rl_clientdynamic, "field 'rlClientdynamic'");
    target.rlClientdynamic = (RelativeLayout) finder.castView(view, R.id.rl_clientdynamic, "field 'rlClientdynamic'");
    view = (View) finder.findRequiredView(source, R.id.tv_systemmessage_bootemline, "field 'bootemSystemMsg'");
    target.bootemSystemMsg = (TextView) finder.castView(view, R.id.tv_systemmessage_bootemline, "field 'bootemSystemMsg'");
    view = (View) finder.findRequiredView(source, R.id.iv_newmessage2, "field 'ivNewmessage2'");
    target.ivNewmessage2 = (ImageView) finder.castView(view, R.id.iv_newmessage2, "field 'ivNewmessage2'");
    view = (View) finder.findRequiredView(source, R.id.rl_system_message, "field 'rlSystemMessage'");
    target.rlSystemMessage = (RelativeLayout) finder.castView(view, R.id.rl_system_message, "field 'rlSystemMessage'");
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    // The pager is cast to the project's NoScrollViewPager, so the layout element with this id
    // must be that class or a subclass.
    target.viewpager = (NoScrollViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = (View) finder.findRequiredView(source, R.id.tv_clientdynamic, "field 'tvClientdynamic'");
    target.tvClientdynamic = (TextView) finder.castView(view, R.id.tv_clientdynamic, "field 'tvClientdynamic'");
    view = (View) finder.findRequiredView(source, R.id.tv_systemmessage, "field 'tvSystemmessage'");
    target.tvSystemmessage = (TextView) finder.castView(view, R.id.tv_systemmessage, "field 'tvSystemmessage'");
  }

  /**
   * Clears exactly the fields bind set, so the activity stops referring to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.bootemClientdynamic = null;
    target.ivNewmessage1 = null;
    target.rlClientdynamic = null;
    target.bootemSystemMsg = null;
    target.ivNewmessage2 = null;
    target.rlSystemMessage = null;
    target.viewpager = null;
    target.tvClientdynamic = null;
    target.tvSystemmessage = null;
  }
}
