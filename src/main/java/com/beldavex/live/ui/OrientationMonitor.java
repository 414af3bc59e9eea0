/*
 * Reads the accelerometer and magnetometer, turns the latest pair of readings into a pitch angle
 * and tells a listener whether the device is upright or tilted. The
 * "is_open_camera_intelligent_switching" preference gates init and register. init obtains the
 * sensors, register starts delivery and each event recomputes the pitch. unregister has to run
 * before release, because release clears the manager that unregister depends on.
 */
package com.beldavex.live.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.widget.TextView;

import com.beldavex.live.utils.PrefsUtils;

/**
 * 方向监听（加速度计与磁力计）
 *
 */

public class OrientationMonitor {
    private Context context;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    /**
     * Replaced by the event's own values array on each accelerometer reading; it stays zero-filled
     * until the first reading.
     */
    private float[] mGravity = new float[3];
    private float[] mGeomagnetic = new float[3];
    private OrientationListener listener;
    private SensorChangeListener sensorListener = new SensorChangeListener();
    private TextView orientationView;

    public OrientationMonitor(Context context) {
        this.context = context;
    }

    /**
     * Must run before register while the preference is on, because register uses sensorManager
     * without a null check; the computeOrientation call here works on the zero-filled arrays.
     */
    public void init() {
        if (!PrefsUtils.getBoolean(context, "is_open_camera_intelligent_switching", false)) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        computeOrientation();
    }

    public void unregister() {
        if (sensorManager != null)
            sensorManager.unregisterListener(sensorListener);
    }

    public void register() {
        if (!PrefsUtils.getBoolean(context, "is_open_camera_intelligent_switching", false)) {
            return;
        }
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Only clears references; it does not unregister the listener.
     */
    public void release() {
        if (sensorManager != null) {
            sensorManager = null;
        }
        if (accelerometer != null) {
            accelerometer = null;
        }
        if (magnetometer != null) {
            magnetometer = null;
        }
    }

    /**
     * Pitch in values[1] is converted from radians to degrees and compared with a ±30° band: 0.3
     * rad is about 17.2° and reports upright, 0.7 rad is about 40.1° and reports tilted;
     * exceptions thrown by the listener are caught here.
     */
    private void computeOrientation() {
        float[] values = new float[3];
        float[] R = new float[9];
        SensorManager.getRotationMatrix(R, null, mGravity, mGeomagnetic);
        SensorManager.getOrientation(R, values);
        values[1] = (float) Math.toDegrees(values[1]);
        Log.i("mOrientationChange", "" + values[1]);
        try {
            if (values[1] >= -30 && values[1] <= 30) {
                if (listener != null) listener.onUpright();
            } else {
                if (listener != null) listener.onTilted();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public void setListener(OrientationListener listener) {
        this.listener = listener;
    }

    public interface OrientationListener {
        void onUpright();

        void onTilted();
    }

    class SensorChangeListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Each event from either sensor triggers a full recompute, so the listener can be told
            // the same state many times in a row.
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
                mGravity = sensorEvent.values;
            if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
                mGeomagnetic = sensorEvent.values;
            computeOrientation();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    }
}
