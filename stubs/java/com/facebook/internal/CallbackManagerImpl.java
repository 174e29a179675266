/*
 * Stand-in for the Facebook SDK (com.facebook): only the members the code calls. Sign-in completes only with the
 * identity a run gives (AccessToken.signIn), else it reports cancel; shares are recorded, nothing is sent.
 */
package com.facebook.internal;

public class CallbackManagerImpl {
    public enum RequestCodeOffset {
        Login(0), Share(2);

        private final int offset;

        RequestCodeOffset(int offset) {
            this.offset = offset;
        }

        public int toRequestCode() {
            return 64206 + offset;
        }
    }
}
