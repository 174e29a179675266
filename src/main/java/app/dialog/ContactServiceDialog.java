/*
 * Shows a dialog with the customer-service contact number taken from the SDK's init info. onCreate
 * strips the window background and title, inflates a layout found by name, then calls initView.
 * initView binds the number text and wires the confirm area to ContactDialogClickListener, which
 * dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;

public class ContactServiceDialog extends Dialog {
    public Context context;
    public RelativeLayout confirmLayout;
    public TextView contentText;
    public String qqNumber;
    public Boolean initSuccess;

    public ContactServiceDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceUtil.getLayoutId(context, "contact_service"), null);
        this.setContentView(view);
        initView();
    }

    // 初始化控件
    private void initView() {
        contentText = (TextView) findViewById(ResourceUtil.getId(context, "confirm_content_text"));
        confirmLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "confirmrl"));
        initSuccess = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (initSuccess) {
            qqNumber = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanKfQQNumber();
        } else {
            // Forcing null when init failed sends this case into the same toast branch as an empty
            // number.
            qqNumber = null;
        }
        // With no number, the text view keeps whatever the layout set and the user gets a toast
        // with the localized network-error string instead.
        if (!TextUtils.isEmpty(qqNumber)) {
            contentText.setText(qqNumber);
        } else {
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_net_error"));
        }
        confirmLayout.setOnClickListener(new ContactDialogClickListener(ContactServiceDialog.this));

    }
}
