package com.zalridex.hzfc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.SpotRecordBean;
import com.zalridex.hzfc.inter.SpotRecordItemInter;

import java.util.List;

/**
 * One row per SpotRecordEntity: its title and its options as single-choice tags, starting at the
 * entity's checked item. A tap stores the choice in the entity and reports checkItem(row, option).
 */
public class EditRecordAdapter extends MyBaseAdapter {

    private Context context;
    private List<SpotRecordBean.SpotRecordEntity> list;
    private SpotRecordItemInter itemInter;

    public EditRecordAdapter(Context context, List<SpotRecordBean.SpotRecordEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemInter(SpotRecordItemInter itemInter) {
        this.itemInter = itemInter;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_edit_record, parent, false);
        }
        final SpotRecordBean.SpotRecordEntity entity = list.get(position);
        ((TextView) convertView.findViewById(R.id.edit_record_title)).setText(entity.getTitle());
        GridView gridView = (GridView) convertView.findViewById(R.id.edit_record_gv);
        gridView.setAdapter(new TagAdapter(context, entity.getContent()));
        if (entity.getCheckedItem() >= 0) {
            gridView.setItemChecked(entity.getCheckedItem(), true);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
                entity.setCheckedItem(item);
                if (itemInter != null) {
                    itemInter.checkItem(position, item);
                }
            }
        });
        return convertView;
    }
}
