/*
 * Background step that calls WebServerApi2.getPaypalUrl with the stored map and returns the
 * resulting MolPayBean, or null if an UnsupportedEncodingException is raised and printed.
 */
package app.callback;

import app.network.WebServerApi2;
import com.example.sdklibrary.bean.MolPayBean;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class MolPayTask implements IDoInBackground {
    /**
     * Request parameters held by reference, so changes made to the map before the task runs reach
     * the request.
     */
    public final Map map;

    public MolPayTask(Map map) {
        this.map = map;
    }

    @Override
    public Object doInBackground(IPublishProgress iPublishProgress, Object[] params) {
     MolPayBean molPayBean = null;
        try {
            molPayBean = WebServerApi2.getPaypalUrl(map);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return molPayBean;
    }
}
