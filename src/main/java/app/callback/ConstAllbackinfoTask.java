/*
 * Background step that sends the parameter map held since construction to
 * WebServerApi2.deviceActivate and returns the resulting Allbackinfo as the task result.
 */
package app.callback;

import app.network.WebServerApi2;

import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class ConstAllbackinfoTask implements IDoInBackground {
    public final Map params;

    public ConstAllbackinfoTask(Map params) {
        this.params = params;

    }

    @Override
    public Object doInBackground(IPublishProgress progress, Object[] params) {
        Allbackinfo allbackinfos = null;
        try {
            allbackinfos = WebServerApi2.deviceActivate(this.params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return allbackinfos;
    }
}
