/*
 * Binds the photo and camera buttons to PhotoSelectDialog's fields and routes clicks on them, and
 * on the cancel view, to the dialog's photo, camera and cancel methods. Each click goes through a
 * DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.zalridex.hzfc.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalridex.hzfc.R;

public class PhotoSelectDialog$$ViewBinder<T extends PhotoSelectDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.photo();
      }
    });
    view = finder.findRequiredView(source, R.id.camera, "field 'camera' and method 'camera'");
    target.camera = finder.castView(view, R.id.camera, "field 'camera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.camera();
      }
    });
    // The cancel view is not kept in a field; only its click is wired up.
    view = finder.findRequiredView(source, R.id.tv_dialog_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  /**
   * Only the two field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.photo = null;
    target.camera = null;
  }
}
