/*
 * Stand-in for the LINE login SDK (com.linecorp.linesdk): the profile of the identity a run gave to LineLoginApi.signIn.
 */
package com.linecorp.linesdk;

public class LineProfile {
    private final String userId;
    private final String displayName;

    public LineProfile(String userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
