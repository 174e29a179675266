/*
 * Stand-in for bytedance's AppLog attribution SDK (com.bytedance.applog): its log sink.
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String message, Throwable throwable);
}
