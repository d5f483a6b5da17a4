/*
 * Wraps View.postOnAnimation, which needs API 16, behind one static call.
 */
package com.zalridex.easemob.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

	public static void postOnAnimation(View view, Runnable run) {
		view.postOnAnimation(run);
	}
}
