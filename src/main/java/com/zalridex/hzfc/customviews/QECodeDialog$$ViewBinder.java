/*
 * Connects the dialog's ll_housein view to its experience method through a debouncing click
 * listener, which drops a repeated tap until the current one has been handled. Nothing is released
 * in unbind because no view references are kept.
 */
package com.zalridex.hzfc.customviews;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalridex.hzfc.R;

public class QECodeDialog$$ViewBinder<T extends QECodeDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_housein, "method 'experience'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.experience();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
