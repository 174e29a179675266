/*
 * Hands the LoginData produced by a finished background step to a Loginlistener as a login
 * success, without checking its code.
 */
package app.callback;

import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.utils.asynctask.IPostExecute;

public class LoginSuccessCallback implements IPostExecute {
    public final Loginlistener listener;

    public LoginSuccessCallback(Loginlistener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object o) {
        // A null result passes this cast; any other type throws ClassCastException.
        LoginData result = (LoginData) o;
        listener.onLoginSuccess(result);
    }
}
