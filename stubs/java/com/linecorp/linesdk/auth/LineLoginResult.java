/*
 * Stand-in for the LINE login SDK (com.linecorp.linesdk): the login completes only with the identity a run gives
 * (LineLoginApi.signIn), else it reports cancel.
 */
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineProfile;

public class LineLoginResult {
    private final LineApiResponseCode code;
    private final String userId;
    private final String displayName;

    LineLoginResult(LineApiResponseCode code, String userId, String displayName) {
        this.code = code;
        this.userId = userId;
        this.displayName = displayName;
    }

    public LineApiResponseCode getResponseCode() {
        return code;
    }

    public LineApiError getErrorData() {
        return new LineApiError(code == LineApiResponseCode.SUCCESS ? "" : code.name());
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Never null here, while the SDK gives null when the login did not succeed.
     */
    public LineProfile getLineProfile() {
        return new LineProfile(userId, displayName);
    }
}
