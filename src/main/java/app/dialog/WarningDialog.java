/*
 * Creates a WarningDialog with the same style resource as LoadingDialog3 and inflates the
 * lelangf_dialog_warning layout. The builder keeps the layout's title, message and two buttons in
 * public fields. Nothing in this class calls setContentView or attaches click listeners.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.sdklibrary.utils.ResourceUtil;

public class WarningDialog extends Dialog {
    public WarningDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class WarningDialogBuilder {
        public TextView messageView;
        public Button negativeButton;
        public Button positiveButton;
        public WarningDialog dialog;
        public View.OnClickListener confirmListener;
        public View contentView;
        public TextView titleView;

        public WarningDialogBuilder(Context context) {

            dialog = new WarningDialog(context, ResourceUtil.getStyleId(context,"LeLanGf_loading_progress_dialog"));
            contentView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"lelangf_dialog_warning"), null);
            titleView = (TextView) contentView.findViewById(ResourceUtil.getId(context, "dialog_title"));
            messageView = (TextView) contentView.findViewById(ResourceUtil.getId(context, "dialog_message"));
            // These buttons are cast to Button, while LoadingDialog3 casts its same-named ids to
            // TextView. Each cast has to match the view type declared in its own layout.
            negativeButton = (Button) contentView.findViewById(ResourceUtil.getId(context, "dialog_button_negative"));
            positiveButton = (Button) contentView.findViewById(ResourceUtil.getId(context, "dialog_button_positive"));

        }
    }

}
