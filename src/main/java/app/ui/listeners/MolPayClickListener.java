/*
 * Starts a MolPay payment from the payment type picker: it shows a progress dialog, hands the
 * picker and its payParams to MolPayUtils, then finishes the picker.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.ChoosePayType;
import com.example.sdklibrary.utils.ProgressDialogUtil;
import com.example.sdklibrary.utils.pay.MolPayUtils;

/** Starts a MolPay payment and closes the picker. */
public class MolPayClickListener implements View.OnClickListener {

    public final ChoosePayType host;


    public MolPayClickListener(ChoosePayType activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is shown on the SDK's stored context, not on the picker, because the picker
        // is finished right after.
        ProgressDialogUtil.getInstance().showProgressDialog(LeLanSDK.getInstance().getContext());

        MolPayUtils.getInstance().pay(host, host.payParams, null);
        host.finish();
    }
}
