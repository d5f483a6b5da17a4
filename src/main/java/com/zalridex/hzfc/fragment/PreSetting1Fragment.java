package com.zalridex.hzfc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.utils.MFBPreference;

import java.util.List;

/**
 * 偏好设置第一页：意向面积、意向楼层。选择结果通过 OnFragmentInteractionListener 交给 Activity
 */
public class PreSetting1Fragment extends MyBaseFragment {

    // 下标与 PreferenceSettingActivity.onItemCheck 的 index 一致
    private static final String[] TITLES = {"意向面积", "意向楼层", "贷款方式", "是否关注"};
    private OnFragmentInteractionListener mListener;

    public static PreSetting1Fragment newInstance() {
        return new PreSetting1Fragment();
    }

    /**
     * 本页第一组的下标，第二组为其后一组
     */
    int firstIndex() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pre_setting, container, false);
        LoginInfo.InputMark inputMark = new MFBPreference(getActivity()).getObject("logininfo", LoginInfo.class).getInputMark();
        LoginInfo.InputMarkEntity[] marks = {inputMark.getIntentArea(), inputMark.getIntentFloor(),
                inputMark.getIntentMode(), inputMark.getBestAttent()};
        int first = firstIndex();
        initGroup((TextView) view.findViewById(R.id.pre_setting_title1),
                (RadioGroup) view.findViewById(R.id.pre_setting_group1), first, marks[first]);
        initGroup((TextView) view.findViewById(R.id.pre_setting_title2),
                (RadioGroup) view.findViewById(R.id.pre_setting_group2), first + 1, marks[first + 1]);
        return view;
    }

    private void initGroup(TextView titleTv, final RadioGroup group, final int index, LoginInfo.InputMarkEntity mark) {
        titleTv.setText(TITLES[index]);
        List<LoginInfo.InputMarkEntity.ContentEntity> content = mark.getContent();
        for (int i = 0; i < content.size(); i++) {
            RadioButton button = new RadioButton(getActivity());
            // 两页四组的按钮 id 各不相同
            button.setId(index * 100 + i + 1);
            button.setText(content.get(i).getTransCode());
            group.addView(button);
        }
        if (mark.getChooseIndex() != -1) {
            group.check(index * 100 + mark.getChooseIndex() + 1);
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (mListener != null && checkedId != -1) {
                    mListener.onItemCheck(index, checkedId - index * 100 - 1);
                }
            }
        });
    }

    public interface OnFragmentInteractionListener {
        void onItemCheck(int index, int item);
    }
}
