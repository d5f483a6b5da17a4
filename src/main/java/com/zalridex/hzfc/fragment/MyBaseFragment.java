package com.zalridex.hzfc.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's own fragments.
 */
public class MyBaseFragment extends Fragment {
}
