/*
 * Hands the GoodIdsInfo produced by a finished background step to a GoodIdsInfoListener through
 * getBackGoodsInfosuccess.
 */
package app.callback;

import com.example.sdklibrary.bean.GoodIdsInfo;
import com.example.sdklibrary.listener.GoodIdsInfoListener;
import com.example.sdklibrary.utils.asynctask.IPostExecute;

public class GoodsInfoCallback implements IPostExecute {
    public final GoodIdsInfoListener listener;

    public GoodsInfoCallback(GoodIdsInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object result) {
        // A null result passes this cast and reaches the listener as null; any other type throws
        // ClassCastException.
        GoodIdsInfo goodIdsInfo = (GoodIdsInfo) result;


        listener.getBackGoodsInfosuccess(goodIdsInfo);
    }
}
