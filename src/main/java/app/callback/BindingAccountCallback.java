/*
 * Post-execute step that casts the background result to BindingAccount and passes it to the
 * email-binding listener's onJudgeSuccess.
 */
package app.callback;

import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.listener.JudgeBindingAccountWithEmailListener;
import com.example.sdklibrary.utils.asynctask.IPostExecute;

/**
 * 邮箱绑定账号判断回调
 */
public class BindingAccountCallback implements IPostExecute {

    public final JudgeBindingAccountWithEmailListener listener;

    public BindingAccountCallback(JudgeBindingAccountWithEmailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object result) {
        // A result of any other type throws ClassCastException; a null result is passed on as
        // null.
        BindingAccount bindingAccount = (BindingAccount) result;
        listener.onJudgeSuccess(bindingAccount);
    }

}
