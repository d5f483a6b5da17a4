/*
 * Holds a record of option groups: two lists and two single groups, each a SpotRecordEntity with a
 * title, an attribute, a list of code/value choices and the index of the chosen choice.
 * getCheckedCode and getCheckedValue turn that index into the chosen choice's code or value. Each
 * class implements Serializable, so a whole record can be serialized as one object.
 */
package com.zalridex.hzfc.bean;

import java.io.Serializable;
import java.util.List;

public class SpotRecordBean implements Serializable {

	private DataEntity data;
	/**
	 * Starts as "1000" rather than null; setOperFlag replaces it.
	 */
	private String operFlag = "1000";

	public void setOperFlag(String operFlag) {
		this.operFlag = operFlag;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public String getOperFlag() {
		return operFlag;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity implements Serializable {
		private List<SpotRecordEntity> customIntent;
		private List<SpotRecordEntity> customOption;
		private SpotRecordEntity knownInfo;
		private SpotRecordEntity traceInfo;

		public void setCustomIntent(List<SpotRecordEntity> customIntent) {
			this.customIntent = customIntent;
		}

		public void setCustomOption(List<SpotRecordEntity> customOption) {
			this.customOption = customOption;
		}

		public void setKnownInfo(SpotRecordEntity knownInfo) {
			this.knownInfo = knownInfo;
		}

		public List<SpotRecordEntity> getCustomIntent() {
			return customIntent;
		}

		public List<SpotRecordEntity> getCustomOption() {
			return customOption;
		}

		public SpotRecordEntity getKnownInfo() {
			return knownInfo;
		}

		public SpotRecordEntity getTraceInfo() {
			return traceInfo;
		}

		public void setTraceInfo(SpotRecordEntity traceInfo) {
			this.traceInfo = traceInfo;
		}
	}

	public static class SpotRecordEntity implements Serializable {
		/**
		 * title and attribute start as "", so their getters return empty text rather than null
		 * until set.
		 */
		private String title = "";
		private String attribute = "";
		/**
		 * Must be set before a checked item other than -1 is read.
		 */
		private List<ContentEntity> content;
		// -1 means nothing is selected
		private int checkedItem = -1;


		/**
		 * Returns "" when checkedItem is -1, otherwise the code of the choice at that index:
		 * checkedItem 2 returns content.get(2)'s code. Any other negative index or an index past
		 * the end makes List.get throw, and a null content list throws NullPointerException.
		 */
		public String getCheckedCode() {
			return getCheckedItem() == -1 ? "" : content.get(checkedItem).getTransCode();
		}

		/**
		 * Same lookup as getCheckedCode but returns the choice's value; both read the index
		 * through getCheckedItem.
		 */
		public String getCheckedValue() {
			return getCheckedItem() == -1 ? "" : content.get(checkedItem).getTransValue();
		}

		public int getCheckedItem() {
			return checkedItem;
		}

		/**
		 * Stores any int without checking it against the size of content; the index is used only
		 * when getCheckedCode or getCheckedValue reads it.
		 */
		public void setCheckedItem(int checkedItem) {
			this.checkedItem = checkedItem;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setAttribute(String attribute) {
			this.attribute = attribute;
		}

		public void setContent(List<ContentEntity> content) {
			this.content = content;
		}

		public String getTitle() {
			return title;
		}

		public String getAttribute() {
			return attribute;
		}

		public List<ContentEntity> getContent() {
			return content;
		}

		public static class ContentEntity implements Serializable {
			private String transValue;
			private String transCode;

			public String getTransValue() {
				return transValue;
			}

			public void setTransValue(String transValue) {
				this.transValue = transValue;
			}

			public String getTransCode() {
				return transCode;
			}

			public void setTransCode(String transCode) {
				this.transCode = transCode;
			}
		}
	}
}
