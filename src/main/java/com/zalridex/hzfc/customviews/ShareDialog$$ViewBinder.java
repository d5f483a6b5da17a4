/*
 * Connects the share dialog's four text views to its share methods: txt_weixin to weixin, txt_pyq
 * to pyq, txt_sina to sina and txt_ten to ten. Each lookup is required, so a layout missing one of
 * these ids fails at bind time rather than on a later click. Every listener debounces, so a quick
 * second tap is dropped. Nothing is released in unbind because no view references are stored.
 */
package com.zalridex.hzfc.customviews;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalridex.hzfc.R;

public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.txt_weixin, "method 'weixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.weixin();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_pyq, "method 'pyq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.pyq();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_sina, "method 'sina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.sina();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_ten, "method 'ten'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.ten();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
