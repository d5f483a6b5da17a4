// Stand-in for Google VR's VrPanoramaView: a plain view that keeps the panorama bitmap it is given and shows it flat.
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Nothing is rendered in 3D: the view shows the (left-eye) image as a flat picture, the same in
 * every display mode, so there is no rendering loop to pause or resume.
 */
public class VrPanoramaView extends FrameLayout {

    private final ImageView imageView;

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Keeps the bitmap; for TYPE_STEREO_OVER_UNDER the top half is the picture shown.
     */
    public void loadImageFromBitmap(Bitmap bitmap, Options options) {
        imageView.setImageBitmap(options != null && options.inputType == Options.TYPE_STEREO_OVER_UNDER
                ? Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() / 2)
                : bitmap);
    }

    public void setDisplayMode(int displayMode) {
    }

    public void pauseRendering() {
    }

    public void resumeRendering() {
    }

    /**
     * Lets go of the image; the view shows nothing afterwards.
     */
    public void shutdown() {
        imageView.setImageBitmap(null);
    }

    public static class DisplayMode {
        public static final int FULLSCREEN_MONO = 2;
    }

    public static class Options {
        public static final int TYPE_STEREO_OVER_UNDER = 2;

        /** 1 is TYPE_MONO: one picture. */
        public int inputType = 1;
    }
}
