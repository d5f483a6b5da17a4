package com.zalridex.hzfc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalridex.hzfc.CustomerDetailsActivity;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.adapter.MyBaseAdapter;
import com.zalridex.hzfc.bean.MyClientJhBean;
import com.zalridex.hzfc.utils.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图侧滑菜单中的附近客户列表。参数 "data" 是 MapActivity 算好距离的 MyClientJhBean 列表，点击一行进入客户详情。
 */
public class NearByMemberFragment extends Fragment {

    private List<MyClientJhBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby_member, container, false);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getSerializable("data") != null) {
            list = (List<MyClientJhBean>) arguments.getSerializable("data");
        }
        TextView title = (TextView) view.findViewById(R.id.nearby_title);
        title.setText("附近客户（" + list.size() + "）");
        ListView listView = (ListView) view.findViewById(R.id.nearby_listview);
        listView.setAdapter(new MyBaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public View createView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_member, parent, false);
                }
                MyClientJhBean bean = list.get(position);
                ((TextView) convertView.findViewById(R.id.nearby_name)).setText(bean.getName());
                ((TextView) convertView.findViewById(R.id.nearby_distance)).setText(bean.getDistance());
                BaseUtil.showImageView(BaseUtil.getImagepath("" + bean.getUsetId(), bean.getHeadName()),
                        (ImageView) convertView.findViewById(R.id.nearby_avatar));
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerDetailsActivity.startActivity(getActivity(), "", list.get(position).getUsetId() + "");
            }
        });
        return view;
    }
}
