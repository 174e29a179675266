/*
 * Runs WebServerApi2.notifyAppointment with the map given at construction as the background step
 * of an async task, and returns the Allbackinfo it gets back as the task's result.
 */
package app.callback;

import app.network.WebServerApi2;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class AllbackInfoTask implements IDoInBackground {

    public final Map map;

    public AllbackInfoTask(Map map) {
        this.map = map;
    }

    @Override
    public Object doInBackground(IPublishProgress iPublishProgress, Object[] params) {
        Allbackinfo allbackinfo = null;

        try {
            allbackinfo = WebServerApi2.notifyAppointment(map);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null here when the UnsupportedEncodingException was caught and printed, so the
        // post-execute side must cope with null.
        return allbackinfo;
    }

}
