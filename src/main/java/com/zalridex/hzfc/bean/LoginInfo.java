/*
 * Holds a login result: a list of UserInfoEntity records with an index choosing the current one, a
 * SystemParamsEntity of settings, an InputMark of four choice lists, and flags such as operFlag,
 * unionId and isWeChat. getUserInfo and setUserInfo both go through data and index, so data must
 * be set and index must point inside it before either is called. UserInfoEntity adds the only
 * conversions, mapping sex codes to labels and back, and marks its fields with BeanAnno.
 */
package com.zalridex.hzfc.bean;

import com.zalridex.hzfc.bean.base.BeanAnno;
import com.zalridex.hzfc.bean.base.DataBaseParentBean;

import java.util.List;

public class LoginInfo
{
	private String waste;
	/**
	 * Position in data of the current user. Nothing bounds it, so it must be between 0 and
	 * data.size() - 1 before getUserInfo or setUserInfo runs.
	 */
	private int index;
	private List<UserInfoEntity> data;
	private SystemParamsEntity systemParams;
	private String operFlag;
	private String unionId;
	private boolean isWeChat;
	private InputMark inputMark;

	public String getWaste() {
		return waste;
	}

	public void setWaste(String waste) {
		this.waste = waste;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public List<UserInfoEntity> getData() {
		return data;
	}

	public void setData(List<UserInfoEntity> data) {
		this.data = data;
	}

	public void setSystemParams(SystemParamsEntity systemParams) {
		this.systemParams = systemParams;
	}

	public void setOperFlag(String operFlag) {
		this.operFlag = operFlag;
	}

	public SystemParamsEntity getSystemParams() {
		return systemParams;
	}

	public String getOperFlag() {
		return operFlag;
	}

	/**
	 * Reads data at index. A null data throws NullPointerException, and an index such as 2 on a
	 * two-element list throws IndexOutOfBoundsException.
	 */
	public UserInfoEntity getUserInfo() {
		return data.get(getIndex());
	}

	/**
	 * Replaces the element at index in place rather than adding one, so the list must already hold
	 * that position and must allow set; with index 0 it overwrites the first user.
	 */
	public void setUserInfo(UserInfoEntity userInfo) {
		data.set(getIndex(), userInfo);
	}

	public boolean isWeChat() {
		return isWeChat;
	}

	/**
	 * The setter and getter for isWeChat are named setWeChat and isWeChat, not setIsWeChat.
	 */
	public void setWeChat(boolean isWeChat) {
		this.isWeChat = isWeChat;
	}

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public InputMark getInputMark() {
		return inputMark;
	}

	public void setInputMark(InputMark inputMark) {
		this.inputMark = inputMark;
	}

	public LoginInfo() {
	}

	/**
	 * Prints only index, data, systemParams and operFlag; waste, unionId, isWeChat and inputMark
	 * do not appear in the text.
	 */
	@Override
	public String toString() {
		return "LoginInfo{" +
				"index=" + index +
				", data=" + data +
				", systemParams=" + systemParams +
				", operFlag='" + operFlag + '\'' +
				'}';
	}

	/**
	 * Groups four InputMarkEntity choice lists plus a String inputFlag; PreSettingBean holds the
	 * same four names as plain Strings.
	 */
	public static class InputMark {
		private InputMarkEntity bestAttent; //是否关注
		private InputMarkEntity intentMode; //贷款方式
		private InputMarkEntity intentFloor;
		private InputMarkEntity intentArea; //面积
		private String inputFlag;

		public InputMarkEntity getIntentArea() {
			return intentArea;
		}

		public void setIntentArea(InputMarkEntity intentArea) {
			this.intentArea = intentArea;
		}

		public InputMarkEntity getBestAttent() {
			return bestAttent;
		}

		public void setBestAttent(InputMarkEntity bestAttent) {
			this.bestAttent = bestAttent;
		}

		public InputMarkEntity getIntentMode() {
			return intentMode;
		}

		public void setIntentMode(InputMarkEntity intentMode) {
			this.intentMode = intentMode;
		}

		public InputMarkEntity getIntentFloor() {
			return intentFloor;
		}

		public void setIntentFloor(InputMarkEntity intentFloor) {
			this.intentFloor = intentFloor;
		}

		public String getInputFlag() {
			return inputFlag;
		}

		public void setInputFlag(String inputFlag) {
			this.inputFlag = inputFlag;
		}
	}

	public static class InputMarkEntity {

		/**
		 * chooseIndex : -1
		 * content : [{"transCode":"W","transValue":"是7105"},{"transCode":"W","transValue":"不是7105"}]
		 */
		private int chooseIndex;
		private List<ContentEntity> content;

		public void setChooseIndex(int chooseIndex) {
			this.chooseIndex = chooseIndex;
		}

		public void setContent(List<ContentEntity> content) {
			this.content = content;
		}

		public int getChooseIndex() {
			return chooseIndex;
		}

		public List<ContentEntity> getContent() {
			return content;
		}

		/**
		 * Returns an empty string when chooseIndex is -1, else the transValue of the content entry
		 * at that index. With chooseIndex 1 and two entries it returns the second entry's
		 * transValue. Any other negative value, or an index past the end, reaches content.get and
		 * throws IndexOutOfBoundsException, and a null content throws NullPointerException.
		 */
		public String getChooseValue() {
			return -1 != chooseIndex ? content.get(chooseIndex).getTransValue() : "";
		}

		public static class ContentEntity {
			/**
			 * transCode : W
			 * transValue : 是7105
			 */

			private String transCode;
			private String transValue;
			private String chooseFlag;

			public void setTransCode(String transCode) {
				this.transCode = transCode;
			}

			public void setTransValue(String transValue) {
				this.transValue = transValue;
			}

			public void setChooseFlag(String chooseFlag) {
				this.chooseFlag = chooseFlag;
			}

			public String getTransCode() {
				return transCode;
			}

			public String getTransValue() {
				return transValue;
			}

			public String getChooseFlag() {
				return chooseFlag;
			}
		}
	}

	/**
	 * User record built on DataBaseParentBean. Every field carries BeanAnno, with type = 2 on the
	 * numeric fields userId, sex and birthDay and the default on each String field.
	 */
	public static class UserInfoEntity extends DataBaseParentBean{
		/**
		 * nickName : 多几个
		 * sex : 1
		 * userName :
		 * birthDayString : 1969-12-31
		 * birthDay : -28800000
		 * headName :
		 * userType : 7
		 * userId : 173
		 */
		@BeanAnno(type = 2)
		private int userId;
		@BeanAnno
		private String mobilePhone;
		@BeanAnno(type = 2)
		private int sex;
		@BeanAnno
		private String userType;
		@BeanAnno
		private String userName;
		@BeanAnno
		private String birthDayString;
		@BeanAnno(type = 2)
		private long birthDay;
		@BeanAnno
		private String headName;
		@BeanAnno
		private String nickName;
		@BeanAnno
		private String compId;
		@BeanAnno
		private String channelId;
		@BeanAnno
		private String theme;
		@BeanAnno
		private String compName;
		@BeanAnno
		private String closeGuideFlag;

		public String getCloseGuideFlag() {
			return closeGuideFlag;
		}

		public void setCloseGuideFlag(String closeGuideFlag) {
			this.closeGuideFlag = closeGuideFlag;
		}

		public void setHeadName(String headName) {
			this.headName = headName;
		}

		public void setBirthDay(long birthDay) {
			this.birthDay = birthDay;
		}

		public void setMobilePhone(String mobilePhone) {
			this.mobilePhone = mobilePhone;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public void setUserType(String userType) {
			this.userType = userType;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setBirthDayString(String birthDayString) {
			this.birthDayString = birthDayString;
		}

		public String getHeadName() {
			return headName;
		}

		public long getBirthDay() {
			return birthDay;
		}

		public String getMobilePhone() {
			return mobilePhone;
		}

		public String getNickName() {
			return nickName;
		}

		public int getSex() {
			return sex;
		}

		/**
		 * Maps the sex code to a label: 1 gives 男, 2 gives 女 and 8 gives 保密. Every other code,
		 * including the 9 that getSexParseInt uses for unknown input, gives 其它.
		 */
		public String getSexParseString() {
			String sexStr;
			switch (this.sex) {
				case 1:
					sexStr = "男";
					break;
				case 2:
					sexStr = "女";
					break;
				case 8:
					sexStr = "保密";
					break;
				default:
					sexStr = "其它";
					break;
			}
			return sexStr;
		}

		/**
		 * Reverse of getSexParseString for the given text; it ignores this record's own sex field
		 * and leaves it unchanged. Unknown text maps to 9, so a round trip keeps codes 1, 2 and 8
		 * but turns any other code, say 5, into 9. A null sexStr makes the String switch throw
		 * NullPointerException.
		 */
		public int getSexParseInt(String sexStr) {
			int sex;
			switch (sexStr) {
				case "男":
					sex = 1;
					break;
				case "女":
					sex = 2;
					break;
				case "保密":
					sex = 8;
					break;
				default:
					sex = 9;
					break;
			}
			return sex;
		}

		public String getUserType() {
			return userType;
		}

		public String getUserName() {
			return userName;
		}

		public int getUserId() {
			return userId;
		}

		public String getBirthDayString() {
			return birthDayString;
		}

		public String getCompId() {
			return compId;
		}

		public void setCompId(String compId) {
			this.compId = compId;
		}

		public String getCompName() {
			return compName;
		}

		public void setCompName(String compName) {
			this.compName = compName;
		}

		public String getChannelId() {
			return channelId;
		}

		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}

		public String getTheme() {
			return theme;
		}

		public void setTheme(String theme) {
			this.theme = theme;
		}
	}

	/**
	 * Settings delivered with the login. baseRate, gjjRate and footPrintDays stay as raw Strings,
	 * and the pipe-separated samples above are not split or parsed here; latlngFlush and
	 * heartConnect are ints.
	 */
	public static class SystemParamsEntity {

		/**
		 * latlngFlush : 5
		 * baseRate : 10000|11000|60%|5
		 * gjjRate : 1000|3000|3500|4000|4500|5000|5000/5000|8000|1000
		 * heartConnect : 60
		 * footPrintDays : 3
		 */

		private int latlngFlush;
		private String baseRate;
		private String gjjRate;
		private String u3dSocketIp;
		private int heartConnect;
		private String footPrintDays;

		public void setLatlngFlush(int latlngFlush) {
			this.latlngFlush = latlngFlush;
		}

		public void setBaseRate(String baseRate) {
			this.baseRate = baseRate;
		}

		public void setGjjRate(String gjjRate) {
			this.gjjRate = gjjRate;
		}

		public void setU3dSocketIp(String u3dSocketIp) {
			this.u3dSocketIp = u3dSocketIp;
		}

		public void setHeartConnect(int heartConnect) {
			this.heartConnect = heartConnect;
		}

		public void setFootPrintDays(String footPrintDays) {
			this.footPrintDays = footPrintDays;
		}

		public int getLatlngFlush() {
			return latlngFlush;
		}

		public String getBaseRate() {
			return baseRate;
		}

		public String getGjjRate() {
			return gjjRate;
		}

		public String getU3dSocketIp() {
			return u3dSocketIp;
		}

		public int getHeartConnect() {
			return heartConnect;
		}

		public String getFootPrintDays() {
			return footPrintDays;
		}

		@Override
		public String toString() {
			return "SystemParamsEntity{" +
					"latlngFlush=" + latlngFlush +
					", baseRate='" + baseRate + '\'' +
					", gjjRate='" + gjjRate + '\'' +
					", u3dSocketIp='" + u3dSocketIp + '\'' +
					", heartConnect=" + heartConnect +
					", footPrintDays='" + footPrintDays + '\'' +
					'}';
		}
	}
}
