/*
 * Shows a two-button dialog whose text and click behavior depend on an integer type. The builder
 * constructor inflates the dialog_try_request layout, finds the two buttons, the message text and
 * the request_hint container, and fills them according to type. buildDialog then installs that
 * layout and the click handlers and returns the dialog. The handlers read type, confirmListener
 * and cancelListener only when a click happens, so the listeners can be assigned before or after
 * buildDialog. Both buttons dismiss the dialog after their action.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sdklibrary.ui.activity.SwitchAccountActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.StartActivityUtil;

public class LoadingDialog3 extends Dialog {

    public LoadingDialog3(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class LoadingDialogBuilder {
        public Context context;
        public TextView negativeButton;
        public TextView positiveButton;
        public LoadingDialog3 dialog;
        public View.OnClickListener confirmListener;
        public View.OnClickListener cancelListener;
        public View contentView;
        public TextView contentText;
        public int type;
        public LinearLayout request_hint;

        @SuppressLint("SetTextI18n")
        public LoadingDialogBuilder(Context context, int type) {
            this.context=context;
            // WarningDialog uses the same style resource name.
            dialog = new LoadingDialog3(context, ResourceUtil.getStyleId(context,"LeLanGf_loading_progress_dialog"));
            contentView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"dialog_try_request"), null);
            negativeButton = (TextView) contentView.findViewById(ResourceUtil.getId(context, "dialog_button_negative"));
            positiveButton = (TextView) contentView.findViewById(ResourceUtil.getId(context, "dialog_button_positive"));
            contentText = (TextView) contentView.findViewById(ResourceUtil.getId(context, "tv_content"));
            request_hint = (LinearLayout) contentView.findViewById(ResourceUtil.getId(context, "request_hint"));
            this.type=type;
            // Type 1 shows the request_hint block and hides the message text, so its message is
            // set but never visible. Types 2 and 3 show the message and hide the hint. Any other
            // type keeps the layout's own visibility and text.
            if(type==1){
                contentText.setVisibility(View.GONE);
                request_hint.setVisibility(View.VISIBLE);
                negativeButton.setText(LanguageUtils.lanuage(context,"syhw_exit_game"));//退出游戏
                positiveButton.setText(LanguageUtils.lanuage(context,"syhw_try_request"));//重新请求
                contentText.setText(LanguageUtils.lanuage(context,"syhw_nobinding_hint"));
            }else if (type==2){ //游客登录
                contentText.setVisibility(View.VISIBLE);
                request_hint.setVisibility(View.GONE);
                negativeButton.setText(LanguageUtils.lanuage(context,"syhw_exit"));//退出
                positiveButton.setText(LanguageUtils.lanuage(context,"syhw_continue"));//继续
                contentText.setText(LanguageUtils.lanuage(context,"syhw_visitor_hint"));//游客提示
            }
            else if (type==3){
                contentText.setVisibility(View.VISIBLE);
                request_hint.setVisibility(View.GONE);
                negativeButton.setText(LanguageUtils.lanuage(context,"syhw_exit"));//退出
                positiveButton.setText(LanguageUtils.lanuage(context,"syhw_continue"));//继续
                contentText.setText(LanguageUtils.lanuage(context,"syhw_nobinding_hint"));
            }
        }


        /**
         * This step is needed after the constructor because only this method calls setContentView
         * on the dialog.
         */
        public LoadingDialog3 buildDialog() {
            dialog.setContentView(contentView);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(type==1){
                        if (confirmListener != null){
                            confirmListener.onClick(view);
                        }
                    }else if (type==3){
                        if (confirmListener != null){
                            confirmListener.onClick(view);
                        }
                    } else {
                        StartActivityUtil.activityJumpNotFinish((Activity) context,SwitchAccountActivity.class);
                    }
                    dialog.dismiss();
                }
            });

            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only type 1 forwards the cancel click. For every other type the negative
                    // button just dismisses.
                    if (type==1){
                        if (cancelListener!= null ){cancelListener.onClick(view);}
                    }
                    dialog.dismiss();
                }
            });
            // Back presses and outside touches cancel the dialog without running either button
            // handler.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

}
