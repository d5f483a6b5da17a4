package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.zalridex.easemob.controller.DemoHXSDKHelper;
import com.zalridex.hzfc.adapter.MyBaseAdapter;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.bean.UserInfo;
import com.zalridex.hzfc.db.UserDao;
import com.zalridex.hzfc.utils.BaseUtil;
import com.zalridex.hzfc.utils.Constants;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.StringUtil;
import com.zalridex.hzfc.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天记录: the partners of the "chatdata" table with their last message and unread count, newest first. A partner
 * who wrote first is added to the table from the user info their messages carry.
 */
public class ChatHistoryActivity extends MyBaseActivity implements EMEventListener {

    public static ChatHistoryActivity instance;

    private ListView listView;
    private final List<UserInfo> list = new ArrayList<>();
    /**
     * friendId -> conversation
     */
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private HistoryAdapter adapter;
    private UserDao userDao;
    private int myUserId;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChatHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_history);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("聊天记录");
        instance = this;
        userDao = new UserDao(this);
        myUserId = new MFBPreference(this).getObject("logininfo", LoginInfo.class).getUserInfo().getUserId();
        listView = (ListView) findViewById(R.id.lv_chat_history);
        listView.setEmptyView(findViewById(R.id.tv_chat_history_empty));
        adapter = new HistoryAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInfo userInfo = list.get(position);
                int chatType = "9".equals(userInfo.getUserType()) ? 4 : 1;
                ChatActivity.startActivity(ChatHistoryActivity.this, chatType == 4 || "2".equals(userInfo.getUserType()),
                        chatType, Constants.MFYG_MFQ + userInfo.getFriendId(), showName(userInfo), userInfo.getHeadName());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.pushActivity(this);
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{
                EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage});
        refresh();
    }

    @Override
    protected void onStop() {
        EMChatManager.getInstance().unregisterEventListener(this);
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.popActivity(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /**
     * Reads the partners and the conversations again.
     */
    public void refresh() {
        Map<String, UserInfo> partners = userDao.selectchatdataMap(myUserId);
        conversations.clear();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            String friendId = conversation.getUserName().startsWith(Constants.MFYG_MFQ)
                    ? conversation.getUserName().substring(Constants.MFYG_MFQ.length()) : conversation.getUserName();
            conversations.put(friendId, conversation);
            if (!partners.containsKey(friendId) && conversation.getLastMessage() != null) {
                partners.put(friendId, partnerOf(conversation, friendId));
            }
        }
        list.clear();
        for (UserInfo userInfo : partners.values()) {
            EMConversation conversation = conversations.get(userInfo.getFriendId());
            EMMessage last = conversation != null ? conversation.getLastMessage() : null;
            userInfo.setUnreadMsgCount(conversation != null ? conversation.getUnreadMsgCount() : 0);
            userInfo.setTime(last != null ? last.getMsgTime() : 0);
            list.add(userInfo);
        }
        Collections.sort(list, new Comparator<UserInfo>() {
            @Override
            public int compare(UserInfo a, UserInfo b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * The partner as their newest received message describes them; kept in "chatdata" when it does.
     */
    private UserInfo partnerOf(EMConversation conversation, String friendId) {
        UserInfo userInfo = new UserInfo();
        userInfo.setFriendId(friendId);
        userInfo.setNoteName("");
        List<EMMessage> messages = conversation.getAllMessages();
        for (int i = messages.size() - 1; i >= 0; i--) {
            String info = messages.get(i).direct == EMMessage.Direct.RECEIVE
                    ? messages.get(i).getStringAttribute("userInfo", null) : null;
            if (info != null) {
                try {
                    JSONObject json = JSONObject.parseObject(info);
                    userInfo.setNickName(json.getString("nickName"));
                    userInfo.setHeadName(json.getString("headName"));
                    userInfo.setUserType(json.getString("userType"));
                    userDao.saveChatFriendData(myUserId, userInfo);
                    break;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        return userInfo;
    }

    private static String showName(UserInfo userInfo) {
        if (StringUtil.isNotEmpty(userInfo.getNoteName())) {
            return userInfo.getNoteName();
        }
        return StringUtil.isNotEmpty(userInfo.getNickName()) ? userInfo.getNickName() : userInfo.getFriendId();
    }

    private class HistoryAdapter extends MyBaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View createView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatHistoryActivity.this).inflate(R.layout.item_chat_history, parent, false);
            }
            UserInfo userInfo = list.get(position);
            EMConversation conversation = conversations.get(userInfo.getFriendId());
            EMMessage last = conversation != null ? conversation.getLastMessage() : null;
            BaseUtil.showImageView(BaseUtil.getImagepath(userInfo.getFriendId(), userInfo.getHeadName()),
                    (ImageView) convertView.findViewById(R.id.iv_history_avatar));
            ((TextView) convertView.findViewById(R.id.tv_history_name)).setText(showName(userInfo));
            ((TextView) convertView.findViewById(R.id.tv_history_message)).setText(last != null ? ChatActivity.messageText(last) : "");
            ((TextView) convertView.findViewById(R.id.tv_history_time)).setText(last != null ? TimeUtils.getMSgDate(last.getMsgTime()) : "");
            TextView unreadTv = (TextView) convertView.findViewById(R.id.tv_history_unread);
            int unread = userInfo.getUnreadMsgCount();
            unreadTv.setText(unread > 99 ? "99+" : String.valueOf(unread));
            unreadTv.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
