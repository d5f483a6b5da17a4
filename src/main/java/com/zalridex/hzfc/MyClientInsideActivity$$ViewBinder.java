/*
 * Looks up five views by id in the given source and assigns each, cast to its field's type, to the
 * matching field of the activity. unbind clears those same fields so the activity no longer holds
 * the views.
 */
package com.zalridex.hzfc;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.zalridex.hzfc.customviews.RecyclerViewHeader;

public class MyClientInsideActivity$$ViewBinder<T extends MyClientInsideActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.header, "field 'viewheader'");
		target.viewheader = finder.castView(view, R.id.header, "field 'viewheader'");
		view = finder.findRequiredView(source, R.id.clientinside_recyclerView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.clientinside_recyclerView, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.clientinside_swipe, "field 'swipeRefreshLayout'");
		target.swipeRefreshLayout = finder.castView(view, R.id.clientinside_swipe, "field 'swipeRefreshLayout'");
		view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
		target.webView = finder.castView(view, R.id.webView, "field 'webView'");
		view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
	}

	@Override
	public void unbind(T target) {
		target.viewheader = null;
		target.recyclerView = null;
		target.swipeRefreshLayout = null;
		target.webView = null;
		target.progressBar = null;
	}
}
