package com.zalridex.hzfc;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CMainActivity$$ViewBinder<T extends CMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.main_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.main_recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.main_swipe, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, R.id.main_swipe, "field 'mSwipe'");
    view = finder.findRequiredView(source, R.id.relativeDrawer, "field 'relativeDrawer'");
    target.relativeDrawer = finder.castView(view, R.id.relativeDrawer, "field 'relativeDrawer'");
    view = finder.findRequiredView(source, R.id.linear_cmain, "field 'contentLl'");
    target.contentLl = finder.castView(view, R.id.linear_cmain, "field 'contentLl'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClickFab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFab();
      }
    });
    view = finder.findRequiredView(source, R.id.footer_viewpager, "field 'footerViewpager'");
    target.footerViewpager = finder.castView(view, R.id.footer_viewpager, "field 'footerViewpager'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mRecyclerView = null;
    target.mSwipe = null;
    target.relativeDrawer = null;
    target.contentLl = null;
    target.fab = null;
    target.footerViewpager = null;
  }
}
