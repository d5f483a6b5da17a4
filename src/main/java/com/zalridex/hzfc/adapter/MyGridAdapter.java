package com.zalridex.hzfc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalridex.hzfc.R;

/**
 * Share channels of the invite screen's grid. The order is the one PersonInviteActivity's
 * onItemClick maps positions by: 微信, 朋友圈, 微博, QQ, 短信, 复制链接.
 */
public class MyGridAdapter extends BaseAdapter {
    private Context context;
    private int[] icons = {R.drawable.share_wechat, R.drawable.share_moments, R.drawable.share_weibo,
            R.drawable.share_qq, R.drawable.share_sms, R.drawable.share_link};
    private String[] names = {"微信", "朋友圈", "微博", "QQ", "短信", "复制链接"};

    public MyGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_grid, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.share_grid_iv)).setImageResource(icons[position]);
        ((TextView) convertView.findViewById(R.id.share_grid_tv)).setText(names[position]);
        return convertView;
    }
}
