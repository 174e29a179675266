/*
 * Stand-in for the LINE login SDK (com.linecorp.linesdk): the login completes only with the identity a run gives
 * (LineLoginApi.signIn), else it reports cancel.
 */
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;
import java.util.List;

public class LineAuthenticationParams {
    public static class Builder {
        public Builder scopes(List<Scope> scopes) {
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams();
        }
    }
}
