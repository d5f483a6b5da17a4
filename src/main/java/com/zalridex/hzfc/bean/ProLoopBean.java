/*
 * Serializable wrapper around one String-to-String HashMap; the getter hands back the same map, so
 * edits made through it change this bean.
 */
package com.zalridex.hzfc.bean;

import java.io.Serializable;
import java.util.HashMap;

public class ProLoopBean implements Serializable {

    private HashMap<String, String> proLoopMap;

    public HashMap<String, String> getProLoopMap() {
        return proLoopMap;
    }

    public void setProLoopMap(HashMap<String, String> proLoopMap) {
        this.proLoopMap = proLoopMap;
    }
}
