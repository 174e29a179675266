/*
 * Background step that sends the parameter map held since construction to WebServerApi2.getGoodIds
 * and returns the resulting GoodIdsInfo as the task result.
 */
package app.callback;

import app.network.WebServerApi2;

import com.example.sdklibrary.bean.GoodIdsInfo;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GoodIdsFetchTask implements IDoInBackground {
    public final Map params;

    public GoodIdsFetchTask(Map params) {
        this.params = params;
    }

    @Override
    public Object doInBackground(IPublishProgress progress, Object[] params) {
        GoodIdsInfo goodIdsInfo = null;
        try {
            goodIdsInfo = WebServerApi2.getGoodIds(this.params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return goodIdsInfo;
    }
}
