/*
 * Inflates a shared API error view into itself in every constructor; showError then fills in the
 * message text and sets the click listener on the retry area.
 */
package com.navercorp.nng.android.sdk.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.navercorp.nng.android.sdk.R

class CommonApiErrorLayout : FrameLayout {

    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout(context)
    }

    fun inflateLayout(context: Context) {
        // With this as the root, the inflated views are attached straight to this layout.
        LayoutInflater.from(context).inflate(R.layout.common_view_api_error, this)
    }

    fun showError(errorText: String, onClickListener: OnClickListener) {

        // The safe calls mean a missing view id is skipped without an error.
        findViewById<TextView>(R.id.common_view_api_error_tv)?.apply {
            text = errorText
        }

        findViewById<View>(R.id.common_view_api_error_retry_fl)?.apply {
            // Each call replaces the retry listener set by an earlier call.
            setOnClickListener(onClickListener)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout(context)
    }
}
