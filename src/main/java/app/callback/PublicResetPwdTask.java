/*
 * Background step that sends the parameter map held since construction to
 * WebServerApi2.modifyPassword and returns the resulting ResetPwdInfo as the task result.
 */
package app.callback;

import app.network.WebServerApi2;

import com.example.sdklibrary.bean.ResetPwdInfo;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class PublicResetPwdTask implements IDoInBackground {
    public final Map params;

    public PublicResetPwdTask(Map params) {
        this.params = params;

    }

    @Override
    public Object doInBackground(IPublishProgress progress, Object[] params) {
        ResetPwdInfo resetPwdInfo = null;
        try {
            resetPwdInfo = WebServerApi2.modifyPassword(this.params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return resetPwdInfo;
    }
}
