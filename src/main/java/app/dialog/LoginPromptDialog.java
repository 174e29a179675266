/*
 * Sets up a login prompt dialog and its two buttons. LoginPromptBuilder creates the dialog with a
 * named style, inflates a layout and keeps the negative and positive TextViews for callers to
 * wire. It neither sets the content view nor attaches listeners. CancelClickListener reaches the
 * dialog through the builder's dialog field to dismiss it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.sdklibrary.utils.ResourceUtil;

public class LoginPromptDialog extends Dialog{
    public LoginPromptDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Declares no methods; it serves only as the type of the builder's listener field.
     */
    public interface Callback2 {
    }
    /**
     * 构造dialog、确定取消按钮的回调
     */
    public static class LoginPromptBuilder {
        public LoginPromptDialog dialog;
        public TextView negativeButton;//取消
        public TextView positiveButton;//登录

        public View view;
        public Callback2 listener;

        public LoginPromptBuilder(Context context) {
            dialog = new LoginPromptDialog(context,
                    ResourceUtil.getStyleId(context, "LeLanGf_loading_progress_dialog"));
            view = LayoutInflater.from(context).inflate(
                    ResourceUtil.getLayoutId(context, "dialog_try_login"), null);
            negativeButton = (TextView) view.findViewById(ResourceUtil.getId(context, "dialog_button_negative"));
            positiveButton = (TextView) view.findViewById(ResourceUtil.getId(context, "dialog_button_positive"));
        }

    }
}
