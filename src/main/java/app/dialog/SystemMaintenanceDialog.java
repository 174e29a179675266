/*
 * Shows a maintenance notice and retries SDK init when closed. The constructor keeps the context
 * and SDK listener. onCreate removes the window background and title, inflates a layout found by
 * name and calls initView. initView shows the init info's maintenance brief, or a localized
 * network-error string if init failed, and wires the close area to RetryInitClickListener, which
 * reads this dialog's context and listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

public class SystemMaintenanceDialog extends Dialog {

    public Context context;
    public RelativeLayout closeLayout;//关闭自己
    /**
     * Passed back into initData on retry, so the new init attempt reports to the same listener.
     */
    public ILeLanSDKListener listener;
    public Boolean initSuccess;
    public TextView timeText;
    public String maintenanceText;


    public SystemMaintenanceDialog(Context context, ILeLanSDKListener lisetner) {
        super(context);
        this.context = context;
        this.listener = lisetner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window changes come before super.onCreate here; requestFeature still precedes
        // setContentView, as Window requires.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        View view = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                ResourceUtil.getLayoutId(context, "activity_systemmaintenance"),null);
        this.setContentView(view);
        initView();
    }

     /** 初始化界面控件 */

    private void initView() {
        timeText =(TextView)findViewById(ResourceUtil.getId(context,"vindicate_time"));
        closeLayout =(RelativeLayout)findViewById(ResourceUtil.getId(context,"system_closerl"));

        initSuccess = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (initSuccess) {
            maintenanceText =LeLanSDK.getInstance().getLeLanInitInfo().getLeLanMainTainBrief();
            Log.e("SystemmaintenancDialog", "initview: " +maintenanceText );
            timeText.setText(maintenanceText);
        }else {
            timeText.setText(LanguageUtils.lanuage(context, "syhw_net_error"));
        }
        closeLayout.setOnClickListener(new RetryInitClickListener(SystemMaintenanceDialog.this));
    }
}
