/*
 * Holds a set of system parameters under data, together with an operation flag, all stored and
 * returned unchanged through setters and getters.
 */
package com.zalridex.hzfc.bean;

public class SysParamsBean {

	private DataEntity data;
	private String operFlag;

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setOperFlag(String operFlag) {
		this.operFlag = operFlag;
	}

	public DataEntity getData() {
		return data;
	}

	public String getOperFlag() {
		return operFlag;
	}

	/**
	 * The two rate fields are kept as text, so any parsing to numbers is left to callers.
	 */
	public static class DataEntity {
		private String gjjRate;
		private String footPrintDays;
		/**
		 * heartConnect and latlngFlush are ints stored as given; no unit or range is applied here.
		 */
		private int heartConnect;
		private String baseRate;
		private int latlngFlush;
		/**
		 * u3dSocketIp and u3dSocketIpNew are separate values; neither getter falls back to the
		 * other when unset.
		 */
		private String u3dSocketIp;
		private String u3dSocketIpNew;
		private String acMarkVers;

		public void setGjjRate(String gjjRate) {
			this.gjjRate = gjjRate;
		}

		public void setFootPrintDays(String footPrintDays) {
			this.footPrintDays = footPrintDays;
		}

		public void setHeartConnect(int heartConnect) {
			this.heartConnect = heartConnect;
		}

		public void setBaseRate(String baseRate) {
			this.baseRate = baseRate;
		}

		public void setLatlngFlush(int latlngFlush) {
			this.latlngFlush = latlngFlush;
		}

		public void setU3dSocketIp(String u3dSocketIp) {
			this.u3dSocketIp = u3dSocketIp;
		}

		public String getGjjRate() {
			return gjjRate;
		}

		public String getFootPrintDays() {
			return footPrintDays;
		}

		public int getHeartConnect() {
			return heartConnect;
		}

		public String getBaseRate() {
			return baseRate;
		}

		public int getLatlngFlush() {
			return latlngFlush;
		}

		public String getU3dSocketIp() {
			return u3dSocketIp;
		}

		public String getAcMarkVers() {
			return acMarkVers;
		}

		public void setAcMarkVers(String acMarkVers) {
			this.acMarkVers = acMarkVers;
		}

		public String getU3dSocketIpNew() {
			return u3dSocketIpNew;
		}

		public void setU3dSocketIpNew(String u3dSocketIpNew) {
			this.u3dSocketIpNew = u3dSocketIpNew;
		}
	}
}
