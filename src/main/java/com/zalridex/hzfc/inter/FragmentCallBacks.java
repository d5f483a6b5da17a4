/*
 * Callback pair: refresh data on request and expose the support-library Fragment.
 */
package com.zalridex.hzfc.inter;

import android.support.v4.app.Fragment;

public interface FragmentCallBacks {
    void refreshData();
    Fragment getFragment();
}
