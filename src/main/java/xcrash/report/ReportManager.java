/*
 * Holds the process-wide reporting switches and sends three kinds of request to a server. init
 * posts signed device parameters to the init endpoint, and its reply sets or clears configured,
 * the per-kind allow flags, the interval and the cache size, which the getters expose. reportCrash
 * posts crash JSON and deletes the crash file once the server answers; reportError posts a ready
 * JSON string. Every request goes through HttpClient's async methods, so results arrive on
 * callback threads after these methods return, and the getters reflect only the last completed
 * init reply.
 */
package xcrash.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import xcrash.FileCleaner;
import xcrash.callback.ConfigCallback;

public class ReportManager {

	/**
	 * volatile lets the double-checked lock in getInstance publish a fully constructed instance.
	 */
	private volatile static ReportManager instance;


	/**
	 * 控制开关
	 */
	private boolean configured;

	/**
	 * These flags stay false until an init reply with code 0 sets them, and they are written from
	 * the HTTP callback, not from the thread that called init.
	 */
	private boolean crashReportAllowed;
	private boolean anrReportAllowed;
	private boolean errorReportAllowed;

	/**
	 * 配置
	 */
	private long timeInterval;
	/**
	 * Both stay 0 until a successful init, and a reply that lacks the key also yields 0 through
	 * optLong.
	 */
	private long cacheSize;

    private Map<String, String> headParams = new HashMap<>();

	/** The reporter server; a setting, the literal stays the default. */
	public static String serverUrl = "https://developer-api.reporter.example";

	private ReportManager() {
	}

	public boolean isErrorReportAllowed() {
		return errorReportAllowed;
	}

	public boolean isConfigured() {
		return configured;
	}

	public long getTimeInterval() {
		return timeInterval;
	}

	public boolean isCrashReportAllowed() {
		return crashReportAllowed;
	}

	public static ReportManager getInstance() {

		// The first null check skips locking once the instance exists; the second, under the lock,
		// stops two racing threads from each creating one.
		if (null == instance) {

			synchronized (ReportManager.class) {

				if (null == instance) {
					instance = new ReportManager();
				}
			}
		}

		return instance;
	}

	public long getCacheSize() {
		return cacheSize;
	}

    /**
     * 开始初始化/更新配置
     */
    public void init(Context context, final ConfigCallback xCallback) {
        // Endpoints are built from serverUrl at call time, so changing serverUrl affects only
        // later requests.
        String url = serverUrl + "/exception/init";

        // The signed parameters are serialized once, on the caller's thread, before the request is
        // queued.
        final String jsonParams = new JSONObject(CrashReporter.getInstance().buildSignedParams(context)).toString();
        HttpClient.postJsonAsync(url, jsonParams, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                Log.w("crashHandler", "init config success" + response);
                try {

                    // An empty response body keeps the previous configuration and reports
                    // failure.
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        // Example:
                        // {"code":0,"data":{"time_interval":60,"is_allow_crash_report":1}} sets
                        // configured and crash reporting on, error and ANR reporting off, interval
                        // 60 and cache size 0, since optInt and optLong turn missing keys into 0.
                        // A missing data object throws inside this block and lands in the catch,
                        // which clears the switches.
                        if (code == 0) {
                            configured = true;
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            timeInterval = dataObject.optLong("time_interval");
                            cacheSize = dataObject.optLong("cache_size");

                            int isAllowError = dataObject.optInt("is_allow_error_report");
                            int isAllowCrash = dataObject.optInt("is_allow_crash_report");
                            int isAllowAnr = dataObject.optInt("is_allow_anr_report");

                            // Any nonzero value enables a kind, not just 1.
                            if (isAllowError==0) {
                                errorReportAllowed = false;
                            } else {
                                errorReportAllowed = true;
                            }

                            if (isAllowCrash==0) {
                                crashReportAllowed = false;
                            } else {
                                crashReportAllowed = true;
                            }

                            if (isAllowAnr==0) {
                                anrReportAllowed = false;
                            } else {
                                anrReportAllowed = true;
                            }

                            xCallback.onSuccess();
                        } else {
                            // 配置中心不可用，清除成员变量的配置
                            if (code == 8001) {
                                // Only code 8001 clears the switches; any other nonzero code keeps
                                // the previous configuration and just reports failure.
                                configured = false;
                                errorReportAllowed = false;
                                crashReportAllowed = false;
                                anrReportAllowed = false;
                            }
                            xCallback.onFailure();
                        }
                    } else {
                        xCallback.onFailure();
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON clears every switch, the same as a transport
                    // failure.
                    configured = false;
                    errorReportAllowed = false;
                    crashReportAllowed = false;
                    anrReportAllowed = false;
                    xCallback.onFailure();
                }


            }

            @Override
            public void onFailure(String result) {
                // A transport failure clears every switch and reports failure.
                Log.w("crashHandler", "start upload fail" + result);
                configured = false;
                errorReportAllowed = false;
                crashReportAllowed = false;
                anrReportAllowed = false;
                xCallback.onFailure();
            }
        });
    }

    /**
     * 执行上传
     *
     */
    public void reportCrash(Context context,Map<String, String> headParams, final String path) {
        String url = serverUrl + "/exception/crash-report";

        // The caller's headParams are passed into the crash JSON.
        String jsonParams = CrashReporter.getInstance().buildCrashJson(context,headParams);
        HttpClient.postJsonAsync(url, jsonParams, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                Log.w("crashHandler", "upload server success" + response);
                try {
                    // The file at path is deleted when the reply has code 0 or cannot be parsed as
                    // JSON, e.g. an empty body; a parsed nonzero code or a transport failure
                    // leaves it on disk.
                    final JSONObject jsonObject = new JSONObject(response);


                    int code = jsonObject.optInt("code");

                    if (code == 0) {
                        FileCleaner.delete(path);
                    }

                } catch (Exception e) {
                    FileCleaner.delete(path);
                }
            }

            @Override
            public void onFailure(String result) {
                Log.w("crashHandler", "upload server fail" + result);
            }
        });
    }


    public void reportError(final String jsonParams){


        // Neither outcome changes any state here: success and failure are only logged, and there
        // is no file to remove.
        String url = serverUrl + "/exception/error-report";
        HttpClient.postJsonAsync(url,  jsonParams, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                Log.w("crashHandler", "upload error to server success" + response);
                try {
                    final JSONObject jsonObject = new JSONObject(response);


                    int code = jsonObject.optInt("code");

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String result) {
                Log.w("crashHandler", "upload error to server fail" + result);
            }
        });
    }
}
