/*
 * Passes an Allbackinfo produced by a finished background step to an AllbackinfoListener through
 * allbackinfosuccess, whatever the contents.
 */
package app.callback;

import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.example.sdklibrary.utils.asynctask.IPostExecute;

public class AllbackinfoSuccessHandler implements IPostExecute {
    public final AllbackinfoListener listener;

    public AllbackinfoSuccessHandler(AllbackinfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object result) {
        // A null result passes this cast and reaches the listener as null; any non-Allbackinfo
        // result throws ClassCastException.
        Allbackinfo allbackinfos = (Allbackinfo) result;
        listener.allbackinfosuccess(allbackinfos);
    }
}
