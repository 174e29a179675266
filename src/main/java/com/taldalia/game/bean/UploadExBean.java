/*
 * Carries an upload reply; isSuccess reads the flag, which stays false until it is set.
 */
package com.taldalia.game.bean;

/** Upload reply: success flag and message. */
public class UploadExBean {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
