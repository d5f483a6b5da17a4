package com.zalridex.hzfc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.TVRBean;

/**
 * 类名：项目配套
 * Shows the project's property management, parking and greening. Without a "data" argument the
 * rows stay empty.
 */
public class SupportingFragment extends MyBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_supporting, container, false);
        TVRBean tvrBean = null;
        if (getArguments() != null) {
            tvrBean = (TVRBean) getArguments().getSerializable("data");
        }
        if (tvrBean != null) {
            ((TextView) view.findViewById(R.id.supporting_wy_comp_tv)).setText(tvrBean.getWyComp());
            ((TextView) view.findViewById(R.id.supporting_wy_info_tv)).setText(tvrBean.getWyInfo());
            ((TextView) view.findViewById(R.id.supporting_park_info_tv)).setText(tvrBean.getParkInfo());
            ((TextView) view.findViewById(R.id.supporting_green_rate_tv)).setText(tvrBean.getGreenRate());
        }
        return view;
    }
}
