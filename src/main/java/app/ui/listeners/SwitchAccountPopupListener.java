/*
 * Opens or closes the drop-down list of cached accounts under the account field of the switch
 * account screen. A null popupWindow means the list is closed: the click inflates the list layout,
 * loads the cached accounts into a new AccountAdapter, and shows a popup as wide as the account
 * layout. A popup that is open is dismissed and the field is set back to null, so the next click
 * builds it again.
 */
package app.ui.listeners;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.sdklibrary.ui.activity.SwitchAccountActivity;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.UserUtils;

// SwitchAccountActivity 展开列表按钮点击
public class SwitchAccountPopupListener implements View.OnClickListener {

    public final SwitchAccountActivity activity;

    public SwitchAccountPopupListener(SwitchAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The arrow is first turned back to 0 degrees and turned to 180 only when opening, so it
        // ends at 180 while the list is open and at 0 after it closes.
        activity.showListsIcon.animate().setDuration(100).rotation(0).start();
        if (activity.popupWindow == null) {
            activity.showListsIcon.animate().setDuration(100).rotation(180).start();
            View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceUtil.getLayoutId(activity, "account_popupwindow_list"), null, false);
            activity.accountList = (ListView) view.findViewById(ResourceUtil.getId(activity, "listView"));
            activity.selectPhones = UserUtils.getInstance().getSelectPhoneList(activity);

            Log.d("LLLLL", "缓存列表长度 = " + activity.selectPhones.size());

            activity.adapter = activity.new AccountAdapter(activity.context, activity.selectPhones);//初始化适配器

            activity.accountList.setAdapter(activity.adapter);

            activity.popupWindow = new PopupWindow(view, activity.accountLayout.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
            activity.popupWindow.setOnDismissListener(new SwitchPopupDismissListener(activity));
            activity.popupWindow.setOutsideTouchable(true);

            activity.popupWindow.showAsDropDown(activity.accountLayout);

        } else {
            activity.popupWindow.dismiss();
            activity.popupWindow = null;
        }

    }
}
