/*
 * A loading dialog whose transparent style and layout are both looked up by resource name at
 * runtime; touches outside it do not dismiss it.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.example.sdklibrary.utils.ResourceUtil;

public class LoadingDialog2 extends Dialog {

    public View loadingView;
    public Context context;

    public LoadingDialog2(Context context) {
        // The style id is resolved by name, so the host app must define "transparent_dialog".
        super(context, ResourceUtil.getStyleId(context, "transparent_dialog"));
        this.context = context;
        inflateView(context);
    }

    public void inflateView(Context context) {

        loadingView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "dialog_pay_loading"), null);
        // Only outside touches are blocked; the back key can still cancel the dialog by default.
        setCanceledOnTouchOutside(false);
        setContentView(loadingView);
    }


}
