/*
 * Post step that casts the task result to Allbackinfo and passes it, null included, to
 * ongetsmscodesuccess; a result of any other type fails the cast.
 */
package app.callback;

import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.listener.SmsCodelistener;
import com.example.sdklibrary.utils.asynctask.IPostExecute;

public class SmsCodeCallback implements IPostExecute {

    public final SmsCodelistener listener;

    public SmsCodeCallback(SmsCodelistener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object object) {
        Allbackinfo infoBean = (Allbackinfo) object;
        listener.ongetsmscodesuccess(infoBean);
    }
}
