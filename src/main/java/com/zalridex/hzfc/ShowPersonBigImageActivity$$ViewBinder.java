/*
 * Connects ShowPersonBigImageActivity's image field to the PhotoView in its layout when
 * ButterKnife binds the activity, and clears it again on unbind.
 */
package com.zalridex.hzfc;

import android.view.View;

import butterknife.ButterKnife;

import com.zalridex.easemob.photoview.PhotoView;

public class ShowPersonBigImageActivity$$ViewBinder<T extends ShowPersonBigImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
