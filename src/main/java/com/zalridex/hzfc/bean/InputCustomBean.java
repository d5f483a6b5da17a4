/*
 * Holds a result made of the int counters from, to and totalCount, a String operFlag and a list of
 * DataEntity rows, each row with an optional nested UserInfoEntity. Every class here is a plain
 * holder: setters store and getters return the same references, with no checks, copies or derived
 * values. Callers fill it through the setters and read it back in any order.
 */
package com.zalridex.hzfc.bean;

import java.util.List;

public class InputCustomBean {

    /**
     * to : 1
     * totalCount : 1
     * from : 1
     * operFlag : true
     */

    private int to;
    /**
     * totalCount, from and to are plain ints and nothing here checks them against each other or
     * against the size of data; the sample above shows all three as 1.
     */
    private int totalCount;
    /**
     * Null until setData is called; getData returns this same list, so changes made through it are
     * seen by everyone holding the bean.
     */
    private List<DataEntity> data;
    private int from;
    /**
     * Kept as a String, so a value such as the sample true arrives as text and must be compared as
     * a string, not tested as a boolean.
     */
    private String operFlag;

    public void setTo(int to) {
        this.to = to;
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

    /**
     * One row of data. Its UserInfoEntity is a separate class from the one in LoginInfo even
     * though the names match, and mobilePhone sits on the row rather than inside the user info.
     */
    public static class DataEntity {
        /**
         * inputState : 2
         * inputTime : 1471869359013
         * userName :
         */

        private String mobilePhone;
        private String inputState;
        /**
         * A long, because values like the sample 1471869359013 are larger than the int maximum
         * 2147483647 and would overflow an int.
         */
        private long inputTime;
        private String userName;
        private UserInfoEntity userInfo;

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setInputState(String inputState) {
            this.inputState = inputState;
        }

        public void setInputTime(long inputTime) {
            this.inputTime = inputTime;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserInfo(UserInfoEntity userInfo) {
            this.userInfo = userInfo;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getInputState() {
            return inputState;
        }

        public long getInputTime() {
            return inputTime;
        }

        public String getUserName() {
            return userName;
        }

        public UserInfoEntity getUserInfo() {
            return userInfo;
        }

        /**
         * Nested user details for one row; userType and friendFlag are Strings while userId and
         * sex are ints, so comparisons must use the matching type.
         */
        public static class UserInfoEntity {
            /**
             * sex : 9
             * friendFlag : 0
             * levels : 1
             * headFlag : N
             * userId : 653
             * registTime : 1470151788979
             * userType : 6
             * headName :
             */

            private int sex;
            private String friendFlag;
            private String nickName;
            private String headFlag;
            private int userId;
            /**
             * A long for the same reason as inputTime: the sample 1470151788979 does not fit in an
             * int.
             */
            private long registTime;
            private String userType;
            private String headName;

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setFriendFlag(String friendFlag) {
                this.friendFlag = friendFlag;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setHeadFlag(String headFlag) {
                this.headFlag = headFlag;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setRegistTime(long registTime) {
                this.registTime = registTime;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public void setHeadName(String headName) {
                this.headName = headName;
            }

            public int getSex() {
                return sex;
            }

            public String getFriendFlag() {
                return friendFlag;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadFlag() {
                return headFlag;
            }

            public int getUserId() {
                return userId;
            }

            public long getRegistTime() {
                return registTime;
            }

            public String getUserType() {
                return userType;
            }

            public String getHeadName() {
                return headName;
            }
        }
    }
}
