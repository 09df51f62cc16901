package com.solnelia.reuse.settings.location;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.solnelia.reuse.settings.OffsetProvider;
import com.solnelia.reuse.util.SystemUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A simple compass that smooths the headings it receives
 * and notifies its HeadingListeners.
 */
public class CompassSensor implements SensorEventListener {
    /**
     * -999 is the sentinel for no reading yet, checked in smooth and addListener.
     */
    private float heading;
    private float lastNotified;

    private float offset;

    private boolean accurate;

    private List listeners;
    private OffsetProvider offsetProvider;

    public CompassSensor(OffsetProvider offsetProvider) {
        this.offsetProvider = offsetProvider;
        listeners = new ArrayList();
        heading = -999.0f;
        lastNotified = -999.0f;
    }

    /**
     * Calculate a new value for the compass that won't oscillate back and forth
     * between -180 and +180, as non-normalized functions otherwise do.
     *
     * @param newValue the completely uncalculated value most recently passed
     * @param oldValue the most recent value that was calculated
     * @return the current heading in absolute fashion
     */
    private float smooth(float newValue, float oldValue) {
        // Low-pass filter that weighs the new reading at 0.8. Example: old 350, new 10 differ by
        // more than 180, so new becomes 370. Then 370*0.8 + 350*0.2 = 366, which wraps to 6.
        if (oldValue != -999.0f) {
            if (Math.abs(newValue - oldValue) > 180) {
                if (newValue < oldValue) {
                    newValue += 360;
                } else {
                    oldValue += 360;
                }
            }

            newValue = newValue * .8f + oldValue * (1 - .8f);
            // Only values above 360 wrap, so a result of exactly 360 is kept as is.
            if (newValue > 360) {
                newValue -= 360;
            }
        }

        return newValue;
    }


    /**
     * Tells all HeadingListeners that the heading has changed.
     *
     * @param newHeading the new calculated heading
     */
    protected void notifyHeading(float newHeading) {
        for (HeadingListener listener : (List<HeadingListener>) listeners) {
            listener.onHeadingChanged(newHeading);
        }
    }


    /**
     * Listeners hear about accuracy only when the state flips, not on every reading.
     */
    protected void updateAccuracy(int sensorAcc) {
        if (sensorAcc < SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
            if (accurate) {
                accurate = false;
                notifyAccuracy(Accuracy.INACCURATE);
            }
        } else {
            if (!accurate) {
                accurate = true;
                notifyAccuracy(Accuracy.ACCURATE);
            }
        }
    }

    /**
     * Inform all HeadingListeners of the new accuracy status.
     *
     * @param accuracy the new accuracy; will be Accuracy.ACCURATE or Accuracy.INACCURATE
     */
    protected void notifyAccuracy(Accuracy accuracy) {
        for (HeadingListener listener : (List<HeadingListener>) listeners) {
            listener.onAccuracyStateChanged(accuracy);
        }
    }

    /**
     * A late listener immediately gets the current heading and accuracy, once a heading exists.
     */
    public void addListener(HeadingListener listener) {
        listeners.add(listener);
        if (heading != -999.0f) {
            listener.onHeadingChanged(heading);
            listener.onAccuracyStateChanged(accurate ? Accuracy.ACCURATE : Accuracy.INACCURATE);
        }
    }


    public void removeListeners(Collection listeners) {
        this.listeners.removeAll(listeners);
    }

    public void onSensorChanged(SensorEvent event) {
        // Sums the raw azimuth, the provider's offset and the local offset. The sum may leave
        // 0..360 until smooth wraps it.
        float azimuth = event.values[0] + offsetProvider.getOffset() + offset;
        heading = smooth(azimuth, heading);

        double difference = SystemUtils.angleDifference(heading, lastNotified);

        // Listeners are notified on the first reading, then only when the heading has moved more
        // than 0.8 degrees. Accuracy is checked only on those same events.
        if (lastNotified == -999.0f || difference > 0.8) {
            lastNotified = heading;
            notifyHeading(heading);
            updateAccuracy(event.accuracy);
        }
    }

    /**
     * Intentionally empty. Accuracy is taken from each SensorEvent instead.
     */
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
