/*
 * Stand-in for the LINE login SDK (com.linecorp.linesdk): the login completes only with the identity a run gives
 * (LineLoginApi.signIn), else it reports cancel.
 */
package com.linecorp.linesdk;

public class LineApiError {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LineApiError{" + message + "}";
    }
}
