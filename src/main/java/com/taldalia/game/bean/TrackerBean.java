package com.taldalia.game.bean;

import java.util.HashMap;
import java.util.Map;

/** A game event queued until the server device string is known. */
public class TrackerBean {

    private final HashMap<String, String> trackerMap;
    private final String gameJson;

    public TrackerBean(HashMap<String, String> trackerMap, String gameJson) {
        // The map is stored as given, not copied, so later changes to it show through
        // getTrackerMap.
        this.trackerMap = trackerMap;
        this.gameJson = gameJson;
    }

    public Map<String, String> getTrackerMap() {
        return trackerMap;
    }

    public String getGameJson() {
        return gameJson;
    }
}
