package com.taldalia.game.bean;

/** The game_info JSON of a report, as far as the play-time counter reads it. */
public class GameRoleBean {

    /**
     * No setters: the fields stay null unless the JSON carries them.
     */
    private String eventType;
    private String roleID;

    public String getEventType() {
        return eventType;
    }

    public String getRoleID() {
        return roleID;
    }
}
