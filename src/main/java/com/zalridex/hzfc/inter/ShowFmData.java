/*
 * Single callback that takes a Context and a String of data to show.
 */
package com.zalridex.hzfc.inter;

import android.content.Context;

public interface ShowFmData {
	public void showData(Context ctx, String data);
}
