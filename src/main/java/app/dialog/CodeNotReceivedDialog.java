/*
 * Shows a borderless, untitled dialog with a message for users who did not get a code. onCreate
 * inflates a layout looked up by name and then calls initView. initView fills the message from the
 * SDK singleton's init info when init succeeded, or from a localized network-error string
 * otherwise. The confirm area closes the dialog through CloseDialogClickListener, which holds a
 * reference back to this instance.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

public class CodeNotReceivedDialog extends Dialog {
    public Context context;
    public RelativeLayout confirmLayout;
    public TextView messageView;
    public Boolean initSuccess;
    public String noCodeText;

    public CodeNotReceivedDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent background leaves only the inflated layout's own drawing visible, and
        // the title feature is requested before setContentView, which Window requires.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                ResourceUtil.getLayoutId(context, "codenotreceived_dialog"), null);
        this.setContentView(view);
        initView();
    }

    //初始化界面控件
    private void initView(){
        messageView = (TextView) findViewById(ResourceUtil.getId(context, "codenotreceived_text"));
        confirmLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "codenotreceived_confirm_rl"));

        initSuccess = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        // The init result picks the text source, so a failed init still shows a readable message
        // instead of an empty text view.
        if (initSuccess){
            noCodeText = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNoCodeBrief();
        }
        else {
            noCodeText=LanguageUtils.lanuage(context, "syhw_net_error");
        }
        messageView.setText(noCodeText);
        confirmLayout.setOnClickListener(new CloseDialogClickListener(CodeNotReceivedDialog.this));
    }
}
