/*
 * Binds the three views that CMyCounselorActivity declares with @Bind into its fields when bind
 * runs, and clears them in unbind. Each lookup fails with the quoted field name in its message if
 * the layout lacks that id.
 */
package com.zalridex.hzfc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CMyCounselorActivity$$ViewBinder<T extends CMyCounselorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
        target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
        view = finder.findRequiredView(source, R.id.counselor_recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.counselor_recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tv_hint_no, "field 'noCounselorTv'");
        target.noCounselorTv = finder.castView(view, R.id.tv_hint_no, "field 'noCounselorTv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the references to the inflated views after unbinding.
        target.tvTop = null;
        target.recyclerView = null;
        target.noCounselorTv = null;
    }
}
