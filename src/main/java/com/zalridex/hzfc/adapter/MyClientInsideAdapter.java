/*
 * Lists clients in a RecyclerView, showing each one's nickname, avatar and a process-state label,
 * with an invite button on every row. The constructor reads the saved login info once to get the
 * current user's id and type. When the invite button is clicked, that type decides whether an
 * AgencyHouseDialog is created with the current user id and the clicked client's id, nickname and
 * head name. Row clicks are forwarded, together with the entry and the position, to the
 * OnItemClickListener if one is set. onCreateViewHolder builds holders only for TYPE_ITEM.
 */
package com.zalridex.hzfc.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.QueryCustomTIBean;
import com.zalridex.hzfc.dialog.AgencyHouseDialog;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.MFBPreference;

import java.util.List;

public class MyClientInsideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView


    private Context context;
    private List<QueryCustomTIBean.DataEntity> list;
    /**
     * These stay empty strings when no login info is stored; the invite click then does nothing,
     * because the type is not "2".
     */
    private String myUserId = "";//当前用户的id
    private String myUserType = "";//当前用户的类型


    public interface OnItemClickListener {
        void onItemClick(QueryCustomTIBean.DataEntity dataEntity, View view, int position);
    }

    public OnItemClickListener onItemClickListener;//自定义的点击事件


    public MyClientInsideAdapter(Context context, List<QueryCustomTIBean.DataEntity> list) {
        this.context = context;
        this.list = list;
        // Reads the stored login under the key "logininfo"; if it is absent, the user id and type
        // keep their empty defaults.
        MFBPreference mfbPreference = new MFBPreference(context);
        LoginInfo loginInfo = mfbPreference.getObject("logininfo", LoginInfo.class);
        if (loginInfo != null) {
            // The id is turned into a string by concatenation.
            myUserId = loginInfo.getUserInfo().getUserId() + "";
            myUserType = loginInfo.getUserInfo().getUserType();
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starts as null and is only assigned for TYPE_ITEM.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            //普通数据
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myclient_inside, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final int finalPosition = position;
        int type = getItemViewType(finalPosition);

        if (type == TYPE_ITEM) {
            ItemViewHolder itemviewholder = (ItemViewHolder) holder;
            final QueryCustomTIBean.DataEntity dataEntity = list.get(position);
            itemviewholder.name.setText(dataEntity.getNickName());
            String processState = dataEntity.getProcessState();

            // Only states "2" and "4" set a colour; the other states use the layout's colour, and an
            // unknown state shows no text.
            itemviewholder.messageChat.setText("");
            // The text and colour are reset first because holders are recycled; the default
            // colours are the ones captured when the holder was created.
            itemviewholder.messageChat.setTextColor(itemviewholder.defaultChatColors);
            // A null or empty state skips all checks and leaves the text empty.
            if (processState != null && !"".equals(processState)) {
                if (dataEntity.getProcessState().equals("1")) {//已注册
                    itemviewholder.messageChat.setText("已注册");
                } else if (dataEntity.getProcessState().equals("2")) {//已确认
                    itemviewholder.messageChat.setText("已确认");
                    itemviewholder.messageChat.setTextColor(context.getResources().getColor(R.color.theme1_blue_pure));
                } else if (dataEntity.getProcessState().equals("3")) {//已到场
                    itemviewholder.messageChat.setText("已到场");
                } else if (dataEntity.getProcessState().equals("4")) {//已成交
                    itemviewholder.messageChat.setText("已成交");
                    itemviewholder.messageChat.setTextColor(context.getResources().getColor(R.color.phone_green));
                }
            }

            String imagepath = BaseUtil.getImagepath(dataEntity.getUserId(), dataEntity.getHeadName());
            BaseUtil.showImageView(imagepath, itemviewholder.avatar);
            // The anonymous listener captures this bind's final dataEntity and position.
            itemviewholder.listItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(dataEntity, v, position);
                    }
                }
            });

            // A fresh MyOnclickListener is created on each bind, so it holds this row's position
            // for the invite dialog.
            itemviewholder.invate_speak_bt.setOnClickListener(new MyOnclickListener(position, itemviewholder));
        } else if (type == TYPE_FOOTER) {
            FooterViewHolder holder1 = (FooterViewHolder) holder;
        }
    }

    /**
     * On a click it looks up the entry at the stored position, so it reads whatever the list holds
     * at that index at that moment.
     */
    class MyOnclickListener implements View.OnClickListener {
        private int position;
        private ItemViewHolder viewHolder;

        public MyOnclickListener(int position, ItemViewHolder viewHolder) {
            this.position = position;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_invite://点击展现代领的对话框
                    if ("2".equals(myUserType)) {//业主
                        QueryCustomTIBean.DataEntity dataEntity = list.get(position);
                        // The created dialog instance is not kept in any field or variable.
                        new AgencyHouseDialog(context, myUserId, dataEntity.getUserId() + "", dataEntity.getNickName(), dataEntity.getHeadName());
                    }
                    break;
            }
        }
    }

    /**
     * Holder for a progress-bar row, with the bar looked up by its id.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        ContentLoadingProgressBar progressbar;

        public FooterViewHolder(View view) {
            super(view);
            progressbar = (ContentLoadingProgressBar) view.findViewById(R.id.progressbar);
        }

    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView messageChat;
        /**
         * Captured once from the layout at creation so that each bind can restore the default text
         * colours.
         */
        ColorStateList defaultChatColors;
        RelativeLayout listItemLayout;
        Button invate_speak_bt;

        public ItemViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            messageChat = (TextView) view.findViewById(R.id.message_chat);
            defaultChatColors = messageChat.getTextColors();
            listItemLayout = (RelativeLayout) view.findViewById(R.id.list_item_layout);//整个item的布局
            invate_speak_bt = (Button) view.findViewById(R.id.bt_invite);//代领的那个按钮
        }
    }
}
