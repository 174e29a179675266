package link.sdk.core.impl.common.tracking

import android.util.Log
import android.util.Pair

enum class AnalyticsEvent { INIT_TRACKING, ARTICLE_LIST_DETAIL }

enum class SceneType { ARTICLE_LIST }

/** Usage events and scenes of the plugin. No collector is known, so each goes to the log (tag "NNGAnalytics"). */
object Analytics {
    private const val TAG = "NNGAnalytics"

    fun track(event: AnalyticsEvent, vararg params: Pair<String, String>) {
        // No params leave only the event name and a space.
        Log.i(TAG, "$event " + params.joinToString { "${it.first}=${it.second}" })
    }

    /**
     * immediately has no effect here. sendScene likewise.
     */
    fun sendEvent(event: AnalyticsEvent, params: Map<String, Any>, immediately: Boolean) {
        Log.i(TAG, "$event $params")
    }

    fun sendScene(scene: SceneType, params: Map<String, Any>, immediately: Boolean) {
        Log.i(TAG, "scene $scene $params")
    }
}
