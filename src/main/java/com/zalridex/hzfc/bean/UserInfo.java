/*
 * Holds one contact record with chat, friend-request, project and city fields, each reached
 * through a plain getter and setter. The class is both Parcelable and Serializable, and the two
 * paths carry different data. Java serialization writes every non-static field. The Parcel path
 * carries only friendId, groupName, headFlag, nickName, noteName and sex. writeToParcel writes
 * those six fields and the Parcel constructor, reached through CREATOR, reads them back in the
 * same order. toString shows the nickname, or the friend id when there is no nickname.
 */
package com.zalridex.hzfc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 用户信息
 * 
 */
public class UserInfo implements Parcelable,Serializable
{
    /**
     * Stays at 1L so serialized instances still read back after fields are added or removed;
     * changing it makes streams written with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    public final static String METOOTHER = "metoother";
    public final static String OTHERTOME = "othertome";

    /**
     * 是否选择了
     */
    private boolean isClick;
    /**
     * 申请状态标志
     */
    private String applyFlag;
    private String easemobId;
    /**
     * 用户Id
     */
    private int userId;

    /**
     * 好友Id
     */
    private String friendId;

    /**
     * 入库人ID
     */
    private String inputId;

    /**
     * 备注名
     */
    private String noteName;
    /**
     * 昵称：在环信中的昵称
     */
    private String nickName;
    /**
     * 好友的性别
     */
    private int sex;
    /**
     * 朋友圈查看信息权限标志
     */
    private String friendFlag;
    
    /**
     * 联系电话
     */
    private String phoneNum;
    

    /**
     * 申请备注
     */
    private String note;
    
    
    /**
     * 用户类型
     */
    private String userType;
    
    /**
     * A counter kept apart from the isClick flag; no method here links the two, so setting one
     * leaves the other as it was.
     */
    private int isClickNum;
    /**
     * 注册时间
     */
    private long registTime;
    /**
     * 好友的头像
     */
    private String headFlag;

    private int unreadMsgCount;
    
    
    /**
     * Both selection flags start false and are stored independently; nothing in this class copies
     * isSelected into oldIsSelected, so any compare-or-restore logic must set this one explicitly.
     */
    private boolean oldIsSelected = false;

    private boolean isSelected = false;
    
    
    
    private String applyId;

    private long applyTime;
    
    private String projectId;
    
    private String projectName;
    
    private String headName;
    
    private long time;
    
    private String header;
    
    private String from;
    
    /**
     * 所在城市名称
     */
    private String cityName;
    
    /**
     * 城市code
     */
    private String cityCode;
    
    public String getInputId()
    {
        return inputId;
    }

    public void setInputId(String inputId)
    {
        this.inputId = inputId;
    }

    public long getRegistTime()
    {
        return registTime;
    }

    public void setRegistTime(long registTime)
    {
        this.registTime = registTime;
    }

    public String getApplyFlag()
    {
        return applyFlag;
    }

    public void setApplyFlag(String applyFlag)
    {
        this.applyFlag = applyFlag;
    }


    public String getApplyId()
    {
        return applyId;
    }

    public void setApplyId(String applyId)
    {
        this.applyId = applyId;
    }

    public String getCityName()
    {
        return cityName;
    }

    public void setCityName(String cityName)
    {
        this.cityName = cityName;
    }

    public String getCityCode()
    {
        return cityCode;
    }

    public void setCityCode(String cityCode)
    {
        this.cityCode = cityCode;
    }

    public long getApplyTime()
    {
        return applyTime;
    }

    public void setApplyTime(long applyTime)
    {
        this.applyTime = applyTime;
    }

    public String getProjectId()
    {
        return projectId;
    }

    public void setProjectId(String projectId)
    {
        this.projectId = projectId;
    }

    public String getProjectName()
    {
        return projectName;
    }

    public void setProjectName(String projectName)
    {
        this.projectName = projectName;
    }

    public String getHeadName()
    {
        return headName;
    }

    public void setHeadName(String headName)
    {
        this.headName = headName;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public String getFrom()
    {
        return from;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }

    public String getNickName()
    {
        return nickName;
    }

    public String getPhoneNum()
    {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum)
    {
        this.phoneNum = phoneNum;
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public String getFriendFlag()
    {
        return friendFlag;
    }

    public void setFriendFlag(String friendFlag)
    {
        this.friendFlag = friendFlag;
    }

    public int getUserId()
    {
        return userId;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public String getEasemobId()
    {
        return easemobId;
    }

    public void setEasemobId(String easemobId)
    {
        this.easemobId = easemobId;
    }

    public String getUserType()
    {
        return userType;
    }

    public void setUserType(String userType)
    {
        this.userType = userType;
    }

    public String getHeader()
    {
        return header;
    }

    public void setHeader(String header)
    {
        this.header = header;
    }

    public boolean isOldIsSelected()
    {
        return oldIsSelected;
    }

    public void setOldIsSelected(boolean oldIsSelected)
    {
        this.oldIsSelected = oldIsSelected;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public boolean isClick()
    {
        return isClick;
    }

    public void setClick(boolean isClick)
    {
        this.isClick = isClick;
    }

    public UserInfo()
    {

    }

    public int getUnreadMsgCount()
    {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount)
    {
        this.unreadMsgCount = unreadMsgCount;
    }

    public String getFriendId()
    {
        return friendId;
    }

    public void setFriendId(String friendId)
    {
        this.friendId = friendId;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public String getHeadFlag()
    {
        return headFlag;
    }

    public void setHeadFlag(String headFlag)
    {
        this.headFlag = headFlag;
    }

    public String getNoteName()
    {
        return noteName;
    }

    public void setNoteName(String noteName)
    {
        this.noteName = noteName;
    }

    public int getSex()
    {
        return sex;
    }

    public void setSex(int sex)
    {
        this.sex = sex;
    }

    /**
     * Declared after its accessors, which Java allows; it is one of the six fields that survive a
     * Parcel round trip.
     */
    private String groupName;
    



    public int getIsClickNum()
    {
        return isClickNum;
    }

    public void setIsClickNum(int isClickNum)
    {
        this.isClickNum = isClickNum;
    }

    /**
     * Returns the constant 1L, the same value Java serialization checks against.
     */
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }

    /**
     * Returns the shared CREATOR instance, the same object Android looks up by reflection when
     * unparceling.
     */
    public static Parcelable.Creator<UserInfo> getCreator()
    {
        return CREATOR;
    }

    /**
     * Sets the six parceled fields plus unreadMsgCount; the count is not written to a Parcel, so
     * after passing through an Intent as a Parcelable it comes back as 0.
     */
    public UserInfo(int unreadMsgCount, String friendId, String groupName,
            String headFlag, String nickName,String noteName,int sex)
    {
        this.unreadMsgCount = unreadMsgCount;
        this.friendId = friendId;
        this.groupName = groupName;
        this.headFlag = headFlag;
        this.nickName = nickName;
        this.noteName = noteName;
        this.sex = sex;
    }

    public UserInfo(String nickName)
    {
        this.nickName = nickName;
    }

    /**
     * Reads five strings then one int, in exactly the order writeToParcel writes them; reordering
     * either side alone shifts values into the wrong fields, for example groupName landing in
     * friendId. All other fields keep their defaults here: userId 0, strings null, flags false.
     */
    public UserInfo(Parcel in)
    {
        friendId = in.readString();
        groupName = in.readString();
        headFlag = in.readString();
        nickName = in.readString();
        noteName = in.readString();
        sex = in.readInt();
    }

    public UserInfo(String friendId, String nickname, String noteName, String userType)
    {
        this.friendId = friendId;
        this.nickName = nickname;
        this.noteName = noteName;
        this.userType = userType;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Only these six values go into the Parcel; userId, easemobId, the selection flags,
        // project and city data are dropped, so a receiver of a parceled UserInfo sees them at
        // their defaults.
        dest.writeString(friendId);
        dest.writeString(groupName);
        dest.writeString(headFlag);
        dest.writeString(nickName);
        dest.writeString(noteName);
        dest.writeInt(sex);
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Creator<UserInfo>()
    {
        @Override
        public UserInfo createFromParcel(Parcel in)
        {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size)
        {
            return new UserInfo[size];
        }

    };

    @Override
    public int hashCode()
    {
        // Hash and equality rest on nickName alone, so two users with the same nickname count as
        // equal in sets and maps; a null nickName hashes to 0.
        return nickName == null ? 0 : nickName.hashCode() * 17;
    }

    @Override
    public boolean equals(Object o)
    {
        // Only the nickname is compared; two null nicknames count as equal, and a null on only
        // one side gives false.
        if (o != null && o instanceof UserInfo)
            return nickName == null ? ((UserInfo) o).nickName == null
                    : nickName.equals(((UserInfo) o).nickName);
        return false;
    }

    @Override
    public String toString()
    {
        // Falls back to friendId when there is no nickname; if both are null, null is returned.
        if(null == nickName)
        {
            return friendId;
        }
        else
        {
            return nickName;
        }
    }

}
