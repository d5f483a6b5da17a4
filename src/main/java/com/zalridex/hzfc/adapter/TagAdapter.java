package com.zalridex.hzfc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.SpotRecordBean;

import java.util.List;

/**
 * Choice tags showing each option's transCode. Each cell is a CheckedTextView, so a grid in
 * singleChoice mode marks the picked tag itself.
 */
public class TagAdapter extends MyBaseAdapter {

    private Context context;
    private List<SpotRecordBean.SpotRecordEntity.ContentEntity> list;

    public TagAdapter(Context context, List<SpotRecordBean.SpotRecordEntity.ContentEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choice_tag, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getTransCode());
        return convertView;
    }
}
