/*
 * Shows message entries in a RecyclerView, rendering each entry's content as HTML and formatting
 * its add time through TimeUtils. The fragment type and the unread flag passed to the constructor
 * decide clicks: on the type "1" fragment showing unread messages, only the first row opens a chat
 * screen chosen by the logged-in user's type. The login info is read once in the constructor from
 * the stored preferences.
 */
package com.zalridex.hzfc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalridex.hzfc.CMyCounselorActivity;
import com.zalridex.hzfc.ChatHistoryActivity;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.UnReadMsgBean;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.TimeUtils;

import java.util.List;

/*
消息的内容adapter
 */
public class MyMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<UnReadMsgBean.DataEntity> list;
    /**
     * Compared with "1" on every bind, so it must not be null.
     */
    private String fragmenttype;
    private boolean isunreadMsg;
    private LoginInfo loginInfo;
    private MFBPreference mfbPreference;

    public MyMessageAdapter(Context context, List<UnReadMsgBean.DataEntity> list, String fragmenttype, boolean isunreadMsg) {
        this.context = context;
        this.list = list;
        this.fragmenttype = fragmenttype;
        this.isunreadMsg = isunreadMsg;
        mfbPreference = new MFBPreference(context);
        // Read once here; the click handler later reads the user type from it.
        loginInfo = mfbPreference.getObject("logininfo", LoginInfo.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_mymessage, null);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemviewholder = (ItemViewHolder) holder;
        // getContent is parsed as HTML, so any markup in a message is rendered instead of being
        // shown as text.
        itemviewholder.tvMsgContent.setText(Html.fromHtml(list.get(position).getContent()));                //消息的内容
        itemviewholder.tvTime.setText(TimeUtils.getMSgDate(list.get(position).getAddTime()));  //消息下方显示的时间
        //消息显示点击事件，未读消息点击的时候显示私聊信息，已读消息不显示
        if (fragmenttype.equals("1")) {
            // Only the first row of the unread list on the type "1" fragment gets a click handler;
            // any handler left on a recycled holder is cleared first.
            itemviewholder.contentRl.setOnClickListener(null);
            if (isunreadMsg && position == 0) {
                itemviewholder.contentRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击以后进入的界面，根据当前用户类型
                        String userType = loginInfo.getUserInfo().getUserType();
                        // User type "2" opens ChatHistoryActivity and "3" opens
                        // CMyCounselorActivity; any other type does nothing.
                        if ("2".equals(userType)) {//2 代表业主 进入的界面为业主对应界面
                            ChatHistoryActivity.startActivity(context);
                        } else if ("3".equals(userType)) {//代表经纪人
                            CMyCounselorActivity.startActivity(context);
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMsgContent;
        private TextView tvTime;
        private RelativeLayout contentRl;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvMsgContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            contentRl = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }
    }

}
