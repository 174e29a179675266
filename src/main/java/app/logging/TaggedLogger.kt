/*
 * Sends log lines to android.util.Log under one fixed tag. Debug-level calls print nothing unless
 * the shared debugEnabled flag is set; NNGLink.initModule turns it on only for DEBUG builds.
 * Warnings and errors are always logged. Instances come from the companion's factory, and every
 * logger created there reads the same flag.
 */
package app.logging

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

class TaggedLogger(val tag: String) {

    companion object {
        val factory = TaggedLogger.Factory()
        /**
         * An AtomicBoolean, so a flag set on one thread is seen by loggers on other threads.
         */
        val debugEnabled = AtomicBoolean(false)

        fun create(tag: String) = factory.create(tag)
    }

    fun debug(message: String?, vararg params: Any?) {
        if (debugEnabled.get()) {
            // A null message becomes "" so it can still be formatted and measured.
            var logMessage = message ?: ""
            if (params.isNotEmpty()) {
                logMessage = String.format(logMessage, *params)
            }
            // Long messages are split into 3000-character pieces between dashed separator lines.
            // For example, 7000 characters are logged as 3000, 3000 and then the remaining 1000.
            if (logMessage.length > 3000) {
                Log.d(tag, "--------------------------------------------------------------")
                while (logMessage.length > 3000) {
                    val logPart = logMessage.substring(0, 3000)
                    Log.d(tag, logPart)
                    logMessage = logMessage.substring(3000)
                }
                Log.d(tag, logMessage)
                Log.d(tag, "--------------------------------------------------------------")
            } else {
                Log.d(tag, logMessage)
            }
        }
    }

    fun d(message: String?, vararg params: Any?) = debug(message, *params)

    fun log(message: String?) = debug(message)

    fun warn(message: String?, vararg params: Any?) {
        // A message is formatted only when it has parameters, so a lone '%' with no params is
        // logged as written. A null message goes through "%s" and comes out as "[WARN] null".
        val warnLogMessage = (if (message != null && params.isNotEmpty()) {
            String.format(message, *params)
        } else {
            message
        }).let { String.format("[WARN] %s", it) }
        Log.w(tag, warnLogMessage)
    }

    fun error(message: String?, t: Throwable) {
        Log.e(tag, message, t)
    }

    fun logThrowable(t: Throwable) {
        error(t.message, t)
    }

    class Factory {
        fun create(tag: String): TaggedLogger {
            return TaggedLogger(tag)
        }
    }
}
