package com.navercorp.nng.android.sdk.ui.webkit

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The article page's WebView; full-screen video goes through its WebChromeClient (ArticleWebChromeClient). */
class VideoEnabledWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
