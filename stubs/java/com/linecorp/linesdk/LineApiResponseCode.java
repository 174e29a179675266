/*
 * Stand-in for the LINE login SDK (com.linecorp.linesdk): the login completes only with the identity a run gives
 * (LineLoginApi.signIn), else it reports cancel.
 */
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR, SERVER_ERROR, NETWORK_ERROR, INTERNAL_ERROR
}
