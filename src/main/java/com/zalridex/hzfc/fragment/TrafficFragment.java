package com.zalridex.hzfc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.SimpleMapActivity;
import com.zalridex.hzfc.bean.TVRBean;
import com.zalridex.hzfc.utils.StringUtil;

/**
 * 类名：交通出行
 * Shows the project address, which opens the project's location on the map, and one row per
 * transport entry. Without a "data" argument both stay empty.
 */
public class TrafficFragment extends MyBaseFragment implements View.OnClickListener {

    private TVRBean tvrBean = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            tvrBean = (TVRBean) getArguments().getSerializable("data");
        }
        View view = inflater.inflate(R.layout.fragment_traffic, container, false);
        view.findViewById(R.id.traffic_location_layout).setOnClickListener(this);
        if (tvrBean != null) {
            ((TextView) view.findViewById(R.id.traffic_address_tv)).setText(tvrBean.getAddress());
            if (tvrBean.getTransData() != null) {
                LinearLayout listLayout = (LinearLayout) view.findViewById(R.id.traffic_list_layout);
                for (TVRBean.TransDataEntity transDataEntity : tvrBean.getTransData()) {
                    View item = inflater.inflate(R.layout.item_traffic, listLayout, false);
                    ((TextView) item.findViewById(R.id.traffic_title_tv)).setText(transDataEntity.getTitle());
                    ((TextView) item.findViewById(R.id.traffic_content_tv)).setText(transDataEntity.getContent());
                    listLayout.addView(item);
                }
            }
        }
        return view;
    }

    /**
     * 项目位置：opens the map at the project's coordinates, which SimpleMapActivity needs as numbers.
     */
    @Override
    public void onClick(View v) {
        if (tvrBean != null && StringUtil.isNotEmpty(tvrBean.getLongitude()) && StringUtil.isNotEmpty(tvrBean.getLatitude())) {
            SimpleMapActivity.startSimpleMapActivity(getActivity(), tvrBean.getLongitude(), tvrBean.getLatitude());
        } else {
            Toast.makeText(getActivity(), "暂无项目位置", Toast.LENGTH_SHORT).show();
        }
    }
}
