/*
 * Binds the ten views of CMyCounselorImpressActivity into its fields and attaches click listeners
 * to the send-message and phone buttons; these listeners call startChatActivity and takePhone on
 * the target. Each lookup fails when the layout lacks the id, naming the field, or the field and
 * method, in its message. unbind nulls every field but does not remove the listeners from the
 * views.
 */
package com.zalridex.hzfc;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalridex.hzfc.customviews.groupTag.TagGroup;

import de.hdodenhof.circleimageview.CircleImageView;

public class CMyCounselorImpressActivity$$ViewBinder<T extends CMyCounselorImpressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
        target.tvDescribe = finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
        view = finder.findRequiredView(source, R.id.tv_service, "field 'tvService'");
        target.tvService = finder.castView(view, R.id.tv_service, "field 'tvService'");
        view = finder.findRequiredView(source, R.id.tv_ability, "field 'tvAbility'");
        target.tvAbility = finder.castView(view, R.id.tv_ability, "field 'tvAbility'");
        view = finder.findRequiredView(source, R.id.tags, "field 'tagGroup'");
        target.tagGroup = finder.castView(view, R.id.tags, "field 'tagGroup'");
        view = finder.findRequiredView(source, R.id.impression_toolbar, "field 'impressionToolbar'");
        target.impressionToolbar = finder.castView(view, R.id.impression_toolbar, "field 'impressionToolbar'");
        view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tvProjectName'");
        target.tvProjectName = finder.castView(view, R.id.tv_project_name, "field 'tvProjectName'");
        // The description names both the field and the method because this one view serves both
        // bindings. The same view variable is then used for setOnClickListener.
        view = finder.findRequiredView(source, R.id.btn_sendmsg, "field 'btnSendmsg' and method 'startChatActivity'");
        target.btnSendmsg = finder.castView(view, R.id.btn_sendmsg, "field 'btnSendmsg'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.startChatActivity();
                    }
                }
        );
        // The view variable is reassigned only after the previous button's listener is attached,
        // so each listener lands on its own button.
        view = finder.findRequiredView(source, R.id.btn_take_phone, "field 'btnTakePhoto' and method 'takePhone'");
        target.btnTakePhoto = finder.castView(view, R.id.btn_take_phone, "field 'btnTakePhoto'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        // Uses the same debouncing as above. takePhone dials the phoneNum that the
                        // activity's initData stores.
                        target.takePhone();
                    }
                }
        );
    }

    @Override
    public void unbind(T target) {
        // Field order mirrors bind, and every field set there is cleared here.
        target.avatar = null;
        target.name = null;
        target.tvDescribe = null;
        target.tvService = null;
        target.tvAbility = null;
        target.tagGroup = null;
        target.impressionToolbar = null;
        target.tvProjectName = null;
        target.btnSendmsg = null;
        target.btnTakePhoto = null;
    }
}
