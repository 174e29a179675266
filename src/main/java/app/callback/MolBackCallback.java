/*
 * Post-execute step that casts the result, such as the MolPayBean that MolPayTask returns, and
 * forwards it, possibly null, to molBackInfoSuccess.
 */
package app.callback;

import com.example.sdklibrary.bean.MolPayBean;
import com.example.sdklibrary.listener.MolBackInfo;
import com.example.sdklibrary.utils.asynctask.IPostExecute;

public class MolBackCallback  implements IPostExecute {
    public final MolBackInfo listener;

    public MolBackCallback(MolBackInfo callback) {
    this.listener = callback;
    }

    @Override
    public void onPostExecute(Object result) {
        // The cast fails for any non-MolPayBean result.
        final  MolPayBean bean = (MolPayBean) result;
        listener.molBackInfoSuccess(bean);
    }
}
