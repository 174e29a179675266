/*
 * Collects device performance figures for a Unity game: memory, temperatures and this app's
 * network traffic. Init must run first. It takes the current activity from the UnityPlayer class
 * by reflection, then gets the ActivityManager and registers a battery-change receiver, which
 * GetMemory and GetTemperature rely on. GetDevicePerformanceInfo joins memory, battery
 * temperature, CPU and GPU temperatures and the app's received and sent byte counts into one
 * comma-separated string. getCpuTemp searches the sysfs thermal zones once and caches the matching
 * zone index and its scaling for later calls; callUnity sends a message to a game object through
 * UnityPlayer.UnitySendMessage.
 */
package com.sy.profiler;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Debug;
import android.os.Process;
import android.support.annotation.RequiresApi;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.regex.Pattern;

public class Unity2Android
{
    private Activity _unityActivity = null;
    private SensorManager mSensorManager = null;
    private Sensor     mSensor = null;
    ActivityManager    mActivityManager  = null;

    /**
     * Created and registered in Init; GetTemperature reads from it.
     */
    private BatInfoReceiver myBatInfoReceiver;
    private float fTemp;
    /**
     * Last memory reading in MB; a failed read keeps the previous value, which is 0 before the
     * first success.
     */
    private float fMemory;
    /**
     * Thermal zone index found by getCpuTemp's search; -1 means none found yet, so each call scans
     * again until a zone matches.
     */
    private int mCPUIndex = -1;
    /**
     * True when the cached CPU zone is a tsens_tz_sensor zone, whose readings are scaled differently.
     */
    private boolean mCPUTsens = false;

    /**
     * Returns 0 when the package can't be found; getAppMrb and getAppMtb pass the result to
     * TrafficStats.
     */
    public static int getUid (Context context) {

        int uid = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            uid = info.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uid;
    }

    public Unity2Android()
    {
        this.fTemp = 0.0f;
        this.fMemory = 0.0f;
    }

    /**
     * Looks up UnityPlayer by name and calls its static UnitySendMessage, so the receiver passed
     * to invoke is ignored; returns false if the class or method is missing or the call throws.
     */
    boolean callUnity(String gameObject, String method, String message) {
        Class cls = null;
        String unityPlayerName = "com.unity3d.player.UnityPlayer";
        try {
            cls = Class.forName(unityPlayerName);
            java.lang.reflect.Method sn = cls.getMethod("UnitySendMessage", new Class[] {String.class, String.class, String.class });
            sn.invoke(cls, gameObject, method, message);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (IllegalAccessException e) {
            return false;
        } catch (InvocationTargetException e) {
            return false;
        }
    }

    public void Destroy()
    {

    }

    public float GetMemory()
    {
        try
        {
            int pid = Process.myPid();
            // Queries only this process; getTotalPss is in kB, so dividing by 1024 gives MB, e.g.
            // 204800 kB gives 200.0. Any exception, including a null manager before Init, is
            // swallowed and the last value returned.
            Debug.MemoryInfo mi = mActivityManager.getProcessMemoryInfo(new int[]{pid})[0];
            fMemory = mi.getTotalPss() / 1024.0f;
        } catch (Exception e)
        {}
        return fMemory;
    }

    public String GetPhoneModel() {
        String brand = Build.BRAND + " ";
        String model = brand + Build.MODEL;
        Log.d("unity", "GetPhoneModel: " + model);
        return model;
    }


    public float GetTemperature()
    {
        // Relies on Init having created the receiver.
        return myBatInfoReceiver.get_temp();
    }

    public float getAppMrb() {
        // Bytes received by this app's uid since boot, widened to float; getAppMtb gives the sent
        // count the same way.
        return TrafficStats.getUidRxBytes(getUid(this._unityActivity));
    }

    public float getAppMtb() {
        return TrafficStats.getUidTxBytes(getUid(this._unityActivity));
    }

    /**
     * Fields come in a fixed order: memory MB, battery temperature, CPU, GPU, received bytes, sent
     * bytes; a failed reading shows its fallback, such as 0.0.
     */
    public String GetDevicePerformanceInfo(){
        //cpu电量网络
        return GetMemory() + "," + GetTemperature() + "," + getCpuTemp() +","+ getGpuTemp()+","+getAppMrb()+","+getAppMtb();
    }

    @RequiresApi(api = 24)
    public void Init()
    {
        // The activity is looked up only when none is held, so repeated Init calls reuse it;
        // reflection errors are ignored.
        if (_unityActivity == null) {
            try {
                Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
                Field currentActivity = classtype.getDeclaredField("currentActivity");
                // currentActivity is static, so the class object passed as receiver is ignored by
                // Field.get.
                _unityActivity = (Activity) currentActivity.get(classtype);
            } catch (ClassNotFoundException e) {

            } catch (IllegalAccessException e) {

            } catch (NoSuchFieldException ex) {

            }
        }
        this.mActivityManager = ((ActivityManager)this._unityActivity.getSystemService(_unityActivity.ACTIVITY_SERVICE));
        myBatInfoReceiver = new BatInfoReceiver();
        // BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery state
        // right after registering.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        _unityActivity.registerReceiver(myBatInfoReceiver, intentFilter);
    }

    /**
     * Reads one fixed zone file as millidegrees, e.g. 45000 gives 45.0; a missing file, empty line
     * or negative value returns 0.0, while non-numeric content throws past the IOException catch.
     */
    public float getGpuTemp() {
        BufferedReader reader = null;
        FileReader fileReader = null;

        try {
            float temp = 0.0f;
            long tempInfo = 0;

            try {
                fileReader = new FileReader("/sys/class/thermal/thermal_zone10/temp");
                reader = new BufferedReader(fileReader);
                String line = reader.readLine();
                if (line != null && (tempInfo = Long.parseLong(line)) >= 0) {
                    temp = (float)(tempInfo/1000.0);
                }
                reader.close();
            } catch (IOException e){
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        Log.w("log error 2", e);
                    }
                }
            }
            return temp;
        } finally {
        }
    }

    public float getCpuTemp() {
        BufferedReader reader = null;
        FileReader fileReader_TC = null;

        // Once a zone is cached, only that zone's temp file is read.
        if (mCPUIndex > -1){
            try {
                float temp = 0.0f;
                long tempInfo = 0;

                try {
                    reader = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone"+mCPUIndex+"/temp"));
                    String line = reader.readLine();
                    if (line != null && (tempInfo = Long.parseLong(line)) >= 0) {
                        // tsens zones may report tenths or whole degrees: values above 100 are
                        // divided by 10 (452 gives 45.2), others are used as is (45 gives 45.0).
                        if (mCPUTsens) {
                            temp = tempInfo > 100 ? (float)(tempInfo/10.0) : tempInfo;
                        } else {
                            // Other zones report millidegrees: 52000 gives 52.0.
                            temp = (float)(tempInfo/1000.0);
                        }
                    }
                    reader.close();
                } catch (IOException e){
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                            Log.w("log error 2", e);
                        }
                    }
                }
                return temp;
            } finally {
            }
        }
        else
        {
            try {
                float temp = 0.0f;
                long tempInfo = 0;
                String name = "";
                String value = "";

                try {
                    File driverDir = new File("/sys/class/thermal/");
                    // Keeps only entries named thermal_zone plus digits; their count then bounds
                    // the loop, which opens zones by index from 0.
                    File[] tempDrive = driverDir.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {

                            // Accept only "thermal_zone" followed by a number
                            if (Pattern.matches("thermal_zone[0-9]+", pathname.getName()))
                                return true;
                            return false;
                        }
                    });
                    // listFiles returns null when the directory can't be read; the resulting
                    // exception is caught below and 0.0 returned.
                    int count = tempDrive.length;
                    for (int i = 0 ; i < count ; i++)
                    {
                        fileReader_TC = new FileReader("/sys/class/thermal/thermal_zone" + i + "/type");
                        reader = new BufferedReader(fileReader_TC);
                        String line = reader.readLine();
                        if (line != null) {
                            value = line;
                        }
                        if (line != null) {
                            // For each zone "cpu" is tested before "tsens_tz_sensor"; the first
                            // zone of either type with a non-negative reading is cached and ends
                            // the scan.
                            if (value.contains("cpu"))
                            {
                                fileReader_TC = new FileReader("/sys/class/thermal/thermal_zone" + i + "/temp");
                                reader = new BufferedReader(fileReader_TC);
                                line = reader.readLine();
                                // A negative reading leaves this zone uncached, and the scan moves
                                // on to the next index.
                                if ((tempInfo = Long.parseLong(line)) >= 0)
                                {
                                    temp = (float)(tempInfo/1000.0);
                                    mCPUIndex = i;
                                    break;
                                }
                            }
                            else if (value.contains("tsens_tz_sensor"))
                            {
                                fileReader_TC = new FileReader("/sys/class/thermal/thermal_zone" + i + "/temp");
                                reader = new BufferedReader(fileReader_TC);
                                line = reader.readLine();
                                if ((tempInfo = Long.parseLong(line)) >= 0)
                                {
                                    if (tempInfo > 100){
                                        temp = (float)(tempInfo/10.0);
                                    }
                                    else {
                                        temp = tempInfo;
                                    }
                                    // Records the scaling, so later cached reads apply the same
                                    // divide-by-10 rule.
                                    mCPUTsens = true;
                                    mCPUIndex = i;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure mid-scan, such as an unreadable type file, ends this call with
                    // 0.0 and leaves mCPUIndex at -1, so the next call scans again.
                    Log.w("log error", e);
                } finally {
                    // Closes the most recently opened readers; close errors are only logged.
                    if (fileReader_TC != null) {
                        try {
                            fileReader_TC.close();
                        } catch (Exception e) {
                            Log.w("log error 1", e);
                        }
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                            Log.w("log error 2", e);
                        }
                    }
                }
                return temp;
            } finally {
            }
        }
    }

}
