/*
 * Closes the announcement page. When the activity's announcementShown flag is set, it first
 * records today's day of month in the ANNOUNCEMENT_NOTICE preferences under the logged-in account
 * id, so a later check can compare the stored day with the current one.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.AnnouncementActivity;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.Calendar;

/**
 * 公告弹窗关闭按钮点击监听器。
 * 负责记录“今日不再弹出”状态（按天写入偏好）并关闭公告页面。
 */
public class AnnouncementCloseListener implements  View.OnClickListener {
    public final AnnouncementActivity announcementActivity;
    public AnnouncementCloseListener(AnnouncementActivity act) {
        this.announcementActivity = act;

    }
    @Override
    public void onClick(View view) {
        // 记录当前日/月，供“今日不再弹出”逻辑做按天判断。
        Calendar ca = Calendar.getInstance();
        int data = ca.get(Calendar.DATE);
        // MONTH is zero-based, hence the +1. The month is only logged and never stored; on 7
        // March, data is 7 and month is 3.
        int month =ca.get(Calendar.MONTH)+1;
        LeLanLog.d("data= "+data+"month="+month);
        if (announcementActivity.announcementShown){
            // 勾选“今日不再弹出”时，以账号 ID 为键写入当前日期数值。
            LeLanLog.d("data= "+data+"month="+month);
            SharedPreferences sp = announcementActivity.context.getSharedPreferences("ANNOUNCEMENT_NOTICE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor =sp.edit();
            editor.putInt(LeLanSDK.getInstance().getLoginData().getData().getAccount_id(),data);
            // commit writes synchronously, so the value is saved before finish runs.
            editor.commit();
        }
        // 无论是否勾选，都关闭公告页。
        announcementActivity.finish();
    }
}
