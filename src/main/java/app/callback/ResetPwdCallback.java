/*
 * Post-execute step for password reset: it casts the result to ResetPwdInfo and hands it to the
 * listener's getresetpswsucceess.
 */
package app.callback;

import com.example.sdklibrary.bean.ResetPwdInfo;
import com.example.sdklibrary.listener.ResetPwdListener;
import com.example.sdklibrary.utils.asynctask.IPostExecute;

/**
* 类描述：重置密码回调
*/
public class ResetPwdCallback implements IPostExecute {

    public final ResetPwdListener listener;

    public ResetPwdCallback(ResetPwdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object result) {
        // A null result from ResetPwdTask passes through unchanged.
        final ResetPwdInfo info = (ResetPwdInfo) result;
        listener.getresetpswsucceess(info);
    }
}
