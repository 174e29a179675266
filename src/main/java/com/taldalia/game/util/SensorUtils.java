/*
 * Listens to the gyroscope and keeps a running per-axis sum of its readings, publishing it as an
 * integer-degree "(x,y,z)" string in the static sensorData. The single instance comes from a
 * double-checked lock, and sensorChanged must be called before sensorData holds anything but "".
 */
package com.taldalia.game.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 传感器相关数据的获取
 *
 */

public class SensorUtils   {
    /**
     * 陀螺仪数据
     */
    public static String sensorData="";
    /**
     * Running sum of raw gyroscope values for x, y and z; each event adds its values with no time
     * factor, and nothing resets the sum.
     */
    private float[] mAngle=new float[3];
    private static SensorUtils sensorUtils=null;
    private SensorUtils(){

    }
    public static SensorUtils getInstance() {
        if (sensorUtils == null) {
            synchronized (SensorUtils.class) {
                if (sensorUtils == null) {
                    sensorUtils = new SensorUtils();
                }
            }
        }
        return sensorUtils;
    }
    /**
     * 注册陀螺仪传感器
     */
    public void sensorChanged(Context context){
        try {
            SensorManager mSensorMgr = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
            // Every call registers a new anonymous listener, and all of them add into the same
            // mAngle; any exception during lookup or registration is swallowed.
            mSensorMgr.registerListener(new SensorEventListener() {
                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }

                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                        mAngle[0] = mAngle[0] + event.values[0];
                        mAngle[1] = mAngle[1] + event.values[1];
                        mAngle[2] = mAngle[2] + event.values[2];
                        // Converts radians to degrees and truncates toward zero, e.g. a sum of 1.0
                        // gives 57 and -0.5 gives -28.
                        int x = (int) Math.toDegrees(mAngle[0]);
                        int y = (int) Math.toDegrees(mAngle[1]);
                        int z = (int) Math.toDegrees(mAngle[2]);
                        String data = "(" + x + "," + y + "," + z + ")";
                        sensorData = "" + data;
                    }

                }
            }, mSensorMgr.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
        }catch (Exception e){
        }
    }
    /**
     * 刷新传感器时间戳,用于陀螺仪的积分时间s
     */
    private static final float NS2S = 1.0f / 1000000000.0f;
}
