/*
 * Single-method callback that passes the implementer one float value per call.
 */
package com.zalridex.hzfc.inter;

public interface SensorInter {
    /** 触发器监听回调 **/
    void onSensorChanged(float x);
}
