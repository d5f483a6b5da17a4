/*
 * Connects PotentialClientActivity's annotated fields and click handler to the views of a source.
 * bind looks up each required view by id, casts it to the field's type and stores it in the
 * target, then routes taps on the grab area to the activity's onClick. unbind clears those fields
 * again. The field names and ids here must match the activity's declarations, so adding or
 * renaming a bound view means updating both.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PotentialClientActivity$$ViewBinder<T extends PotentialClientActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id, so
    // every listed view must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.scrap_avatar1, "field 'scrapAvatar1'");
    target.scrapAvatar1 = finder.castView(view, R.id.scrap_avatar1, "field 'scrapAvatar1'");
    view = finder.findRequiredView(source, R.id.scrap_name1, "field 'scrapName1'");
    target.scrapName1 = finder.castView(view, R.id.scrap_name1, "field 'scrapName1'");
    view = finder.findRequiredView(source, R.id.scrap_avatar2, "field 'scrapAvatar2'");
    target.scrapAvatar2 = finder.castView(view, R.id.scrap_avatar2, "field 'scrapAvatar2'");
    view = finder.findRequiredView(source, R.id.scrap_name2, "field 'scrapName2'");
    target.scrapName2 = finder.castView(view, R.id.scrap_name2, "field 'scrapName2'");
    view = finder.findRequiredView(source, R.id.scrap_avatar3, "field 'scrapAvatar3'");
    target.scrapAvatar3 = finder.castView(view, R.id.scrap_avatar3, "field 'scrapAvatar3'");
    view = finder.findRequiredView(source, R.id.scrap_name3, "field 'scrapName3'");
    target.scrapName3 = finder.castView(view, R.id.scrap_name3, "field 'scrapName3'");
    view = finder.findRequiredView(source, R.id.ll_myTime, "field 'llMyTime'");
    target.llMyTime = finder.castView(view, R.id.ll_myTime, "field 'llMyTime'");
    view = finder.findRequiredView(source, R.id.myTime, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.myTime, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
    view = finder.findRequiredView(source, R.id.iv_sharese, "field 'shareseIv'");
    target.shareseIv = finder.castView(view, R.id.iv_sharese, "field 'shareseIv'");
    view = finder.findRequiredView(source, R.id.rl_client, "field 'clientRl'");
    target.clientRl = finder.castView(view, R.id.rl_client, "field 'clientRl'");
    view = finder.findRequiredView(source, R.id.textView, "field 'clientTv'");
    target.clientTv = finder.castView(view, R.id.textView, "field 'clientTv'");
    // The tap area gets a debouncing listener that forwards to the activity's onClick, so rapid
    // repeat taps do not each send a request.
    view = finder.findRequiredView(source, R.id.potential_relative, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listener set in bind stays attached to its view.
    target.scrapAvatar1 = null;
    target.scrapName1 = null;
    target.scrapAvatar2 = null;
    target.scrapName2 = null;
    target.scrapAvatar3 = null;
    target.scrapName3 = null;
    target.llMyTime = null;
    target.timeView = null;
    target.imageview = null;
    target.shareseIv = null;
    target.clientRl = null;
    target.clientTv = null;
  }
}
