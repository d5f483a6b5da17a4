package com.zalridex.hzfc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalridex.hzfc.R;

import java.util.List;

/**
 * 购房意向底部选择列表（区域、户型、价格）
 */
public class BottomBuyHouseListAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public BottomBuyHouseListAdapter(Context context, List<String> list) {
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

    public String getItemText(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bottom_sheet_list, parent, false);
        }
        ((TextView) convertView).setText(getItemText(position));
        return convertView;
    }
}
