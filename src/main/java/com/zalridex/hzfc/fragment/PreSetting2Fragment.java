package com.zalridex.hzfc.fragment;

/**
 * 偏好设置第二页：贷款方式、是否关注
 */
public class PreSetting2Fragment extends PreSetting1Fragment {

    public static PreSetting2Fragment newInstance() {
        return new PreSetting2Fragment();
    }

    @Override
    int firstIndex() {
        return 2;
    }
}
