/*
 * A bottom-anchored, full-width dialog offering photo, camera or cancel. Each choice first
 * dismisses the dialog and then passes the choice to an optional OnPhotoListener.
 */
package com.zalridex.hzfc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalridex.hzfc.R;

public class PhotoSelectDialog extends Dialog {

    @Bind(R.id.photo)
    Button photo;
    @Bind(R.id.camera)
    Button camera;

    private OnPhotoListener onPhotoListener;

    public void setOnPhotoListener(OnPhotoListener onPhotoListener) {
        this.onPhotoListener = onPhotoListener;
    }

    public PhotoSelectDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog_My);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_layout);
        ButterKnife.bind(this);
        setCancelable(true);
        // Window size and gravity are set after setContentView: full width, height wrapping the
        // buttons, pinned to the bottom of the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @OnClick(R.id.photo)
    void photo() {
        // The dialog closes before the listener runs, so it is gone by the time the listener acts
        // on the choice.
        dismiss();
        if (null != onPhotoListener)
            onPhotoListener.photo();
    }

    @OnClick(R.id.camera)
    void camera() {
        dismiss();
        if (null != onPhotoListener)
            onPhotoListener.camera();
    }

    /**
     * This overrides Dialog.cancel, so the back key and other cancel paths also end here and
     * notify the listener. Because it calls dismiss rather than super.cancel, no OnCancelListener
     * is triggered.
     */
    @Override
    @OnClick(R.id.tv_dialog_cancel)
    public void cancel() {
        dismiss();
        if (null != onPhotoListener)
            onPhotoListener.cancel();
    }

    /**
     * Gets the user's choice after the dialog has closed; exactly one method runs per choice.
     */
    public interface OnPhotoListener {
        void photo();

        void camera();

        void cancel();
    }
}
