package com.navercorp.nng.android.sdk

/**
 * sdk에 대해 콜백을 받는 interface
 */
interface NNGCallbackListener {
    /**
     * sdk loading이 끝난 후 호출된다.
     */
    fun onSdkDidLoaded()

    /**
     * sdk finishSdk()가 호출되어 unload 된 후 호출된다.
     */
    fun onSdkDidUnloaded()

    /**
     * 인게임 메뉴 코드가 전달될 때 호출된다.
     * @param inGameMenuCode 인게임 메뉴의 코드
     */
    fun onCallInGameMenuCode(inGameMenuCode: String)
}
