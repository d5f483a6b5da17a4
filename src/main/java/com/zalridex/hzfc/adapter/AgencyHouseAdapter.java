package com.zalridex.hzfc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.SimpleHouseBean;

import java.util.List;

/**
 * Projects of an agent, one name per row, for AgencyHouseDialog to pick the project of a call.
 */
public class AgencyHouseAdapter extends BaseAdapter {
    private Context context;
    private List<SimpleHouseBean.DataEntity> list;

    public AgencyHouseAdapter(Context context, List<SimpleHouseBean.DataEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_agency_house, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getProjectName());
        return convertView;
    }
}
