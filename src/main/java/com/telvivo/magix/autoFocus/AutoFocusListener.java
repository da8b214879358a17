/*
 * Detects a shake from sensor readings. Each event's three values are summed and compared with the
 * sum stored last. A change above MIN_FORCE counts as a direction change only if it comes less
 * than 100 ms after the previous one. When two such changes fall within 100 ms of the first, the
 * OnShakeListener is called and all state resets, while a longer pause resets instead. A listener
 * must be set through setOnShakeListener before a shake arrives.
 */
package com.telvivo.magix.autoFocus;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class AutoFocusListener implements SensorEventListener {

    private static final int MIN_FORCE = 1;
    private static final int MAX_PAUSE_BETHWEEN_DIRECTION_CHANGE = 100; // in
                                                                        // milli
                                                                        // seconds
    private static final int MAX_TOTAL_DURATION_OF_SHAKE = 100; // in milli
                                                                // seconds
    private static final int MIN_DIRECTION_CHANGE = 2;

    private long mFirstDirectionChangeTime = 0;
    private int mDirectionChangeCount = 0;
    private long mLastDirectionChangeTime;

    private float lastX = 0;
    private float lastY = 0;
    private float lastZ = 0;

    private OnShakeListener mShakeListener;

    public AutoFocusListener() {
    }

    public interface OnShakeListener {
        public void onShake();
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.mShakeListener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // required method
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // Only the summed values are compared, so opposite changes on two axes cancel: x up 2 and
        // y down 2 gives 0 and is ignored. After a reset the stored values are 0, so the next
        // event is compared against a zero sum.
        float totalMovement = Math.abs(x + y + z - lastX - lastY - lastZ);

        if (totalMovement > MIN_FORCE) {
            long now = System.currentTimeMillis();
            // set first direction change
            if (mFirstDirectionChangeTime == 0) {
                mFirstDirectionChangeTime = now;
                mLastDirectionChangeTime = now;
            }

            // Example: a first change at 1000 sets both times, so ago is 0 and the count becomes
            // 1. A change at 1050 gives ago 50, count 2 and duration 50, and fires onShake.
            long lastChangeWasAgo = now - mLastDirectionChangeTime;
            if (lastChangeWasAgo < MAX_PAUSE_BETHWEEN_DIRECTION_CHANGE) {
                mLastDirectionChangeTime = now;
                mDirectionChangeCount++;

                lastX = x;
                lastY = y;
                lastZ = z;

                if (mDirectionChangeCount >= MIN_DIRECTION_CHANGE) {
                    long totalDuration = now - mFirstDirectionChangeTime;
                    if (totalDuration < MAX_TOTAL_DURATION_OF_SHAKE) {
                        mShakeListener.onShake();
                        resetShakeParameters();
                    }
                }
            } else {
                // A gap of 100 ms or more drops the sequence along with this event, and the next
                // qualifying event starts a new one.
                resetShakeParameters();
            }
        }

    }

    private void resetShakeParameters() {
        mFirstDirectionChangeTime = 0;
        mDirectionChangeCount = 0;
        mLastDirectionChangeTime = 0;
        lastX = 0;
        lastY = 0;
        lastZ = 0;

    }
}
