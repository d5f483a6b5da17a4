/*
 * Holds a fixed catalogue of three app themes. Each theme ties a key and a display name to a style
 * resource, an icon, and B- and C-side message-page backgrounds. The constructor fills the list in
 * a fixed order, getThemeList returns that same list, and getMap builds a key index from it on
 * demand.
 */
package com.zalridex.hzfc.utils;

import android.support.v4.util.ArrayMap;

import com.zalridex.hzfc.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeHelper {

    /**
     * Has to equal a key added in the constructor for a getMap lookup to find it; RedTheme is the
     * third entry.
     */
    public static final String DEFAULT_THEME = "RedTheme";

    /**
     * Order is Blue, Black, Red; getThemeList returns this list itself, so edits by callers change
     * this helper's catalogue.
     */
    private List<Theme> list = new ArrayList<Theme>();

    /**
     * Empty until the first getMap call.
     */
    private ArrayMap<String, Theme> map = new ArrayMap<String, Theme>();


    public ThemeHelper() {
        list.add(new Theme("BlueTheme", "官方蓝", R.style.AppTheme, R.drawable.bule_theme_icon, R.drawable.gfl, R.drawable.gfl_c));
        list.add(new Theme("BlackTheme", "商务黑", R.style.AppThemetwo, R.drawable.black_theme_icon, R.drawable.swh_b, R.drawable.swh_c));
        list.add(new Theme("RedTheme", "中国红", R.style.AppThemeThree, R.drawable.red_theme_icon, R.drawable.zgh_b, R.drawable.zgh_c));
    }

    /**
     * 获取主题列表
     * @return
     */
    public List<Theme> getThemeList() {
        return this.list;
    }

    /**
     * 以主题key值建立主题索引
     * @return
     */
    public ArrayMap<String, Theme> getMap() {
        // Rebuilt from list on every call; put replaces an entry with the same key, so repeated
        // calls keep one entry per key, and if two themes share a key the later one wins.
        map.clear();
        for (Theme item : list) {
            map.put(item.getKey(), item);
        }
        return this.map;
    }

    /**
     * 主题
     */
    public static class Theme {
        /**
         * 主题key值；
         */
        private String key;

        /**
         * 主题名称
         */
        private String name;

        /**
         * 主题id
         */
        private int themeid;

        /**
         * 主题相应的icon图片id
         */
        private int iconid;

        /**
         *  B、C端消息页背景
         */
        private int imageid_b;
        private int imageid_c;


        /**
         * id is stored as themeid; the constructor passes R.style resources here.
         */
        public Theme(String key, String name, int id, int iconid,int imageid_b ,int imageid_c) {
            this.key = key;
            this.name = name;
            this.themeid = id;
            this.iconid = iconid;
            this.imageid_b = imageid_b;
            this.imageid_c = imageid_c;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getThemeid() {
            return themeid;
        }

        public void setThemeid(int themeid) {
            this.themeid = themeid;
        }

        public int getIconid() {
            return iconid;
        }

        public void setIconid(int iconid) {
            this.iconid = iconid;
        }

        public int getImageid_b() {
            return imageid_b;
        }

        public void setImageid_b(int imageid_b) {
            this.imageid_b = imageid_b;
        }

        public int getImageid_c() {
            return imageid_c;
        }

        public void setImageid_c(int imageid_c) {
            this.imageid_c = imageid_c;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
