/*
 * Maps a paged reply of timed location records: a total count, an operation flag and a list of
 * entries. Each DataEntity keeps the raw values it was given and converts them only when read
 * back. heartTime is turned into text by TimeUtils, the "lat,lng" string into an AMap LatLng, and
 * the weekday code into a Chinese day name.
 */
package com.zalridex.hzfc.bean;

import com.amap.api.maps.model.LatLng;
import com.zalridex.hzfc.utils.TimeUtils;

import java.util.List;

public class WalkWayBean
{
    private int totalCount;
    private List<DataEntity> data;
    private String operFlag;

    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }

    public void setData(List<DataEntity> data)
    {
        this.data = data;
    }

    public void setOperFlag(String operFlag)
    {
        this.operFlag = operFlag;
    }

    public int getTotalCount()
    {
        return totalCount;
    }

    public List<DataEntity> getData()
    {
        return data;
    }

    public String getOperFlag()
    {
        return operFlag;
    }

    public static class DataEntity
    {
        private long heartTime;
        private String latlng;
        private String weekdays;

        public void setHeartTime(long heartTime)
        {
            this.heartTime = heartTime;
        }

        public void setLatlng(String latlng)
        {
            this.latlng = latlng;
        }

        public void setWeekdays(String weekdays)
        {
            this.weekdays = weekdays;
        }

        /**
         * Returns display text built by TimeUtils.getAmOrPm rather than the stored millisecond
         * value, so the getter and setter types differ.
         */
        public String getHeartTime()
        {
            return TimeUtils.getAmOrPm(heartTime);
        }

        public LatLng getLatlng()
        {
            // Expects latitude first, then longitude, split on a comma; "30.25,120.16" gives
            // LatLng(30.25, 120.16). Parts after the second are ignored, a missing comma throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
            String[] latlngs = latlng.split(",");
            return new LatLng(Double.valueOf(latlngs[0]), Double.valueOf(latlngs[1]));
        }

        public String getWeekdays()
        {
            // Codes run 1 for Sunday through 7 for Saturday, so "3" gives Tuesday's name; any
            // other number falls to Monday, and a non-numeric or null code throws.
            switch (Integer.valueOf(weekdays))
            {
                case 1:
                    return "星期日";
                case 2:
                    return "星期一";
                case 3:
                    return "星期二";
                case 4:
                    return "星期三";
                case 5:
                    return "星期四";
                case 6:
                    return "星期五";
                case 7:
                    return "星期六";
                default:
                    return "星期一";
            }
        }
    }
}
