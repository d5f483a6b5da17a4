/*
 * Holds the detail record of one project as a serializable bean. The record has flat project
 * fields plus nested lists: layout entries (ModeDataEntity, each with optional Pano views),
 * TransDataEntity items, MarkDataEntity points with x/y/z positions, and a CommentData block of
 * aggregate scores and per-user entries. Values come in only through setters, which store what
 * they are given without checks, and go out through getters. Several getters do more than return a
 * field: they turn a number or an empty string into display text, falling back to fixed text such
 * as 待定 when the value is zero or empty, so they return String even where the field is a float.
 * toString prints the raw fields, not this display text.
 */
package com.zalridex.hzfc.bean;

import com.zalridex.hzfc.utils.NumberUtil;
import com.zalridex.hzfc.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested type below also implements Serializable, because serializing this object walks into
 * its lists and nested objects and needs each of them to be serializable too.
 */
public class TVRBean implements Serializable {

    /**
     * {
     * "buildType": //建筑类别
     * "handDate": //预计交房日期
     * "cityName": //城市名称
     * "wyComp": //物业公司
     * "openTime": //开盘时间
     * "contact": //联系方式
     * "timeType": //时间类型（月，日）
     * "saleAddress": //售楼地址
     * "areaType": //面积类型（建筑面积、套内面积、使用面积）
     * "transData": [
     * {
     * "title":
     * "content":
     * "type":
     * }
     * ],
     * "wyType": //物业类型（住宅、商业）
     * "wyInfo": //物业电话
     * "wyAmt": //物业费
     * "longitude": //项目经度
     * "zygwCount": //置业顾问在线数量
     * "addressFile": //小区效果图
     * "scanCount": //浏览次数
     * "attentFlag": //关注标志(N:未关注  Y:已关注)
     * "saleInfo": //售楼处电话
     * "membersCount": //关注人数
     * "modeData": [
     * {
     * "modeId": //户型id
     * "modeName": //户型名称
     * "fileName": //户型图片
     * "modeFormat": //户型
     * "roomCount": //在线人数
     * "price": //参考单价
     * "totalPrice": //参考总价
     * "averPrice": //参考均价
     * "firstPay": //参考首付
     * "area": //建筑面积
     * "mode3dFlag": //是否有3D样板间（Y:有   N:没有）
     * }
     * ],
     * "equityAge": //产权年限
     * "operFlag": //运营商
     * "greenRate": //绿化率
     * "fitment": //装修状况
     * "parkInfo": //停车位信息
     * "address": //项目地址
     * "developer": //开发商
     * "price": //参考单价
     * "totalPrice": //参考总价
     * "payType": //付款方式
     * "tenementCount": //总户数
     * "latitude": //项目纬度
     * "areaRate": //容积率
     * "projectName": //新房名称
     * }
     */

    private String buildType, handDate, cityName, wyComp, openTime, contact, timeType, saleAddress, wyInfo;
    /**
     * getTransData hands out this same list reference, so changes a caller makes to it show up
     * here; it stays null until setTransData is called.
     */
    private List<TransDataEntity> transData;

    /**
     * Plain counters with no formatting; they read 0 until their setters run, and nothing here
     * tells an unset count from a real zero.
     */
    private int zygwCount, scanCount, membersCount;

    /**
     * latitude and longitude are kept as strings and never parsed here, so any numeric check or
     * conversion is left to the caller.
     */
    private String attentFlag, saleInfo, equityAge, operFlag, fitment, parkInfo, address,
            developer, payType, tenementCount, latitude, projectName, longitude, addressFile;

    /**
     * Text shown as the overall price; when StringUtil.isNotEmpty rejects it, getTotalPrice builds
     * a replacement from price instead.
     */
    private String totalPrice;
    /**
     * Zero doubles as the not-yet-known marker in getAreaRate, so a value of exactly 0 is shown as
     * 待定 rather than as a number.
     */
    private float areaRate;

    /**
     * Feeds the fallback branch of getTotalPrice; getPrice returns it unformatted.
     */
    private float price;

    /**
     * Returned through getGreenRate as text with a percent sign, or as 待定 when it formats to "0".
     */
    private float greenRate;

    /**
     * 废弃字段
     */

    @Deprecated
    private String areaType;
    /**
     * Read only by getWyAmt, which joins its formatted value with areaType and timeType.
     */
    @Deprecated
    private double wyAmt;
    @Deprecated
    private String wyType;
    /**
     * Layout entries; as with transData, the getter hands out this list itself, and it is null
     * until set.
     */
    private List<ModeDataEntity> modeData;

    /**
     * Chooses the price text in two steps: a non-empty totalPrice is returned as is; otherwise
     * price goes through NumberUtil.formatNum, and the resulting text decides between the fixed
     * text 尚未开盘 and the average form 均价：…元/m².
     */
    public String getTotalPrice() {

        String total;
        if (StringUtil.isNotEmpty(totalPrice)) total = totalPrice;
        else {
            // Only reached when totalPrice is null or empty; for example, if formatNum renders
            // price as "12000", the method returns 均价：12000元/m².
            String temp = NumberUtil.formatNum(price);
            // The test is on the formatted text, so any price that formatNum renders as "0" takes
            // this branch, not only an exact 0f.
            if ("0".equals(temp)) total = "尚未开盘";
            else total = "均价：" + temp + "元/m²";
        }
        return total;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public List<MarkDataEntity> getMarkData() {
        return markData;
    }

    public void setMarkData(List<MarkDataEntity> markData) {
        this.markData = markData;
    }

    /**
     * Declared after its accessors, which field order in a class does not affect; null until
     * setMarkData is called.
     */
    private List<MarkDataEntity> markData;
    /**
     * CommentData is an inner (non-static) class, so each instance carries a hidden reference to
     * an enclosing TVRBean, which need not be the one holding it here.
     */
    private CommentData commentData;

    public void setBuildType(String buildType) {
        this.buildType = buildType;
    }

    public void setHandDate(String handDate) {
        this.handDate = handDate;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setWyComp(String wyComp) {
        this.wyComp = wyComp;
    }

    public String getWyInfo() {
        return wyInfo;
    }

    public void setWyInfo(String wyInfo) {
        this.wyInfo = wyInfo;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setSaleAddress(String saleAddress) {
        this.saleAddress = saleAddress;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public void setTransData(List<TransDataEntity> transData) {
        this.transData = transData;
    }

    public void setWyType(String wyType) {
        this.wyType = wyType;
    }

    public void setWyAmt(double wyAmt) {
        this.wyAmt = wyAmt;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setZygwCount(int zygwCount) {
        this.zygwCount = zygwCount;
    }

    public void setAddressFile(String addressFile) {
        this.addressFile = addressFile;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    public void setAttentFlag(String attentFlag) {
        this.attentFlag = attentFlag;
    }

    public void setSaleInfo(String saleInfo) {
        this.saleInfo = saleInfo;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public void setModeData(List<ModeDataEntity> modeData) {
        this.modeData = modeData;
    }

    public void setEquityAge(String equityAge) {
        this.equityAge = equityAge;
    }

    public void setOperFlag(String operFlag) {
        this.operFlag = operFlag;
    }

    public void setGreenRate(float greenRate) {
        this.greenRate = greenRate;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public void setParkInfo(String parkInfo) {
        this.parkInfo = parkInfo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setTenementCount(String tenementCount) {
        this.tenementCount = tenementCount;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setAreaRate(float areaRate) {
        this.areaRate = areaRate;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getBuildType() {
        return buildType;
    }

    public String getHandDate() {
        return handDate;
    }

    public String getCityName() {
        return cityName;
    }

    public String getWyComp() {
        return wyComp;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getContact() {
        return contact;
    }

    public String getTimeType() {
        return timeType;
    }

    public String getSaleAddress() {
        return saleAddress;
    }

    public String getAreaType() {
        return areaType;
    }

    public List<TransDataEntity> getTransData() {
        return transData;
    }

    public String getWyType() {
        return wyType;
    }

    /**
     * 禁用
     */

    @Deprecated
    public String getWyAmt() {

        // The decision below is made on this formatted text, not on the double itself.
        String amt = NumberUtil.formatNum(wyAmt);
        // Returns 待定 only when the text equals "0"; otherwise joins amount, 元/, getAreaType() and
        // getTimeType() with a middle dot, so text "2.5", areaType 建筑面积 and timeType 月 give
        // 2.5元/建筑面积·月. An unset areaType or timeType appears as the word null.
        return StringUtil.isNotEmpty(amt) && "0".equals(amt) ? "待定" : amt + "元/" + getAreaType() + "·" + getTimeType();
    }

    public String getLongitude() {
        return longitude;
    }

    public int getZygwCount() {
        return zygwCount;
    }

    public String getAddressFile() {
        return addressFile;
    }

    public int getScanCount() {
        return scanCount;
    }

    public String getAttentFlag() {
        return attentFlag;
    }

    public String getSaleInfo() {
        return saleInfo;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public List<ModeDataEntity> getModeData() {
        return modeData;
    }

    public String getEquityAge() {
        return equityAge;
    }

    public String getOperFlag() {
        return operFlag;
    }

    public String getGreenRate() {

        // Formatting comes first, so the zero test below checks the same text that is shown.
        String rate = NumberUtil.formatNum(greenRate);
        // For example, text "35" becomes 35%, while "0" becomes 待定.
        return "0".equals(rate) ? "待定" : rate + "%";
    }

    public String getFitment() {
        return fitment;
    }

    public String getParkInfo() {
        return parkInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getPayType() {
        return payType;
    }

    public String getTenementCount() {
        return tenementCount;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getAreaRate() {

        // Uses String.valueOf on the float with no formatting, so 2.5f gives "2.5" and 3f gives
        // "3.0"; exactly 0f gives 待定.
        return 0f == areaRate ? "待定" : String.valueOf(areaRate);
    }

    public String getProjectName() {
        return projectName;
    }

    public CommentData getCommentData() {
        return commentData;
    }

    public void setCommentData(CommentData commentData) {
        this.commentData = commentData;
    }

    @Override
    public String toString() {
        // Prints raw fields, so totalPrice may show as null here while getTotalPrice returns
        // fallback text, and greenRate and areaRate show as numbers rather than 待定.
        return "TVRBean{" +
                "buildType='" + buildType + '\'' +
                ", handDate='" + handDate + '\'' +
                ", cityName='" + cityName + '\'' +
                ", wyComp='" + wyComp + '\'' +
                ", openTime='" + openTime + '\'' +
                ", contact='" + contact + '\'' +
                ", timeType='" + timeType + '\'' +
                ", saleAddress='" + saleAddress + '\'' +
                ", areaType='" + areaType + '\'' +
                ", transData=" + transData +
                ", wyType='" + wyType + '\'' +
                ", wyInfo='" + wyInfo + '\'' +
                ", wyAmt=" + wyAmt +
                ", longitude='" + longitude + '\'' +
                ", zygwCount=" + zygwCount +
                ", addressFile='" + addressFile + '\'' +
                ", scanCount=" + scanCount +
                ", attentFlag='" + attentFlag + '\'' +
                ", saleInfo='" + saleInfo + '\'' +
                ", membersCount=" + membersCount +
                ", modeData=" + modeData +
                ", equityAge='" + equityAge + '\'' +
                ", operFlag='" + operFlag + '\'' +
                ", greenRate=" + greenRate +
                ", fitment='" + fitment + '\'' +
                ", parkInfo='" + parkInfo + '\'' +
                ", address='" + address + '\'' +
                ", developer='" + developer + '\'' +
                ", price=" + price +
                ", totalPrice='" + totalPrice + '\'' +
                ", payType='" + payType + '\'' +
                ", tenementCount='" + tenementCount + '\'' +
                ", latitude='" + latitude + '\'' +
                ", areaRate=" + areaRate +
                ", projectName='" + projectName + '\'' +
                ", markData=" + markData +
                ", commentData=" + commentData +
                '}';
    }

    /**
     * Static nested class: its instances need no TVRBean and hold no reference to one; its three
     * strings are stored and returned as given.
     */
    public static class TransDataEntity implements Serializable {

        /**
         * {
         * "title":
         * "content":
         * "type":
         * }
         */

        private String content, title, type;

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Static nested class for one layout entry; a few of its getters turn empty or zero values
     * into 待定 for display, and it also carries view entries (modeViews) and a click flag.
     */
    public static class ModeDataEntity implements Serializable {

        /**
         * {
         * "modeId": //户型id
         * "modeName": //户型名称
         * "fileName": //户型图片
         * "modeFormat": //户型
         * "roomCount": //在线人数
         * "price": //参考单价
         * "totalPrice": //参考总价
         * "averPrice": //参考均价
         * "firstPay": //参考首付
         * "area": //建筑面积
         * "mode3dFlag": //是否有3D样板间（Y:有   N:没有）
         * }
         */

        private String modeId, modeName, modeFormat, fileName, mode3dFlag, saleState;
        /**
         * These price texts arrive already formatted as strings; getTotalPrice and getFirstPay
         * replace empty values with 待定, while getAverPrice returns the field unchanged.
         */
        private String averPrice, firstPay, totalPrice;
        private int roomCount, modeFloor;
        private int scanCount;
        /**
         * getArea treats zero as unknown, so an area of exactly 0 is displayed as 待定.
         */
        private float area;
        /**
         * isClick is read through isClick() and written through setClick(boolean), and it starts
         * false.
         */
        private boolean which, isClick;

        /**
         * Returns modeType, which is declared further down; null until setModeType is called.
         */
        public String getModeType() {
            return modeType;
        }

        public void setModeType(String modeType) {
            this.modeType = modeType;
        }

        /**
         * 户型类型
         */
        private String modeType;

        /**
         * Read only by the deprecated getPrice, which turns it into text.
         */
        @Deprecated
        private float price;

        public void setModeFormat(String modeFormat) {
            this.modeFormat = modeFormat;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setArea(float area) {
            this.area = area;
        }

        public void setMode3dFlag(String mode3dFlag) {
            this.mode3dFlag = mode3dFlag;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setSaleState(String saleState) {

            this.saleState = saleState;
        }

        public void setModeName(String modeName) {
            this.modeName = modeName;
        }

        public void setModeId(String modeId) {
            this.modeId = modeId;
        }

        public void setScanCount(int scanCount) {
            this.scanCount = scanCount;
        }

        public String getModeFormat() {
            return modeFormat;
        }

        public int getRoomCount() {
            return roomCount;
        }

        /**
         * 禁用
         */
        @Deprecated
        public String getPrice() {
            // Concatenation uses Java's default float text, so 8500f gives 8500.0元; exactly 0f
            // gives 待定.
            return 0f == price ? "待定" : price + "元";
        }

        public String getTotalPrice() {
            // A totalPrice that StringUtil.isNotEmpty rejects gives 待定; any other text is passed
            // through unchanged.
            return StringUtil.isNotEmpty(totalPrice) ? totalPrice : "待定";
        }


        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getAverPrice() {
            return averPrice;
        }

        public void setAverPrice(String averPrice) {
            this.averPrice = averPrice;
        }

        public String getFirstPay() {
            // Same rule as getTotalPrice: empty gives 待定, otherwise the stored text.
            return StringUtil.isNotEmpty(firstPay) ? firstPay : "待定";
        }

        public void setFirstPay(String firstPay) {
            this.firstPay = firstPay;
        }

        public String getArea() {

            // For example, 89.5f gives 89.5m² and 90f gives 90.0m², because the float is
            // concatenated without formatting.
            return 0f == area ? "待定" : area + "m²";
        }

        public String getMode3dFlag() {
            return mode3dFlag;
        }

        public String getFileName() {
            return fileName;
        }

        public String getSaleState() {
            return saleState;
        }

        public String getModeName() {
            return modeName;
        }

        public String getModeId() {
            return modeId;
        }

        public int getModeFloor() {
            return modeFloor;
        }

        public void setModeFloor(int modeFloor) {
            this.modeFloor = modeFloor;
        }

        public int getScanCount() {
            return scanCount;
        }

        public boolean isClick() {
            return isClick;
        }

        public void setClick(boolean click) {
            isClick = click;
        }

        /**
         * @return 户型大图
         */
        public String getHouseTypeLargerLogoUrl() {
            // modeId is inserted as is into the query string of a fixed download address, and a
            // null modeId puts the text null there; the other query parameters are constant.
            String url = "http://files.example/common/download.action?downloadId=" + modeId + "&downloadType=16&mediaType=2&fileName=3";
            return url;
        }

        /**
         * Public field with no accessors, read and written directly; null until something assigns
         * it.
         */
        public List<Pano> modeViews;

        /**
         * Static nested view entry whose four public string fields are read and written directly,
         * with no getters or setters.
         */
        public static class Pano implements Serializable {

            /**
             * {"coverImg":"","showType":"1","showUrl":"FileUploadFiles/333.html","showPosition":""}
             */

            public String coverImg, showType, showUrl, showPosition;

            @Override
            public String toString() {
                return "Pano{" +
                        "coverImg='" + coverImg + '\'' +
                        ", showType='" + showType + '\'' +
                        ", showUrl='" + showUrl + '\'' +
                        ", showPosition='" + showPosition + '\'' +
                        '}';
            }
        }
    }

    /**
     * Static nested marker: content and type strings plus an x, y, z position held as floats, so
     * coordinates like those in the sample keep only float precision.
     */
    public static class MarkDataEntity implements Serializable {

        /**
         * {
         * "content": "",
         * "x": 815.391845703125,
         * "y": 445.445343017578,
         * "z": 1941.90856933594
         * }
         */

        private String content, type;

        private float x, y, z;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getZ() {
            return z;
        }

        public void setZ(float z) {
            this.z = z;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Inner (non-static) class, unlike the entities above: an instance can only be created through
     * an enclosing TVRBean and keeps a reference to it, so serializing a CommentData also
     * serializes that TVRBean. TotalData, Data and ModeData are nested the same way.
     */
    public class CommentData implements Serializable {

        /**
         * "totalData":{
         * "scoreTotal":
         * "scorePrice":
         * "scoreLocal":
         * "scoreMating":
         * "scoreTraffic":
         * "scoreEnv":
         * },
         * "data":[
         * {
         * "userId":
         * "nickName":
         * "headName":
         * "sex":
         * "content":
         * "updateTime":
         * "scoreTotal":
         * "modeData":[
         * {
         * "modeId":
         * "modeName":
         * "modeFormat":
         * }
         * ]
         * }
         * ]
         */

        public class TotalData implements Serializable {

            /**
             * Scores are held as strings and returned unchanged; nothing here parses or combines
             * them.
             */
            private String scoreTotal, scorePrice, scoreLocal, scoreMating, scoreTraffic, scoreEnv;

            public String getScoreTotal() {
                return scoreTotal;
            }

            public void setScoreTotal(String scoreTotal) {
                this.scoreTotal = scoreTotal;
            }

            public String getScorePrice() {
                return scorePrice;
            }

            public void setScorePrice(String scorePrice) {
                this.scorePrice = scorePrice;
            }

            public String getScoreLocal() {
                return scoreLocal;
            }

            public void setScoreLocal(String scoreLocal) {
                this.scoreLocal = scoreLocal;
            }

            public String getScoreMating() {
                return scoreMating;
            }

            public void setScoreMating(String scoreMating) {
                this.scoreMating = scoreMating;
            }

            public String getScoreTraffic() {
                return scoreTraffic;
            }

            public void setScoreTraffic(String scoreTraffic) {
                this.scoreTraffic = scoreTraffic;
            }

            public String getScoreEnv() {
                return scoreEnv;
            }

            public void setScoreEnv(String scoreEnv) {
                this.scoreEnv = scoreEnv;
            }

            @Override
            public String toString() {
                return "TotalData{" +
                        "scoreTotal='" + scoreTotal + '\'' +
                        ", scorePrice='" + scorePrice + '\'' +
                        ", scoreLocal='" + scoreLocal + '\'' +
                        ", scoreMating='" + scoreMating + '\'' +
                        ", scoreTraffic='" + scoreTraffic + '\'' +
                        ", scoreEnv='" + scoreEnv + '\'' +
                        '}';
            }
        }

        /**
         * One user entry; its getHouseType joins the attached layout references into display
         * lines.
         */
        public class Data implements Serializable {

            /**
             * "userId":
             * "nickName":
             * "headName":
             * "sex":
             * "content":
             * "updateTime":
             * "scoreTotal":
             * "modeData":[
             * {
             * "modeId":
             * "modeName":
             * "modeFormat":
             * }
             * ]
             */

            private String userId, nickName, headName, sex, content, updateTime, scoreTotal;
            /**
             * Null until setModeData runs; getHouseType treats null and empty the same way.
             */
            private List<ModeData> modeData;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getHeadName() {
                return headName;
            }

            public void setHeadName(String headName) {
                this.headName = headName;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getScoreTotal() {
                return scoreTotal;
            }

            public void setScoreTotal(String scoreTotal) {
                this.scoreTotal = scoreTotal;
            }

            public List<ModeData> getModeData() {
                return modeData;
            }

            /**
             * Builds one line per layout reference as modeName, " 户型 ", modeFormat, then drops the
             * final newline; returns an empty string when modeData is null or empty.
             */
            public String getHouseType() {

                String type = "";
                if (null != modeData && modeData.size() > 0) {
                    for (ModeData md : modeData) {
                        // Each line ends in a newline, so before trimming the text always ends in
                        // one; a null name or format appears as the word null.
                        type += (md.getModeName() + " 户型 " + md.getModeFormat()) + "\n";
                    }
                } else return "";
                // Cuts off the last character, the trailing newline: modeName A and modeFormat 3室
                // give an 8-character line, and substring(0, 7) leaves A 户型 3室. The 0 branch only
                // applies to text of two characters or fewer, which the loop never produces.
                return type.substring(0, type.length() - 2 > 0 ? type.length() - 1 : 0);
            }

            public void setModeData(List<ModeData> modeData) {
                this.modeData = modeData;
            }

            @Override
            public String toString() {
                return "Data{" +
                        "userId='" + userId + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", headName='" + headName + '\'' +
                        ", sex='" + sex + '\'' +
                        ", content='" + content + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        ", scoreTotal='" + scoreTotal + '\'' +
                        ", modeData=" + modeData +
                        '}';
            }


            /**
             * Short layout reference attached to a comment; as an inner class of Data, each
             * instance also holds a reference to its enclosing Data.
             */
            public class ModeData implements Serializable {

                /**
                 * "modeId":
                 * "modeName":
                 * "modeFormat":
                 */

                private String modeId, modeName, modeFormat;

                public String getModeId() {
                    return modeId;
                }

                public void setModeId(String modeId) {
                    this.modeId = modeId;
                }

                public String getModeName() {
                    return modeName;
                }

                @Override
                public String toString() {
                    return "ModeData{" +
                            "modeId='" + modeId + '\'' +
                            ", modeName='" + modeName + '\'' +
                            ", modeFormat='" + modeFormat + '\'' +
                            '}';
                }

                public void setModeName(String modeName) {
                    this.modeName = modeName;
                }

                public String getModeFormat() {
                    return modeFormat;
                }

                public void setModeFormat(String modeFormat) {
                    this.modeFormat = modeFormat;
                }
            }
        }

        /**
         * Aggregate scores and per-user entries, both null until set; getData hands out this list
         * itself.
         */
        private TotalData totalData;
        private List<Data> data;

        @Override
        public String toString() {
            return "CommentData{" +
                    "totalData=" + totalData +
                    ", data=" + data +
                    '}';
        }

        public TotalData getTotalData() {
            return totalData;
        }

        public void setTotalData(TotalData totalData) {
            this.totalData = totalData;
        }

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }
    }
}
