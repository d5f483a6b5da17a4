/*
 * Binds the buying-intention screen's views to the activity's fields and sends their clicks to the
 * activity. bind looks up each required view by id in source and casts it to the field's type. For
 * the three chooser rows and the submit button, it also attaches a listener that forwards to
 * target.onClick. unbind sets the same seven fields back to null.
 */
package com.zalridex.hzfc;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * <pre>
 *     1.Butterknife按钮绑定；
 *     2.按钮点击事件，使用注解绑定
 * </pre>
 */
public class CBuyingIntentionActivity$$ViewBinder<T extends CBuyingIntentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is not found in source, the description string is used in the error that
    // ButterKnife raises.
    view = finder.findRequiredView(source, R.id.layout_chose_housetype, "field 'chosetype' and method 'onClick'");
    target.chosetype = finder.castView(view, R.id.layout_chose_housetype, "field 'chosetype'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on a row calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_chose_area, "field 'chosearea' and method 'onClick'");
    target.chosearea = finder.castView(view, R.id.layout_chose_area, "field 'chosearea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_chose_price, "field 'choseprice' and method 'onClick'");
    target.choseprice = finder.castView(view, R.id.layout_chose_price, "field 'choseprice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three text views get no listener, because they only display the current choice.
    view = finder.findRequiredView(source, R.id.text_show_area, "field 'show_area'");
    target.show_area = finder.castView(view, R.id.text_show_area, "field 'show_area'");
    view = finder.findRequiredView(source, R.id.text_show_type, "field 'show_house'");
    target.show_house = finder.castView(view, R.id.text_show_type, "field 'show_house'");
    view = finder.findRequiredView(source, R.id.text_show_price, "field 'show_price'");
    target.show_price = finder.castView(view, R.id.text_show_price, "field 'show_price'");
    view = finder.findRequiredView(source, R.id.buying_commit, "field 'buying_commit' and method 'onClick'");
    target.buying_commit = finder.castView(view, R.id.buying_commit, "field 'buying_commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing every field bound in bind means the activity no longer holds the views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.chosetype = null;
    target.chosearea = null;
    target.choseprice = null;
    target.show_area = null;
    target.show_house = null;
    target.show_price = null;
    target.buying_commit = null;
  }
}
