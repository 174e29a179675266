/*
 * Background step for the pay-order query that only logs two timestamps through LeLanLog and
 * always returns null, so its post-execute side receives null.
 */
package app.callback;

import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;
import com.example.sdklibrary.utils.log.LeLanLog;

/**
 * 查询支付订单任务
 */
public class QueryPayOrderTask implements IDoInBackground {

    @Override
    public Object doInBackground(IPublishProgress iPublishProgress, Object[] params) {
        try {
            // Both timestamps are taken back to back with no work between them.
            LeLanLog.d("queryPayOrder doInBackground before times = " + System.currentTimeMillis());
            LeLanLog.d("queryPayOrder doInBackground after times = " + System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
