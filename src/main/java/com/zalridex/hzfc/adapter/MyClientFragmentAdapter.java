/*
 * Shows a client list in a RecyclerView with one inflated row per DataEntity and no header or
 * footer. Binding fills in the name, builds a status text from the current state code, the
 * first-state code and the day count, loads the avatar through BaseUtil and shows the follow-up
 * count. Row clicks go through MyOnclickListener, which holds the bound position and calls the
 * listener registered with setonClickListner, if there is one.
 */
package com.zalridex.hzfc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.MyClientBean;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.StringUtil;

import java.util.List;

public class MyClientFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MyClientBean.DataEntity> list;
    /**
     * May stay null, in which case row clicks are ignored.
     */
    private onItemClickListner listner;

    public MyClientFragmentAdapter(Context context, List<MyClientBean.DataEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setonClickListner(onItemClickListner listner) {
        this.listner = listner;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myclientfragment, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder mholder = (ItemViewHolder) holder;
        MyClientBean.DataEntity dataEntity = list.get(position);
        mholder.name.setText(dataEntity.getUserName());
        String distanceDays = dataEntity.getDistanceDays();
        // The colour is set to green on every bind; when no state code matches, the status text
        // stays empty.
        mholder.status.setTextColor(context.getResources().getColor(R.color.green));
        mholder.status.setText("");
        // State "1" is split further by first-state types "01" to "04", while states "9" and "99"
        // each use a single label; any other combination leaves the text empty.
        if ("1".equals(dataEntity.getCurrentState())) {
            String firstStateType = dataEntity.getFirstStateType();
            if ("01".equals(firstStateType)) {//已注册
                // A day count is appended only when it is non-empty and not "0"; for example, "5"
                // gives 已注册5天, while "0" or an empty value gives 已注册 alone. The branches below
                // follow the same rule.
                if (StringUtil.isNotEmpty(distanceDays) && !"0".equals(distanceDays)) {
                    mholder.status.setText("已注册" + distanceDays + "天");
                } else {
                    mholder.status.setText("已注册");
                }
            } else if ("02".equals(firstStateType)) {//已来电
                if (StringUtil.isNotEmpty(distanceDays) && !"0".equals(distanceDays)) {
                    mholder.status.setText("已来电" + distanceDays + "天");
                } else {
                    mholder.status.setText("已来电");
                }
            } else if ("03".equals(firstStateType)) {//已转介
                if (StringUtil.isNotEmpty(distanceDays) && !"0".equals(distanceDays)) {
                    mholder.status.setText("已转介" + distanceDays + "天");
                } else {
                    mholder.status.setText("已转介");
                }
            } else if ("04".equals(firstStateType)) {//直访
                if (StringUtil.isNotEmpty(distanceDays) && !"0".equals(distanceDays)) {
                    mholder.status.setText("直访" + distanceDays + "天");
                } else {
                    mholder.status.setText("直访");
                }
            }
        } else if ("9".equals(dataEntity.getCurrentState())) {//已到访
            if (StringUtil.isNotEmpty(distanceDays) && !"0".equals(distanceDays)) {
                mholder.status.setText("已到访" + distanceDays + "天");
            } else {
                mholder.status.setText("已到访");
            }
        } else if ("99".equals(dataEntity.getCurrentState())) {//已成交
            if (StringUtil.isNotEmpty(distanceDays) && !"0".equals(distanceDays)) {
                mholder.status.setText("已成交" + distanceDays + "天");
            } else {
                mholder.status.setText("已成交");
            }
        }

        // The numeric user id is turned into a string by concatenation before BaseUtil builds the
        // avatar path from it and the head name.
        String imagepath = BaseUtil.getImagepath("" + dataEntity.getUserId(), dataEntity.getHeadName());
        BaseUtil.showImageView(imagepath, mholder.avatar);
        String traceTime = dataEntity.getTraceTime();
        // traceTime "0" shows 未跟进; any other value, for example "3", shows 跟进3次.
        if ("0".equals(traceTime)) {
            mholder.tvFollow.setText("未跟进");
        } else {
            mholder.tvFollow.setText("跟进" + traceTime + "次");
        }

        // A new listener is attached on every bind, so the position it holds matches the entry
        // currently shown in this recycled row.
        mholder.listItemLayout.setOnClickListener(new MyOnclickListener(position, mholder));
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, because its size is read here.
        return list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView status;
        TextView tvFollow;
        RelativeLayout listItemLayout;

        public ItemViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            status = (TextView) view.findViewById(R.id.status);
            tvFollow = (TextView) view.findViewById(R.id.tv_follow);
            listItemLayout = (RelativeLayout) view.findViewById(R.id.list_item_layout);//整个item的布局

        }
    }

    public interface onItemClickListner{
        void onItemClickLister(View view, int position);
    }
    /**
     * Stores the position given at bind time and reports it to the registered listener when the
     * whole-row layout is clicked.
     */
    public class MyOnclickListener implements View.OnClickListener {
        private int mposition;
        private ItemViewHolder viewHolder;

        public MyOnclickListener(int mposition,ItemViewHolder viewHolder) {
            this.mposition = mposition;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            // Switching on the view id limits the callback to clicks on the whole-row layout.
            switch (v.getId()) {
                case R.id.list_item_layout:
                    if (listner!=null){
                        listner.onItemClickLister(v,mposition);
                    }
                    break;
            }
        }
    }
}
