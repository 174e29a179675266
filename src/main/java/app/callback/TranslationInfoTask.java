/*
 * Background step that sends the map given at construction to WebServerApi2.realTimeTranslation
 * and returns the TranslationInfo it yields, for a post step such as TranslationInfoCallback.
 */
package app.callback;

import app.network.WebServerApi2;

import com.example.sdklibrary.bean.TranslationInfo;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class TranslationInfoTask implements IDoInBackground {

    public final Map params;

    public TranslationInfoTask(Map params) {
        this.params = params;
    }

    @Override
    public TranslationInfo doInBackground(IPublishProgress caller, Object... args) {
        TranslationInfo infoBean = null;
        try {
            infoBean = WebServerApi2.realTimeTranslation(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null when realTimeTranslation threw UnsupportedEncodingException, after its stack trace
        // is printed.
        return infoBean;
    }
}
