package com.sy.profiler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps the battery temperature of the latest battery broadcast, in degrees (the broadcast gives tenths).
 */
public class BatInfoReceiver extends BroadcastReceiver {
    /**
     * 0 until the first battery broadcast arrives.
     */
    private volatile float temp = 0.0f;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // The broadcast gives tenths of a degree: 325 becomes 32.5. A missing extra gives 0.
            temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f;
        }
    }

    public float get_temp() {
        return temp;
    }
}
