/*
 * Polls the pay-report endpoint through a ScheduleUtil timer, running once immediately and then
 * every five minutes. Each successful response is parsed as a JSON array and every item's money
 * and product fields are logged. A failure code of 95 or 99 cancels the timer. The static
 * reportPollingUtil is shared between the calls, so startPolling must run before stopPolling.
 */
package com.taldalia.sdk.extension.plugin.utils;

import com.taldalia.sdk.extension.plugin.TaldaLiaExtraPlugin;
import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.log.TaldaLiaLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayPollingUtil {

    private static final String TAG = "PayPollingUtil";
    private static ScheduleUtil reportPollingUtil;
    //    每5分钟轮询一次接口
    static long periodMillis = 5 * 60 * 1000;

    public static void startPolling() {
        reportPollingUtil = new ScheduleUtil(new Runnable() {
            @Override
            public void run() {
                TaldaLiaLog.d("pay polling at " + System.currentTimeMillis());
                // The callbacks run on whatever thread payReportPolling invokes them from, which
                // starts on the Timer's background thread.
                TaldaLiaExtraPlugin.payReportPolling(new ResultListener() {
                    @Override
                    public void onSuccessResult(int code, String reveice) {
                        startVirtualReport(reveice);
                    }

                    @Override
                    public void onFailResult(int code, String result) {
                        // Only codes 95 and 99 stop polling; any other failure leaves the timer
                        // running for the next period.
                        if (code == 95 || code == 99) {
                            PayPollingUtil.stopPolling();
                        }
                    }
                });
            }
        });
        reportPollingUtil.startTimmerJob(periodMillis);
    }

    public static void stopPolling() {
        reportPollingUtil.stopTimmerJob();
    }

    /**
     * optString returns "" for missing fields. A body that is not a JSON array, or an item that is
     * not an object, is caught and printed, so one bad response never stops the timer.
     */
    private static void startVirtualReport(String dataStr) {
        try {
            JSONArray jsonArray = new JSONArray(dataStr);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                String money = item.optString("money");
                String product_id = item.optString("product_id");
                String product_name = item.optString("product_name");
                TaldaLiaLog.d("virtual report: money=" + money + ", product_id=" + product_id + ", product_name=" + product_name);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
