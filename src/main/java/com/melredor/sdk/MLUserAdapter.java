package com.melredor.sdk;

/** Base of the user plugins (built by MLPluginFactory); each call does nothing unless overridden. */
public class MLUserAdapter {
    public void login() {
    }

    public void switchLogin() {
    }

    public void logout() {
    }

    public void loginResponse(String response) {
    }

    public void submitExtraData(MLUserExtraData data) {
    }

    public void exit() {
    }

    /**
     * Returns false here, so UMLUser.isSupport reports no method unless a plugin overrides this.
     */
    public boolean isSupportMethod(String method) {
        return false;
    }
}
