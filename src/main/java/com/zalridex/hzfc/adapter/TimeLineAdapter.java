/*
 * Renders a client's follow-up trace entries as timeline rows, each with a time, a trace type and
 * an optional note. setList supplies the entries and must be called before the list view asks for
 * getCount, which reads the list directly. getView reuses a row's ViewHolder from its tag and
 * hands it to setItemData, which fills the row from the entry at that position.
 */
package com.zalridex.hzfc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.CustomDetailsBean;
import com.zalridex.hzfc.utils.StringUtil;
import com.zalridex.hzfc.utils.TimeUtils;

import java.util.List;

public class TimeLineAdapter extends BaseAdapter {
    private List<CustomDetailsBean.DataEntity.TraceDataEntity> list;
    private Context context;
    private static final String FOLLOWPHONE = "FOLLOWPHONE";
    private static final String FOLLOWSMS = "FOLLOWSMS";
    /**
     * Stores the reference as given, with no copy and no notification, so the view changes only
     * after notifyDataSetChanged.
     */
    public void setList(List<CustomDetailsBean.DataEntity.TraceDataEntity> list) {
        this.list = list;
    }

    public TimeLineAdapter(Context context) {
        this.context = context;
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

        // The position doubles as the id, so an entry's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_timeline, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setItemData(holder, position);

        return convertView;
    }

    private void setItemData(final ViewHolder mviewholder, final int mposition) {
        mviewholder.llContentShow.setVisibility(View.VISIBLE);
       final CustomDetailsBean.DataEntity.TraceDataEntity dataentity = list.get(mposition);
        //判断备注是否有数据
        if (StringUtil.isNotEmpty(dataentity.getNote())) {
            // Notes for the two trace types named here are green, and notes for all other types
            // are gray. A row with an empty note hides the note area instead.
            mviewholder.noteRl.setVisibility(View.VISIBLE);
            if ("到访".equals(dataentity.getTraceType()) || "成交".equals(dataentity.getTraceType())) {
                mviewholder.contentTv.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                mviewholder.contentTv.setTextColor(context.getResources().getColor(R.color.gray));
            }


            mviewholder.contentTv.setText(dataentity.getNote());
        } else {
            mviewholder.noteRl.setVisibility(View.GONE);
        }
        // The time falls back in order: first the selectTime string if it is not empty, then
        // noteDate if it is not 0, and otherwise operTime. The last two are formatted by
        // TimeUtils.getTimeLine.
        if (StringUtil.isNotEmpty(dataentity.getSelectTime())) {
            mviewholder.time.setText(dataentity.getSelectTime());
        } else if (dataentity.getNoteDate() != 0) {
            mviewholder.time.setText(TimeUtils.getTimeLine(dataentity.getNoteDate()));
        } else {

            mviewholder.time.setText(TimeUtils.getTimeLine(dataentity.getOperTime()));
        }

        mviewholder.tvfollowmethod.setText(dataentity.getTraceType());


    }

    private void showToast(String note) {
       Toast.makeText(context,note,Toast.LENGTH_SHORT).show();

    }

    static class ViewHolder {
        @Bind(R.id.time)
        TextView time;

        @Bind(R.id.ll_content_show)
        LinearLayout llContentShow;

        @Bind(R.id.tv_followmethod)
        TextView tvfollowmethod;

        @Bind(R.id.tv_content)
        TextView contentTv;

        @Bind(R.id.rl_note)
        RelativeLayout noteRl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
