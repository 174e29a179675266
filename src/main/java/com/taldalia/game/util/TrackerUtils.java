/*
 * Buffers game event parameter pairs as TrackerBean entries and later replays each one, in
 * insertion order, to IntegratedataSDK.reportGameData. Nothing in the class removes entries, so
 * the list only grows between calls.
 */
package com.taldalia.game.util;

import android.content.Context;

import com.taldalia.game.IntegratedataSDK;
import com.taldalia.game.bean.TrackerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrackerUtils {

    private static TrackerUtils trackerUtils = null;
    private List<TrackerBean> trackerBeans = new ArrayList<>();
    private TrackerUtils() {

    }

    public static TrackerUtils getInstance() {
        if (trackerUtils == null) {
            synchronized (TrackerUtils.class) {
                if (trackerUtils == null) {
                    trackerUtils = new TrackerUtils();
                }
            }
        }
        return trackerUtils;
    }

    /**
     * 添加事件参数
     * @param trackerMap
     * @param gameJson
     */
    public void addTracker(HashMap<String, String> trackerMap, String gameJson) {
        // Swaps an empty list for a new empty list; the add below works the same either way.
        if (trackerBeans.size() == 0)
            trackerBeans = new ArrayList<>();
        TrackerBean trackerBean = new TrackerBean(trackerMap, gameJson);
        trackerBeans.add(trackerBean);
    }

    /**
     * 统一批量上传事件
     *
     * @param content
     */
    public void uploadTracker(Context content) {
        // Entries stay in the list after reporting, so a second call sends the same events again
        // along with any added since.
        if (trackerBeans != null && trackerBeans.size() > 0) {
            for (int i = 0; i < trackerBeans.size(); i++) {
                IntegratedataSDK.getInstance().reportGameData(content, trackerBeans.get(i).getTrackerMap(), trackerBeans.get(i).getGameJson());
            }
        }
    }
}
