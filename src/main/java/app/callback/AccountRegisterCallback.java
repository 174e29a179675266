/*
 * Delivers the result of an asynchronous account registration to the caller's listener. The
 * background result arrives in onPostExecute, is logged, and is always reported as a success.
 */
package app.callback;

import com.example.sdklibrary.bean.AccountRegisterData;
import com.example.sdklibrary.listener.AccountRegisterLister;
import com.example.sdklibrary.utils.asynctask.IPostExecute;
import com.example.sdklibrary.utils.log.LeLanLog;

public class AccountRegisterCallback implements IPostExecute {
    public final AccountRegisterLister listener;

    public AccountRegisterCallback(AccountRegisterLister listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object result) {
        // The background step must produce AccountRegisterData; any other type fails here with a
        // ClassCastException.
        AccountRegisterData accountRegisterData = (AccountRegisterData) result;
        LeLanLog.d("AsynchronousOperationUtil accountRegister accountRegisterData= " + accountRegisterData.toString());
        listener.onSuccess(accountRegisterData);

    }
}
