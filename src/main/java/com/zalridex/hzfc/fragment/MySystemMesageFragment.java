package com.zalridex.hzfc.fragment;

import com.zalridex.hzfc.db.DemoDBManager;

/**
 * 系统消息: the messages of type 2, kept in their own table; otherwise as MyClientMesageFragment.
 */
public class MySystemMesageFragment extends MyClientMesageFragment {

    public MySystemMesageFragment() {
        super("2", DemoDBManager.TABLE_MYMSG_SYSTEM);
    }
}
