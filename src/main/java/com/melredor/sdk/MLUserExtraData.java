package com.melredor.sdk;

import java.util.HashMap;
import java.util.Map;

/** Role data and events the game submits: eventName, serverId, serverName, roleId, roleName, roleLevel... */
public class MLUserExtraData {
    private final Map<String, String> mapUserExtraData;

    public MLUserExtraData(Map<String, String> data) {
        // The map is copied, so later changes to the caller's map do not reach this object; a null
        // map throws.
        this.mapUserExtraData = new HashMap<>(data);
    }

    public Map<String, String> getMapUserExtraData() {
        return mapUserExtraData;
    }

    public String getServerName() {
        return mapUserExtraData.get("serverName");
    }
}
