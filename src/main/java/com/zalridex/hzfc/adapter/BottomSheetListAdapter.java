package com.zalridex.hzfc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalridex.hzfc.R;

/**
 * 按揭年限列表：1到30年，每行如"20年(240期)"；item id 即年数
 */
public class BottomSheetListAdapter extends BaseAdapter {
    private static final int MAX_YEAR = 30;
    private Context context;

    public BottomSheetListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return MAX_YEAR;
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    /**
     * 贷款年数
     */
    @Override
    public long getItemId(int position) {
        return position + 1;
    }

    public String getItemText(int position) {
        long year = getItemId(position);
        return year + "年(" + year * 12 + "期)";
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
