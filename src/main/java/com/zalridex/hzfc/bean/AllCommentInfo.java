/*
 * Holds one parsed comment result: the ints from, to and totalCount, the status strings operFlag
 * and errorCode, one TotalData of six score strings, and a list of Data entries, each of which may
 * carry a list of ModeData. TotalData, Data and ModeData are non-static inner classes, so creating
 * one needs an enclosing instance: an AllCommentInfo for the first two, a Data for ModeData.
 * Data.getHouseType is the only method beyond accessors and toString.
 */
package com.zalridex.hzfc.bean;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class AllCommentInfo {
    /**
     * from, to and totalCount read 0 when never set; nothing here checks that from is at most to
     * or that the list size matches totalCount.
     */
    private int from;
    private int to;
    private int totalCount;
    private String operFlag;
    /**
     * totalData and data are public as well as having accessors, so other code can read or replace
     * them without the setters; both stay null until assigned.
     */
    public TotalData totalData;
    public List<Data> data;
    private String errorCode;


    @Override
    public String toString() {
        // Unset strings, totalData or data print as "null"; otherwise TotalData.toString runs, and
        // a standard List's toString calls Data.toString for each element.
        return "AllCommentInfo{" +
                "operFlag='" + operFlag + '\'' +
                ", totalCount=" + totalCount +
                ", from=" + from +
                ", to=" + to +
                ", totalData=" + totalData +
                ", data=" + data +
                ", errorCode='" + errorCode + '\'' +
                '}';
    }

    public String getOperFlag() {
        return operFlag;
    }

    public void setOperFlag(String operFlag) {
        this.operFlag = operFlag;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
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

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Every score is kept as the String it was given, with no numeric parsing or range check, so
     * callers needing numbers must convert them.
     */
    public class TotalData {
        public String scoreTotal;
        public String scorePrice;
        public String scoreLocal;
        public String scoreMating;
        public String scoreTraffic;
        public String scoreEnv;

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
     * Data's scoreTotal is separate from TotalData.scoreTotal; the class never combines them.
     */
    public class Data implements Serializable {
        public String userId;
        public String nickName;
        public String headName;
        public String sex;
        public String content;
        public String updateTime;
        public String scoreTotal;
        /**
         * May be null or empty; getHouseType treats both as having no house types and returns "".
         */
        public List<ModeData> modeData;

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
         * Builds one line per ModeData as name + " 户型 " + format + "\n", then drops the last
         * character to remove the final newline. Example: entries ("3","A") and ("2","B") give "3
         * 户型 A\n2 户型 B\n", length 14, and substring(0, 13) yields "3 户型 A\n2 户型 B".
         */
        public String getHouseType() {
            String houseType = "";
            if (modeData != null && modeData.size() > 0) {
                Iterator<ModeData> iterator = modeData.iterator();
                while (iterator.hasNext()) {
                    ModeData mode = iterator.next();
                    // A null name or format is concatenated as the text "null".
                    houseType += mode.getModeName() + " 户型 " + mode.getModeFormat() + "\n";
                }
                // Each appended line has at least five characters (" 户型 " plus the newline), so
                // when this runs the length - 2 > 0 branch is always taken and exactly the
                // trailing newline is removed.
                houseType = houseType.substring(0, houseType.length() - 2 > 0 ? houseType.length() - 1 : 0);
            }
            return houseType;
        }

        /**
         * Each ModeData is tied to a Data instance; modeId is stored but getHouseType does not
         * read it.
         */
        public class ModeData implements Serializable {
            public String modeId;
            public String modeName;
            public String modeFormat;

            public String getModeId() {
                return modeId;
            }

            public void setModeId(String modeId) {
                this.modeId = modeId;
            }

            public String getModeName() {
                return modeName;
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

}
