package com.melredor.sdk.solnomex;

/** The plugin's state; compared by order. */
enum SdkState {
    /**
     * Keep this order: states are compared by position, so reordering them changes every
     * comparison.
     */
    StateDefault, StateInited, StateLogin, StateLogined
}
