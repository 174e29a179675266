package com.navercorp.nng.android.sdk.api.service.annotation

import com.navercorp.nng.android.sdk.api.Host

/** Marks a service method whose address is a web page on the given host (read by ApiCallAdapterFactory). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class WEBVIEW(val value: Host)
