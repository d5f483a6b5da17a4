/*
 * Implements ButterKnife's ViewBinder for BMyImpressionActivity. bind finds eight required views
 * in the source by id and casts each into the matching activity field: avatar, name, the service
 * and ability texts, the toolbar, the tag group, and the distribution and client-count texts. Each
 * description string names the field being filled and goes along with the lookup. unbind sets the
 * same eight fields back to null, so the activity stops holding those views.
 */
package com.zalridex.hzfc;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalridex.hzfc.customviews.groupTag.TagGroup;

import de.hdodenhof.circleimageview.CircleImageView;

public class BMyImpressionActivity$$ViewBinder<T extends BMyImpressionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_service, "field 'tvService'");
    target.tvService = finder.castView(view, R.id.tv_service, "field 'tvService'");
    view = finder.findRequiredView(source, R.id.tv_ability, "field 'tvAbility'");
    target.tvAbility = finder.castView(view, R.id.tv_ability, "field 'tvAbility'");
    view = finder.findRequiredView(source, R.id.impression_toolbar, "field 'impressionToolbar'");
    target.impressionToolbar = finder.castView(view, R.id.impression_toolbar, "field 'impressionToolbar'");
    // The tags id fills the groupsTag field; the description names the field, not the id.
    view = finder.findRequiredView(source, R.id.tags, "field 'groupsTag'");
    target.groupsTag = finder.castView(view, R.id.tags, "field 'groupsTag'");
    view = finder.findRequiredView(source, R.id.tv_distribute, "field 'tvDistribute'");
    target.tvDistribute = finder.castView(view, R.id.tv_distribute, "field 'tvDistribute'");
    view = finder.findRequiredView(source, R.id.tv_myclient, "field 'tvMyclient'");
    target.tvMyclient = finder.castView(view, R.id.tv_myclient, "field 'tvMyclient'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.name = null;
    target.tvService = null;
    target.tvAbility = null;
    target.impressionToolbar = null;
    target.groupsTag = null;
    target.tvDistribute = null;
    target.tvMyclient = null;
  }
}
