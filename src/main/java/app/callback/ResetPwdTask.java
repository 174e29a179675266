/*
 * Background step for password reset that calls WebServerApi2.modifyPasswordWithEmail with the
 * stored map and returns the ResetPwdInfo for a post-execute step such as ResetPwdCallback to
 * deliver.
 */
package app.callback;

import app.network.WebServerApi2;
import com.example.sdklibrary.bean.ResetPwdInfo;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
* 类描述：重置密码
*/
public class ResetPwdTask implements IDoInBackground {

    public final Map map;

    public ResetPwdTask(Map map) {
        this.map = map;
    }

    @Override
    public Object doInBackground(IPublishProgress iPublishProgress, Object[] params) {
        ResetPwdInfo resetPwdInfo = null;
        try {
            resetPwdInfo = WebServerApi2.modifyPasswordWithEmail(map);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null when an UnsupportedEncodingException was caught and printed, since the variable
        // starts as null.
        return resetPwdInfo;
    }

}
