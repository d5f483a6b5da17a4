/*
 * Holds a list of mode entries with a mode count and an operation flag. Data is a public inner
 * class that is not static, so every entry belongs to an enclosing SelectHouseInfo and, outside
 * the class, is created as info.new Data(). All fields are stored and returned unchanged, and both
 * toString methods print every field for logging.
 */
package com.zalridex.hzfc.bean;

import java.util.List;

public class SelectHouseInfo {

    private String operFlag;
    /**
     * Stored separately from data; nothing here keeps it equal to the list size, so it can differ
     * from getData().size().
     */
    private int modeCount;
    /**
     * Null until setData is called; toString then prints data=null.
     */
    private List<Data> data;

    public String getOperFlag() {
        return operFlag;
    }

    public void setOperFlag(String operFlag) {
        this.operFlag = operFlag;
    }

    public int getModeCount() {
        return modeCount;
    }

    public void setModeCount(int modeCount) {
        this.modeCount = modeCount;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public class Data{
        private String modeId;
        /**
         * Flag kept as text; the class gives it no meaning.
         */
        private String mode3dFlag;
        private String modeName;
        private String modeFormat;
        private String modeFloor;
        /**
         * roomCount and saleCount are independent ints; nothing here checks that saleCount stays
         * within roomCount.
         */
        private int roomCount;
        private int saleCount;
        private String fileName;
        private int scanCount;
        /**
         * A whole number only; a fractional area cannot be held in this int field.
         */
        private int area;

        public String getModeId() {
            return modeId;
        }

        public void setModeId(String modeId) {
            this.modeId = modeId;
        }

        public String getMode3dFlag() {
            return mode3dFlag;
        }

        public void setMode3dFlag(String mode3dFlag) {
            this.mode3dFlag = mode3dFlag;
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

        public String getModeFloor() {
            return modeFloor;
        }

        public void setModeFloor(String modeFloor) {
            this.modeFloor = modeFloor;
        }

        public int getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public int getScanCount() {
            return scanCount;
        }

        public void setScanCount(int scanCount) {
            this.scanCount = scanCount;
        }

        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }

        /**
         * Prints all ten fields and quotes the text fields, e.g. modeName='A', roomCount=3.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "modeId='" + modeId + '\'' +
                    ", mode3dFlag='" + mode3dFlag + '\'' +
                    ", modeName='" + modeName + '\'' +
                    ", modeFormat='" + modeFormat + '\'' +
                    ", modeFloor='" + modeFloor + '\'' +
                    ", roomCount=" + roomCount +
                    ", saleCount=" + saleCount +
                    ", fileName='" + fileName + '\'' +
                    ", scanCount=" + scanCount +
                    ", area=" + area +
                    '}';
        }
    }

    /**
     * Prints the list through each Data.toString, so one call shows every entry.
     */
    @Override
    public String toString() {
        return "SelectHouseInfo{" +
                "operFlag='" + operFlag + '\'' +
                ", modeCount=" + modeCount +
                ", data=" + data +
                '}';
    }
}
