/*
 * Background step that sends the parameter map held since construction to
 * WebServerApi2.uploadLogCollection and returns the resulting Allbackinfo as the task result.
 */
package app.callback;

import app.network.WebServerApi2;

import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class ImportAllbackinfoTask implements IDoInBackground {
    public final Map params;

    public ImportAllbackinfoTask(Map params) {
        this.params = params;
    }

    @Override
    public Object doInBackground(IPublishProgress progress, Object[] params) {
        Allbackinfo allbackinfo = null;
        try {
            allbackinfo = WebServerApi2.uploadLogCollection(this.params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return allbackinfo;
    }
}
