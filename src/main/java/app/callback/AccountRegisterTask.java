/*
 * Background step that registers an account: it sends the map given at construction to
 * WebServerApi2.accountRegister and returns the parsed AccountRegisterData for the post step.
 */
package app.callback;

import app.network.WebServerApi2;

import com.example.sdklibrary.bean.AccountRegisterData;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class AccountRegisterTask implements IDoInBackground {

    public final Map params;

    public AccountRegisterTask(Map params) {
        this.params = params;
    }

    @Override
    public AccountRegisterData doInBackground(IPublishProgress caller, Object... args) {
        AccountRegisterData bean = null;
        try {
            bean = WebServerApi2.accountRegister(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null if accountRegister threw UnsupportedEncodingException; the stack trace is printed
        // first.
        return bean;
    }
}
