/*
 * Background step that sends the parameter map held since construction to
 * WebServerApi2.bindSyAccount and returns the resulting LoginData as the task result.
 */
package app.callback;

import app.network.WebServerApi2;

import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class NativeLoginTask implements IDoInBackground {

    public final Map params;

    public NativeLoginTask(Map params) {
        this.params = params;
    }

    @Override
    public Object doInBackground(IPublishProgress progress, Object[] params) {
        LoginData loginData = null;
        try {
            loginData = WebServerApi2.bindSyAccount(this.params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return loginData;
    }
}
