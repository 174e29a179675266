/*
 * Hands the ResetPwdInfo produced by a finished background step to a ResetPwdListener through
 * getresetpswsucceess, whatever its contents.
 */
package app.callback;

import com.example.sdklibrary.bean.ResetPwdInfo;
import com.example.sdklibrary.listener.ResetPwdListener;
import com.example.sdklibrary.utils.asynctask.IPostExecute;

public class ResetPwdCallback2 implements IPostExecute {
    public final ResetPwdListener listener;

    public ResetPwdCallback2(ResetPwdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object result) {
        // A null result passes this cast and reaches the listener as null; any other type throws
        // ClassCastException.
        ResetPwdInfo resetPwdInfo = (ResetPwdInfo) result;

        listener.getresetpswsucceess(resetPwdInfo);
    }
}
