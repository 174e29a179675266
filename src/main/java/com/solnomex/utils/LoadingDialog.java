/*
 * Builds a non-cancelable loading dialog from the sl_tt_loading layout. It resolves every view and
 * style by name through ResourceHelper and shows msg as the tip, plus an optional button.
 */
package com.solnomex.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melredor.sdk.utils.CustomDialogShow;

public class LoadingDialog {
	public static Dialog createLoadingDialog(Context context, String msg,String text,View.OnClickListener onClickListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(ResourceHelper.getIdentifier(context, "R.layout.sl_tt_loading"), null);
		LinearLayout layout = v.findViewById(ResourceHelper.getIdentifier(context,"R.id.dialog_view"));
		TextView tipTextView = v.findViewById(ResourceHelper.getIdentifier(context,"R.id.tipTextView"));
		tipTextView.setText(msg);
		CustomDialogShow loadingDialog = new CustomDialogShow(context,ResourceHelper.getIdentifier(context,"R.style.loading_tt_dialog"));
		loadingDialog.setCancelable(false);
		// Only the dialog_view subtree becomes the content, yet the button is found through the
		// whole inflated view, so it shows only if it sits inside dialog_view.
		loadingDialog.setContentView(layout);
		Button btn = v.findViewById(ResourceHelper.getIdentifier(context,"R.id.btn"));
		// A null text hides the button, and the listener is then ignored.
		if(text!=null) {
			btn.setOnClickListener(onClickListener);
			btn.setText(text);
		}else {
			btn.setVisibility(View.GONE);
		}
		return loadingDialog;

	}
}
