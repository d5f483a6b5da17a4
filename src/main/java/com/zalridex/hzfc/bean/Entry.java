/*
 * Describes one entry as a flat set of scalar fields plus three nested parts. The first is a
 * CommentDataEntity made of a TotalDataEntity of score strings and a list of DataEntity rows, the
 * second a list of ModeDataEntity records, and the third a list of Strings in proPicData. Each
 * type is a mutable holder with getter/setter pairs and no logic, so values arrive through setters
 * and are read back unchanged. Two different classes share the name ModeDataEntity:
 * Entry.ModeDataEntity, which has area and fileName, and
 * CommentDataEntity.DataEntity.ModeDataEntity, which lacks them. Which one a reference means
 * depends on where it is written.
 */
package com.zalridex.hzfc.bean;

import java.util.List;

/**
 * 首页项目列表、筛选
 */

public class Entry {

    /**
     * areaRate and greenRate are doubles while most numeric fields are ints; no range is enforced,
     * so any double, including a negative value or NaN, is stored as given.
     */
    private double areaRate;
    private int areaType;
    private String buildType;
    private String cityName;
    /**
     * commentData is null until set, so a caller reaching getCommentData().getTotalData() needs a
     * null check at each level.
     */
    private CommentDataEntity commentData;
    private String developer;
    private int equityAge;
    private String fitment;
    private double greenRate;
    private String handDate;
    /**
     * highPrice and lowPrice are independent ints with no check between them, so code that builds
     * a price range cannot rely on lowPrice <= highPrice. Both read 0 when unset, which looks the
     * same as an explicit 0.
     */
    private int highPrice;
    private int lowPrice;
    /**
     * operFlag sits among the entry's own fields as a raw String; nothing in this class reads it.
     */
    private String operFlag;
    private String payType;
    /**
     * priceByAll and priceByYear are Strings rather than numbers, so they can carry any text and
     * must be parsed before any numeric use.
     */
    private String priceByAll;
    private String priceByYear;
    private String saleAddress;
    private String saleDate;
    /**
     * sealState, timeType and areaType are bare ints with no named constants here; every integer
     * is stored as given, and 0 is also the value when the field was never set.
     */
    private int sealState;
    private String special;
    private int tenementCount;
    private int timeType;
    /**
     * wyAmt is an int and cannot hold fractions, so a value such as 2.5 has to be turned into an
     * integer before it is passed to setWyAmt.
     */
    private int wyAmt;
    private String wyComp;
    private String wyType;
    /**
     * Inside Entry the simple name ModeDataEntity resolves to Entry.ModeDataEntity, so these list
     * items are the five-field variant with area and fileName.
     */
    private List<ModeDataEntity> modeData;
    /**
     * proPicData is a list of bare Strings; like modeData, it is kept and returned by reference
     * and may be null rather than empty.
     */
    private List<String> proPicData;

    public void setAreaRate(double areaRate) {
        this.areaRate = areaRate;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public void setBuildType(String buildType) {
        this.buildType = buildType;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCommentData(CommentDataEntity commentData) {
        this.commentData = commentData;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setEquityAge(int equityAge) {
        this.equityAge = equityAge;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public void setGreenRate(double greenRate) {
        this.greenRate = greenRate;
    }

    public void setHandDate(String handDate) {
        this.handDate = handDate;
    }

    public void setHighPrice(int highPrice) {
        this.highPrice = highPrice;
    }

    public void setLowPrice(int lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setOperFlag(String operFlag) {
        this.operFlag = operFlag;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPriceByAll(String priceByAll) {
        this.priceByAll = priceByAll;
    }

    public void setPriceByYear(String priceByYear) {
        this.priceByYear = priceByYear;
    }

    public void setSaleAddress(String saleAddress) {
        this.saleAddress = saleAddress;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public void setSealState(int sealState) {
        this.sealState = sealState;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setTenementCount(int tenementCount) {
        this.tenementCount = tenementCount;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setWyAmt(int wyAmt) {
        this.wyAmt = wyAmt;
    }

    public void setWyComp(String wyComp) {
        this.wyComp = wyComp;
    }

    public void setWyType(String wyType) {
        this.wyType = wyType;
    }

    public void setModeData(List<ModeDataEntity> modeData) {
        this.modeData = modeData;
    }

    public void setProPicData(List<String> proPicData) {
        this.proPicData = proPicData;
    }

    public double getAreaRate() {
        return areaRate;
    }

    public int getAreaType() {
        return areaType;
    }

    public String getBuildType() {
        return buildType;
    }

    public String getCityName() {
        return cityName;
    }

    public CommentDataEntity getCommentData() {
        return commentData;
    }

    public String getDeveloper() {
        return developer;
    }

    public int getEquityAge() {
        return equityAge;
    }

    public String getFitment() {
        return fitment;
    }

    public double getGreenRate() {
        return greenRate;
    }

    public String getHandDate() {
        return handDate;
    }

    public int getHighPrice() {
        return highPrice;
    }

    public int getLowPrice() {
        return lowPrice;
    }

    public String getOperFlag() {
        return operFlag;
    }

    public String getPayType() {
        return payType;
    }

    public String getPriceByAll() {
        return priceByAll;
    }

    public String getPriceByYear() {
        return priceByYear;
    }

    public String getSaleAddress() {
        return saleAddress;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public int getSealState() {
        return sealState;
    }

    public String getSpecial() {
        return special;
    }

    public int getTenementCount() {
        return tenementCount;
    }

    public int getTimeType() {
        return timeType;
    }

    public int getWyAmt() {
        return wyAmt;
    }

    public String getWyComp() {
        return wyComp;
    }

    public String getWyType() {
        return wyType;
    }

    public List<ModeDataEntity> getModeData() {
        return modeData;
    }

    public List<String> getProPicData() {
        return proPicData;
    }

    /**
     * Bundles the aggregate scores in totalData with the individual rows in data; nothing keeps
     * totalData's scoreTotal consistent with the scoreTotal values of the rows.
     */
    public static class CommentDataEntity {

        private TotalDataEntity totalData;
        private List<DataEntity> data;

        public void setTotalData(TotalDataEntity totalData) {
            this.totalData = totalData;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public TotalDataEntity getTotalData() {
            return totalData;
        }

        public List<DataEntity> getData() {
            return data;
        }

        /**
         * All six scores are Strings, so sorting or averaging them needs parsing first. For
         * example, compared as text, "10" sorts before "4.5" because the character '1' is less
         * than '4'.
         */
        public static class TotalDataEntity {

            private String scoreTotal;
            private String scoreMating;
            private String scoreEnv;
            private String scoreLocal;
            private String scorePrice;
            private String scoreTraffic;

            public void setScoreTotal(String scoreTotal) {
                this.scoreTotal = scoreTotal;
            }

            public void setScoreMating(String scoreMating) {
                this.scoreMating = scoreMating;
            }

            public void setScoreEnv(String scoreEnv) {
                this.scoreEnv = scoreEnv;
            }

            public void setScoreLocal(String scoreLocal) {
                this.scoreLocal = scoreLocal;
            }

            public void setScorePrice(String scorePrice) {
                this.scorePrice = scorePrice;
            }

            public void setScoreTraffic(String scoreTraffic) {
                this.scoreTraffic = scoreTraffic;
            }

            public String getScoreTotal() {
                return scoreTotal;
            }

            public String getScoreMating() {
                return scoreMating;
            }

            public String getScoreEnv() {
                return scoreEnv;
            }

            public String getScoreLocal() {
                return scoreLocal;
            }

            public String getScorePrice() {
                return scorePrice;
            }

            public String getScoreTraffic() {
                return scoreTraffic;
            }
        }

        /**
         * One row of data. Inside this class the simple name ModeDataEntity resolves to the nested
         * class declared below, which shadows Entry.ModeDataEntity, so modeData here carries only
         * modeName, modeId and modeFormat.
         */
        public static class DataEntity {

            private String scoreTotal;
            private String nickName;
            private String content;
            private ModeDataEntity modeData;
            private int userId;
            /**
             * updateTime is an int here, while the other holders in this package use long for time
             * fields. An int tops out at 2147483647, so a 13-digit value such as 1500000000000
             * cannot be stored in it.
             */
            private int updateTime;
            private String headName;
            private int sex;

            public void setScoreTotal(String scoreTotal) {
                this.scoreTotal = scoreTotal;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setModeData(ModeDataEntity modeData) {
                this.modeData = modeData;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUpdateTime(int updateTime) {
                this.updateTime = updateTime;
            }

            public void setHeadName(String headName) {
                this.headName = headName;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getScoreTotal() {
                return scoreTotal;
            }

            public String getNickName() {
                return nickName;
            }

            public String getContent() {
                return content;
            }

            public ModeDataEntity getModeData() {
                return modeData;
            }

            public int getUserId() {
                return userId;
            }

            public int getUpdateTime() {
                return updateTime;
            }

            public String getHeadName() {
                return headName;
            }

            public int getSex() {
                return sex;
            }

            /**
             * This is the three-field variant, referenced in this file only by
             * DataEntity.modeData. A value of this type cannot be assigned where
             * Entry.ModeDataEntity is expected, even though the simple names match.
             */
            public static class ModeDataEntity {

                private String modeName;
                private String modeId;
                private String modeFormat;

                public void setModeName(String modeName) {
                    this.modeName = modeName;
                }

                public void setModeId(String modeId) {
                    this.modeId = modeId;
                }

                public void setModeFormat(String modeFormat) {
                    this.modeFormat = modeFormat;
                }

                public String getModeName() {
                    return modeName;
                }

                public String getModeId() {
                    return modeId;
                }

                public String getModeFormat() {
                    return modeFormat;
                }
            }
        }
    }

    /**
     * The five-field variant held in Entry.modeData; area is an int, so a fractional area such as
     * 89.5 cannot be represented and must be rounded before setArea is called.
     */
    public static class ModeDataEntity {

        private String modeName;
        private int area;
        private String fileName;
        private String modeId;
        private String modeFormat;

        public void setModeName(String modeName) {
            this.modeName = modeName;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setModeId(String modeId) {
            this.modeId = modeId;
        }

        public void setModeFormat(String modeFormat) {
            this.modeFormat = modeFormat;
        }

        public String getModeName() {
            return modeName;
        }

        public int getArea() {
            return area;
        }

        public String getFileName() {
            return fileName;
        }

        public String getModeId() {
            return modeId;
        }

        public String getModeFormat() {
            return modeFormat;
        }
    }
}
