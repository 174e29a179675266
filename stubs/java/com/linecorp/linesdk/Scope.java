/*
 * Stand-in for the LINE login SDK (com.linecorp.linesdk): the login completes only with the identity a run gives
 * (LineLoginApi.signIn), else it reports cancel.
 */
package com.linecorp.linesdk;

public class Scope {
    public static final Scope PROFILE = new Scope();
}
