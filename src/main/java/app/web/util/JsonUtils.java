/*
 * Small JSON helpers. put turns JSONObject.put's checked exception into a logged warning so
 * callers can build objects inline. isSame compares two objects by their serialized text.
 */
package app.web.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static void put(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            Log.w("JsonUtils", "not put: " + name, e);
        }
    }

    /** Whether both are set and hold the same JSON text. */
    public static boolean isSame(JSONObject first, JSONObject second) {
        return first != null && second != null && first.toString().equals(second.toString());
    }
}
