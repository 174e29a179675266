/*
 * Stand-in for the AIHelp customer-service SDK (net.aihelp): records the init, the user it is given and the entrances
 * shown; no desk opens.
 */
package net.aihelp.ui.listener;

public interface OnAIHelpInitializedCallback {
    void onAIHelpInitialized();
}
