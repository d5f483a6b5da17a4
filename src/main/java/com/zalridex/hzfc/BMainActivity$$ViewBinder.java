/*
 * Binds the main screen's views into a BMainActivity and takes them away again, using
 * ButterKnife's finder. bind looks up each required view by resource id, casts it to the field's
 * type and stores it on the target. The three floating menu buttons also get a debounced click
 * listener that forwards to target.onClick. unbind nulls the same nine fields, so it is meant to
 * run after bind on the same target.
 */
package com.zalridex.hzfc;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class BMainActivity$$ViewBinder<T extends BMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the id is absent from source, so
   * a layout missing any of these ids stops binding at that view. castView gets the same text for
   * a type mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = (DrawerLayout) finder.castView(view, R.id.drawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.main_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.main_recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.main_swipe, "field 'mSwipe'");
    target.mSwipe = (SwipeRefreshLayout) finder.castView(view, R.id.main_swipe, "field 'mSwipe'");
    view = finder.findRequiredView(source, R.id.relativeDrawer, "field 'relativeDrawer'");
    target.relativeDrawer = (FrameLayout) finder.castView(view, R.id.relativeDrawer, "field 'relativeDrawer'");
    view = finder.findRequiredView(source, R.id.main_floating_menu, "field 'floatingActionsMenu'");
    target.floatingActionsMenu = (FloatingActionMenu) finder.castView(view, R.id.main_floating_menu, "field 'floatingActionsMenu'");
    // The description names both the field and onClick because this view serves both roles.
    // DebouncingOnClickListener routes its click through doClick, so rapid repeated taps reach
    // onClick once.
    view = finder.findRequiredView(source, R.id.floating_menu_service, "field 'floatingMenuService' and method 'onClick'");
    target.floatingMenuService = (FloatingActionButton) finder.castView(view, R.id.floating_menu_service, "field 'floatingMenuService'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.floating_menu_recommend, "field 'floatingMenuRecommend' and method 'onClick'");
    target.floatingMenuRecommend = (FloatingActionButton) finder.castView(view, R.id.floating_menu_recommend, "field 'floatingMenuRecommend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.floating_menu_client, "field 'floatingMenuClient' and method 'onClick'");
    target.floatingMenuClient = (FloatingActionButton) finder.castView(view, R.id.floating_menu_client, "field 'floatingMenuClient'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mRecyclerView = null;
    target.mSwipe = null;
    target.relativeDrawer = null;
    target.floatingActionsMenu = null;
    target.floatingMenuService = null;
    target.floatingMenuRecommend = null;
    target.floatingMenuClient = null;
  }
}
