/*
 * A callback that receives a task's result and may throw JSONException.
 */
package com.taldalia.sdk.extension.plugin.asyncTaskUtils;

import org.json.JSONException;

public interface IPostExecute<Result> {
    public void onPostExecute(Result result) throws JSONException;
}
