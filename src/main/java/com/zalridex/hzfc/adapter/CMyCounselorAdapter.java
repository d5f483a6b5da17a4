package com.zalridex.hzfc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.zalridex.hzfc.CMyCounselorImpressActivity;
import com.zalridex.hzfc.ChatActivity;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.ExclusiveBean;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.Constants;

import java.util.List;

/**
 * 我的专属顾问: one row a consultant with the unread chat messages from them; the row opens their profile, the
 * button the chat.
 */
public class CMyCounselorAdapter extends RecyclerView.Adapter<CMyCounselorAdapter.ViewHolder> {

    private Context context;
    private List<ExclusiveBean.DataEntity> list;

    public CMyCounselorAdapter(Context context, List<ExclusiveBean.DataEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_counselor, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ExclusiveBean.DataEntity entity = list.get(position);
        final String friendId = entity.getUserId() + "";
        BaseUtil.showImageView(BaseUtil.getImagepath(friendId, entity.getHeadName()), holder.avatarIv);
        holder.nameTv.setText(entity.getNickName());
        holder.projectTv.setText(entity.getProjectName());
        int count = 0;
        if (EMChat.getInstance().isLoggedIn()) {
            count = EMChatManager.getInstance().getConversation(Constants.MFYG_MFQ + friendId).getUnreadMsgCount();
        }
        holder.unreadTv.setText(count > 99 ? "99+" : String.valueOf(count));
        holder.unreadTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CMyCounselorImpressActivity.startActivity(context, friendId, entity.getProjectName());
            }
        });
        holder.sendMsgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity.startActivity(context, true, 1, Constants.MFYG_MFQ + friendId, entity.getNickName(), entity.getHeadName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarIv;
        private TextView nameTv;
        private TextView projectTv;
        private TextView unreadTv;
        private Button sendMsgBtn;

        ViewHolder(View itemView) {
            super(itemView);
            avatarIv = (ImageView) itemView.findViewById(R.id.iv_counselor_avatar);
            nameTv = (TextView) itemView.findViewById(R.id.tv_counselor_name);
            projectTv = (TextView) itemView.findViewById(R.id.tv_counselor_project);
            unreadTv = (TextView) itemView.findViewById(R.id.tv_counselor_unread);
            sendMsgBtn = (Button) itemView.findViewById(R.id.btn_counselor_msg);
        }
    }
}
