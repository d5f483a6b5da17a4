package com.zalridex.hzfc.inter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Detects a shake of the phone from the accelerometer and reports it to the OnShakeListener.
 * Listening starts in the constructor; stop() and start() switch it off and on again.
 */
public class ShakeListener implements SensorEventListener {
    /** Speed of change of the acceleration (m/s² per second, summed over the axes) that counts as a shake. */
    private static final double SPEED_THRESHOLD = 300;
    /** Minimum time between two samples that are compared, in ms of the events' timestamps. */
    private static final int UPDATE_INTERVAL = 70;

    private final Context context;
    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;

    public ShakeListener(Context context) {
        this.context = context;
        start();
    }

    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            lastUpdateTime = 0;
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = event.timestamp / 1000000;
        long interval = now - lastUpdateTime;
        if (interval < UPDATE_INTERVAL) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        boolean first = lastUpdateTime == 0;
        float dx = x - lastX;
        float dy = y - lastY;
        float dz = z - lastZ;
        lastUpdateTime = now;
        lastX = x;
        lastY = y;
        lastZ = z;
        if (first) {
            return;
        }
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 1000;
        if (speed >= SPEED_THRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
