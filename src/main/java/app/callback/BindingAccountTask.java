/*
 * Background step that sends the map given at construction to WebServerApi2.judgeBindingEmail and
 * returns the BindingAccount result for whichever post step the task is built with.
 */
package app.callback;

import app.network.WebServerApi2;

import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class BindingAccountTask implements IDoInBackground {
    public final Map params;

    public BindingAccountTask(Map params) {
        this.params = params;
    }

    @Override
    public BindingAccount doInBackground(IPublishProgress caller, Object... args) {
        BindingAccount bindingEmail = null;
        try {
            bindingEmail = WebServerApi2.judgeBindingEmail(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null if judgeBindingEmail threw UnsupportedEncodingException; the stack trace is printed
        // first.
        return bindingEmail;
    }
}
