/*
 * Gives callers a plain object for the local friend, conversation and message tables, passing each
 * call straight to the shared DemoDBManager. Creating a UserDao attaches the database helper
 * through onInit, which must happen before any other call reaches DemoDBManager. The message
 * methods take the table name as an argument, so callers choose between the user-message and
 * system-message tables.
 */
package com.zalridex.hzfc.db;

import android.content.Context;

import com.zalridex.hzfc.bean.UnReadMsgBean;
import com.zalridex.hzfc.bean.UserInfo;

import java.util.List;
import java.util.Map;

public class UserDao {


    public UserDao(Context context) {
        // Each new UserDao repeats this, and the shared helper is reused until
        // DemoDBManager.closeDB clears it.
        DemoDBManager.getInstance().onInit(context);
    }

    /**
     * 保存好友list
     *
     * @param contactList
     */
    public void saveContactList(int userId,List<UserInfo> contactList) {
        // Replaces all of this owner's stored friends with the given list.
        DemoDBManager.getInstance().saveContactList(userId,contactList);
    }

    /**
     * 获取好友list
     *
     * @return
     */
    public List<UserInfo> selectAllFriend(int userId) {

        return DemoDBManager.getInstance().selectAllFriend(userId);
    }

    /**
     * 获取好友id列表
     *
     * @return
     */
    public List<String> getContactListIds(int userId) {

        return DemoDBManager.getInstance().getContactListIds(userId);
    }

    //修改备注
    public boolean upDataNoteName(int userId,String freindId,String noteName){

        return DemoDBManager.getInstance().upDataNoteName(userId,freindId,noteName);
    }

    //删除好友
    public void deleteOneContact(int userId,String freindId){

        // The boolean from DemoDBManager is dropped, so callers cannot tell whether the delete
        // ran.
        DemoDBManager.getInstance().deleteOneContact(userId,freindId);
    }

    public void saveContact(int userId,UserInfo UserInfo){
        // Insert only: an existing friend for this owner is not overwritten.
        DemoDBManager.getInstance().saveContact(userId,UserInfo);
    }


    /**
     * 存储conversation的好友
     */
    public void saveChatFriendData(int myuserId,UserInfo user){

        DemoDBManager.getInstance().saveChatData(myuserId,user);
    }

    /**
     * 查询conversation的好友
     */
    public Map<String,UserInfo> selectchatdataMap(int myuserId ){

        return DemoDBManager.getInstance().selectchatdataMap(myuserId);
    }

    /**
     * 查询conversation的好友list
     */
    public List<UserInfo> selectchatdatalist(int myuserId ){

        return DemoDBManager.getInstance().selectchatdatalist(myuserId);
    }

    //删除会话中的好友
    public void deleteOneChatdata(int userId ,String freindId ){

        // The boolean result is dropped here too.
        DemoDBManager.getInstance().deleteOneChatData(userId,freindId);
    }

    //查询是否存在
    public boolean query(int userId ,String freindId ,String DBName ){

        // True means the friend is not in DBName.
        return DemoDBManager.getInstance().query(userId,freindId,DBName);
    }

    //保存消息
    public void saveNewMsg(int myuserId , List<UnReadMsgBean.DataEntity> datalist , String DbName){
        // Deletes the owner's messages in DbName before saving the list.
        DemoDBManager.getInstance().savemyMsgList( myuserId,datalist,DbName);
    }

    //保存具体的单条消息
    public void saveOneNewMsg(int myuserId, UnReadMsgBean.DataEntity data, String DbName){
        DemoDBManager.getInstance().savemyMsgInfo(myuserId,data,DbName);
    }

    //查询消息
    public List<UnReadMsgBean.DataEntity> selectMymsgList(int myuserId,String DbName){
         return DemoDBManager.getInstance().selectMyMsglist(myuserId,DbName);
    }

    //删除消息
    public boolean deleteOneNewMsg(int myuserId, String messageId, String DbName){
       return   DemoDBManager.getInstance().deleteOneNewMsg(myuserId, messageId, DbName);
    }


    //查询新消息
    public boolean queryNewMsg(int userId , String messageId , String DBName){
       // True means the message is not stored yet.
       return DemoDBManager.getInstance().querynewMsg(userId, messageId,DBName);
    }

}
