/*
 * Collects battery samples for reports. sampleBattery reads the sticky ACTION_BATTERY_CHANGED
 * intent and appends one JSON sample to a shared array. getSamples swaps in a fresh array and
 * returns the old one, so each sample is handed out once. Both methods touch the array under the
 * instance lock.
 */
package monitor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.sy.perfermence.PerformanceDataManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Battery samples (level in percent, temperature in degrees, voltage in mV, charging) read from the sticky
 * battery broadcast; getSamples hands over those taken since the last call.
 */
public class SystemMonitor {
    private static final SystemMonitor INSTANCE = new SystemMonitor();
    private JSONArray samples = new JSONArray();

    public static SystemMonitor getInstance() {
        return INSTANCE;
    }

    public void sampleBattery() {
        Context context = PerformanceDataManager.getInstance().getContext();
        // A null receiver returns the current sticky intent without registering anything; with no
        // context or no sticky intent, nothing is recorded.
        Intent battery = context == null ? null
                : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return;
        }
        try {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            JSONObject sample = new JSONObject();
            sample.put("ts", System.currentTimeMillis() / 1000);
            // Scaled to percent: level 45 on scale 50 gives 90. A non-positive scale leaves the
            // raw level, and a missing level stays -1.
            sample.put("level", scale > 0 ? level * 100 / scale : level);
            // The extra is in tenths of a degree, so 325 becomes 32.5.
            sample.put("temperature", battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0);
            sample.put("voltage", battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
            sample.put("charging", status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
            synchronized (this) {
                samples.put(sample);
            }
        } catch (Exception e) {
        }
    }

    public synchronized JSONArray getSamples() {
        JSONArray taken = samples;
        samples = new JSONArray();
        return taken;
    }
}
