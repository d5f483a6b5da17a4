/*
 * Holds a list of projects with paging counts, an operation flag and a separate list of
 * activities, as getter and setter beans. DataEntity carries one project's details plus download
 * state (status, progress, per-size text) that callers update through setters, and it builds image
 * download links from its projectId and fileName. ActivityDataEntity carries one activity entry
 * linked to a project by projectId. Apart from the count getters that return text,
 * canShowMultiImages and the two link builders, no method validates a field or derives one field
 * from another.
 */
package com.zalridex.hzfc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目列表
 */
public class ProjectBean {
	/**
	 * Project entries; null until setData is called, so getData can return null.
	 */
	private List<DataEntity> data;
	/**
	 * Operation flag kept as text; the class gives it no meaning and never checks it.
	 */
	private String operFlag;
	private List<ActivityDataEntity> activityData;
	/**
	 * from, to and totalCount are stored as given; nothing here compares them with the size of
	 * data.
	 */
	private int from;
    private int to;
	private int totalCount;


    public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public void setOperFlag(String operFlag) {
		this.operFlag = operFlag;
	}

	public void setActivityData(List<ActivityDataEntity> activityData) {
		this.activityData = activityData;
	}

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTo(int to) {
        this.to = to;
    }
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<DataEntity> getData() {
		return data;
	}

	public String getOperFlag() {
		return operFlag;
	}

	public List<ActivityDataEntity> getActivityData() {
		return activityData;
	}
	public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * One project entry; it is Serializable, so the whole object, download state included, can be
     * written out with Java serialization.
     */
    public static class DataEntity implements Serializable{
		/**
		 * 未下载状态
		 */
		public static final int STATUS_NOT_DOWNLOAD = 0;
		/**
		 * 正在连接状态
		 */
		public static final int STATUS_CONNECTING = 1;
		/**
		 * 连接异常状态
		 */
		public static final int STATUS_CONNECT_ERROR = 2;
		/**
		 * 正在下载状态
		 */
		public static final int STATUS_DOWNLOADING = 3;
		/**
		 * 暂停状态
		 */
		public static final int STATUS_PAUSED = 4;
		/**
		 * 下载异常状态
		 */
		public static final int STATUS_DOWNLOAD_ERROR = 5;
		/**
		 * 下载完成状态
		 */
		public static final int STATUS_COMPLETE = 6;
		/**
		 * 解压中
		 */
		public static final int STATUS_UNZIP = 7;

        /**
         * Compared with "0" in canShowMultiImages; any other value, including null, lets that
         * method return true.
         */
        private String highPhone;
		private String projectId;

		private String projectName;
		private String openTime;
		private String unity3dFlag;
		private String fileName;
		private int praiseCount;
		private int commentCount;
		private String praiseFlag;
		private String faceName;
		private String address;
		private int zygwCount;
		private int memberCount;
		private int attentionCount;
		private String attentFlag;
		private int singlePrice;
		private String local;
		private String cityName;
		private String handinTime;
		private int scanCount;

		/**
		 * Also checked against "0" by canShowMultiImages; loopInfo beside it is only stored and
		 * returned.
		 */
		private String loopPicture;
		private String loopInfo;

		/**
		 * Meant to hold one of the STATUS_ constants 0 to 7; the int default 0 means a new entry
		 * starts as STATUS_NOT_DOWNLOAD. setStatus accepts any int without a range check.
		 */
		private int status;
		/**
		 * Progress value set by callers; no range is enforced here.
		 */
		private int downloadProgress;
		/**
		 * Stored and returned exactly as set; no formatting is done here.
		 */
		private String downloadPerSize;

		public String getHighPhone() {
			return highPhone;
		}

		public void setHighPhone(String highPhone) {
			this.highPhone = highPhone;
		}

		public int getDownloadProgress() {
			return downloadProgress;
		}

		public void setDownloadProgress(int downloadProgress) {
			this.downloadProgress = downloadProgress;
		}

		public String getDownloadPerSize() {
			return downloadPerSize;
		}

		public void setDownloadPerSize(String downloadPerSize) {
			this.downloadPerSize = downloadPerSize;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		/**
		 * Returns the count as decimal text even though the setter takes an int, e.g. 12 becomes
		 * "12"; a count never set gives "0".
		 */
		public String getCommentCount() {
			return String.valueOf(commentCount);
		}

		public void setCommentCount(int commentCount) {
			this.commentCount = commentCount;
		}

		public String getLoopPicture() {
			return loopPicture;
		}

		public void setLoopPicture(String loopPicture) {
			this.loopPicture = loopPicture;
		}

		public String getLoopInfo() {
			return loopInfo;
		}

		public void setLoopInfo(String loopInfo) {
			this.loopInfo = loopInfo;
		}

		public void setPraiseFlag(String praiseFlag) {
			this.praiseFlag = praiseFlag;
		}

		public void setZygwCount(int zygwCount) {
			this.zygwCount = zygwCount;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setPraiseCount(int praiseCount) {
			this.praiseCount = praiseCount;
		}

		public void setMemberCount(int memberCount) {
			this.memberCount = memberCount;
		}

		public void setAttentionCount(int attentionCount) {
			this.attentionCount = attentionCount;
		}

		public void setLocal(String local) {
			this.local = local;
		}

		public void setSinglePrice(int singlePrice) {
			this.singlePrice = singlePrice;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public void setHandinTime(String handinTime) {
			this.handinTime = handinTime;
		}

		public void setScanCount(int scanCount) {
			this.scanCount = scanCount;
		}

		public void setUnity3dFlag(String unity3dFlag) {
			this.unity3dFlag = unity3dFlag;
		}

		public void setAttentFlag(String attentFlag) {
			this.attentFlag = attentFlag;
		}

		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}

		public void setOpenTime(String openTime) {
			this.openTime = openTime;
		}
		public void setProjectId(String projectId) {
			this.projectId = projectId;
		}

		public String getPraiseFlag() {
			return praiseFlag;
		}

		public int getZygwCount() {
			return zygwCount;
		}

		public String getFileName() {
			return fileName;
		}

		public String getAddress() {
			return address;
		}

		public int getPraiseCount() {
			return praiseCount;
		}

		public int getMemberCount() {
			return memberCount;
		}

		public int getAttentionCount() {
			return attentionCount;
		}

		public String getLocal() {
			return local;
		}

		public int getSinglePrice() {
			return singlePrice;
		}

		public String getCityName() {
			return cityName;
		}

		public String getHandinTime() {
			return handinTime;
		}

		/**
		 * Same conversion as getCommentCount: scanCount 305 yields "305", and an unset count
		 * yields "0".
		 */
		public String getScanCount() {
			return String.valueOf(scanCount);
		}

		public String getUnity3dFlag() {
			return unity3dFlag;
		}

		public String getAttentFlag() {
			return attentFlag;
		}

		public String getProjectName() {
			return projectName;
		}

		public String getOpenTime() {
			return openTime;
		}
		public String getProjectId() {
			return projectId;
		}

		public String getFaceName() {
			return faceName;
		}

		public void setFaceName(String faceName) {
			this.faceName = faceName;
		}

		/**
		 * Lists the listing fields for logging; highPhone, the loop fields and the download state
		 * (status, progress, per-size) are left out, so two entries that differ only in those
		 * print the same.
		 */
		@Override
		public String toString() {
			return "DataEntity{" +
					"praiseFlag='" + praiseFlag + '\'' +
					", zygwCount=" + zygwCount +
					", fileName='" + fileName + '\'' +
					", address='" + address + '\'' +
					", praiseCount=" + praiseCount +
					", memberCount=" + memberCount +
					", attentionCount=" + attentionCount +
					", local='" + local + '\'' +
					", singlePrice=" + singlePrice +
					", cityName='" + cityName + '\'' +
					", handinTime='" + handinTime + '\'' +
					", scanCount=" + scanCount +
					", unity3dFlag='" + unity3dFlag + '\'' +
					", attentFlag='" + attentFlag + '\'' +
					", projectName='" + projectName + '\'' +
					", faceName='" + faceName + '\'' +
					", openTime='" + openTime + '\'' +
					", projectId='" + projectId + '\'' +
					'}';
		}

		/**
		 * True unless highPhone or loopPicture is exactly "0". Because the check is "0".equals, a
		 * null field never throws and counts as not "0": highPhone null with loopPicture "2" gives
		 * true, while highPhone "1" with loopPicture "0" gives false.
		 */
		public boolean canShowMultiImages(){
			return !"0".equals(highPhone)
					&& !"0".equals(loopPicture);
		}

		/**
		 * Formats projectId and fileName into a fixed query string; both values are inserted as
		 * given, and a null field becomes the text "null", e.g. projectId "p1" with fileName null
		 * ends in downloadId=p1 and fileName=null.
		 */
		public String getSingleImageUrl(){
			return String.format("http://files.example/common/download.action?downloadId=%s&downloadType=1&mediaType=6&fileName=%s",
					projectId,
					fileName);
		}

		/**
		 * Builds the archive link from projectId alone; the file name is always the fixed "1.zip"
		 * and the stored fileName is ignored, and downloadType and mediaType differ from the
		 * single-image link.
		 */
		public String getMultiImagesUrl(){
			return String.format("http://files.example/common/download.action?downloadId=%s&downloadType=19&mediaType=9&fileName=%s",
					projectId,
					"1.zip");
		}
	}

	/**
	 * One activity entry tied to a project through projectId; unlike DataEntity it does not
	 * implement Serializable.
	 */
	public static class ActivityDataEntity {
		private String activityId;

		private String fileName;
		private String compId;
		private String activityName;
		private String homeShow;
		private String linkAddress;
		/**
		 * startTime and endTime are stored as given; nothing here checks that the start comes
		 * before the end.
		 */
		private long startTime;
		private long endTime;
		private String type;
		private String projectId;
		/**
		 * Starts as the empty string, so getProjectName returns "" rather than null until
		 * setProjectName stores another value, which may itself be null.
		 */
		private String projectName="";
		private String channelId;
		private String content;

		public void setActivityId(String activityId) {
			this.activityId = activityId;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public void setCompId(String compId) {
			this.compId = compId;
		}

		public void setActivityName(String activityName) {
			this.activityName = activityName;
		}

		public void setHomeShow(String homeShow) {
			this.homeShow = homeShow;
		}

		public void setLinkAddress(String linkAddress) {
			this.linkAddress = linkAddress;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setProjectId(String projectId) {
			this.projectId = projectId;
		}

		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}

		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}

		public String getActivityId() {
			return activityId;
		}


		public String getFileName() {
			return fileName;
		}

		public String getCompId() {
			return compId;
		}

		public String getActivityName() {
			return activityName;
		}

		public String getHomeShow() {
			return homeShow;
		}

		public String getLinkAddress() {
			return linkAddress;
		}

		public long getStartTime() {
			return startTime;
		}

		public long getEndTime() {
			return endTime;
		}

		public String getType() {
			return type;
		}

		public String getProjectId() {
			return projectId;
		}

		public String getProjectName() {
			return projectName;
		}

		public String getChannelId() {
			return channelId;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

	/**
	 * Prints both lists through their elements' toString; ActivityDataEntity defines none, so its
	 * elements print as Object.toString does, class name plus hash code.
	 */
	@Override
	public String toString() {
		return "ProjectBean{" +
				"data=" + data +
				", operFlag='" + operFlag + '\'' +
				", activityData=" + activityData +
				", from=" + from +
				", to=" + to +
				", totalCount=" + totalCount +
				'}';
	}
}
