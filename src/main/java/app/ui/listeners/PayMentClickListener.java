/*
 * Starts a payment through PayMentUtils from the payment type picker: it shows a progress dialog,
 * passes the picker and its payParams, then finishes the picker.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.ChoosePayType;
import com.example.sdklibrary.utils.ProgressDialogUtil;
import com.example.sdklibrary.utils.pay.PayMentUtils;

/** "Payment" button. */
public class PayMentClickListener implements View.OnClickListener {

    public final ChoosePayType host;


    public PayMentClickListener(ChoosePayType activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog uses the SDK's stored context, since the picker is finished two lines later.
        ProgressDialogUtil.getInstance().showProgressDialog(LeLanSDK.getInstance().getContext());
        PayMentUtils.getInstance().pay(host, host.payParams, null);
        host.finish();
    }
}
