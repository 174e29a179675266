/*
 * Post step for results such as TranslationInfoTask's: it casts the task result to TranslationInfo
 * and passes it, null included, to translationInfosuccess; any other type fails the cast.
 */
package app.callback;

import com.example.sdklibrary.bean.TranslationInfo;
import com.example.sdklibrary.listener.TranslationinfoListener;
import com.example.sdklibrary.utils.asynctask.IPostExecute;

public class TranslationInfoCallback implements IPostExecute {

    public final TranslationinfoListener listener;

    public TranslationInfoCallback(TranslationinfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object object) {
        TranslationInfo infoBean = (TranslationInfo) object;
        listener.translationInfosuccess(infoBean);
    }
}
