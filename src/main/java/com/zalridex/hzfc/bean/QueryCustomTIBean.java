/*
 * Holds a list of user entries with paging counts, a link address and an operation flag, all
 * stored and returned unchanged. DataEntity carries one user's login time, nickname, id, process
 * state and head name.
 */
package com.zalridex.hzfc.bean;

import java.util.List;

public class QueryCustomTIBean {

	/**
	 * to, from and totalCount are kept as set; nothing here checks them against the size of data.
	 */
	private int to;
	private String linkAddr;
	private int totalCount;
	/**
	 * Null until setData is called.
	 */
	private List<DataEntity> data;
	private int from;
    private String operFlag;


	public void setTo(int to) {
		this.to = to;
	}

	public void setLinkAddr(String linkAddr) {
		this.linkAddr = linkAddr;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public void setFrom(int from) {
		this.from = from;
	}

    public void setOperFlag(String operFlag) {
        this.operFlag = operFlag;
    }

	public int getTo() {
		return to;
	}

	public String getLinkAddr() {
		return linkAddr;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public int getFrom() {
		return from;
	}

    public String getOperFlag() {
        return operFlag;
    }

	public static class DataEntity {
		/**
		 * Stored as a long exactly as set; no unit conversion is applied here.
		 */
		private long loginTime;
		private String nickName;
		private String userId;
		/**
		 * Kept as text; the class attaches no meaning to its values.
		 */
		private String processState;
		private String headName;

		public void setLoginTime(long loginTime) {
			this.loginTime = loginTime;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setProcessState(String processState) {
			this.processState = processState;
		}

		public void setHeadName(String headName) {
			this.headName = headName;
		}

		public long getLoginTime() {
			return loginTime;
		}

		public String getNickName() {
			return nickName;
		}

		public String getUserId() {
			return userId;
		}

		public String getProcessState() {
			return processState;
		}

		public String getHeadName() {
			return headName;
		}
	}
}
