/*
 * Builds a small dialog pinned to the top of the screen that shows the user's name and an avatar
 * chosen from a login-type code, then closes itself after about two seconds. LoadingBuilder does
 * all setup in its constructor: it adapts screen scaling to the configured orientation, creates
 * the dialog with a named style, sizes the window and inflates the view. show() must be called
 * afterwards; it attaches the view, shows the dialog and starts a background thread that cancels
 * it.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;

import lib.display.util.ScreenAdapter;

@SuppressLint("InflateParams")
public class LoadingDialog2 extends Dialog {
    public LoadingDialog2(Context context, int theme) {
        super(context, theme);
    }

    public static class LoadingBuilder {
        public LoadingDialog2 dialog;
        public TextView titleText;
        public ImageView avatarImage;
        public View view;

        /**
         * context must be an Activity because it is cast for ScreenAdapter, and type must not be
         * null since both the equals check and the String switch dereference it.
         */
        public LoadingBuilder(final Context context, String type, String name) {
            // Only the landscape setting selects the first value; every other orientation takes
            // the second branch.
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                ScreenAdapter.adapt((Activity) context, 480.0F, false);
            } else {
                ScreenAdapter.adapt((Activity) context, 845.0F, false);
            }
            dialog = new LoadingDialog2(context, ResourceUtil.getStyleId(context, "loading_progress_dialog"));
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Offsets and size go into the window's layout params, and gravity TOP is applied
            // afterwards, so the dialog sits against the top edge.
            lp.x = 10;
            lp.y = 20;
            lp.width = 231;
            lp.height = 30;
            window.setAttributes(lp);
            window.setGravity(Gravity.TOP);
            view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "welcome_dialog"), null);
            titleText = (TextView) view.findViewById(ResourceUtil.getId(context, "login_user_name"));
            titleText.setText(name);
            avatarImage = (ImageView) view.findViewById(ResourceUtil.getId(context, "account_image"));
            if (type.equals("0")) {
                ResourceUtil.getDrawableId(context, "default_user_image");
            }
            // Type "1" shows quick_game, "4" facebook_register, "5" google_register and "10"
            // email; "0" and every other code fall to default_user_image.
            switch (type) {

                case "1":
                    avatarImage.setImageResource(ResourceUtil.getDrawableId(context, "quick_game"));

                    break;
                case "4":
                    avatarImage.setImageResource(ResourceUtil.getDrawableId(context, "facebook_register"));
                    break;
                case "5":
                    avatarImage.setImageResource(ResourceUtil.getDrawableId(context, "google_register"));
                    break;
                case "10":
                    avatarImage.setImageResource(ResourceUtil.getDrawableId(context, "email"));
                    break;
                default:
                    avatarImage.setImageResource(ResourceUtil.getDrawableId(context, "default_user_image"));
                    break;
            }
        }

        public LoadingDialog2 show() {
            dialog.setContentView(view);
            dialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int progress = 0;
                    // Two one-second sleeps give about two seconds before cancel; an interrupted
                    // sleep does not add to progress, so that step is retried rather than ending
                    // the wait early.
                    while (progress < 2000) {
                        try {
                            Thread.sleep(1000);
                            progress += 1000;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    dialog.cancel();
                }
            }).start();
            // 点击后退按钮是否取消loading
            dialog.setCancelable(true);
            // 触摸屏幕是否取消loading
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }
    }
}
