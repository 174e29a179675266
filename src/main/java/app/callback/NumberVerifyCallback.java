/*
 * Post-execute step for the phone verification code request: it casts the result to
 * NumberVerifyInfo and reports it through onGetNumberVerifyCodeSuccess.
 */
package app.callback;

import com.example.sdklibrary.bean.NumberVerifyInfo;
import com.example.sdklibrary.listener.NumberVerifyListener;
import com.example.sdklibrary.utils.asynctask.IPostExecute;

/**
 * 号码验证码回调
 */

public class NumberVerifyCallback implements IPostExecute {

    public final NumberVerifyListener listener;

    public NumberVerifyCallback(NumberVerifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object result) {
        NumberVerifyInfo info = (NumberVerifyInfo) result;
        // Called even for a null result, so the listener must check it.
        listener.onGetNumberVerifyCodeSuccess(info);
    }
}
