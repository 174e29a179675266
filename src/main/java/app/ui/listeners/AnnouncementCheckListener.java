/*
 * Toggles the announcement page's "don't show again today" checkbox. Each click flips the
 * activity's announcementShown flag through its static setter and swaps the check icon between the
 * select_def and select_in drawables, so the flag and the icon stay in step.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AnnouncementActivity;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * 公告弹窗复选框点击监听器。
 * 用于切换“今日不再弹出”状态，并同步更新复选框图标显示。
 */
public class AnnouncementCheckListener implements  View.OnClickListener {
    public final AnnouncementActivity announcementActivity;
    public AnnouncementCheckListener(AnnouncementActivity act) {
        this.announcementActivity = act;

    }
    @Override
    public void onClick(View view) {
        // The flag is read before the setter changes it, so each click moves exactly one step,
        // true to false or false to true.
        if (announcementActivity.announcementShown){
            // 当前为选中态，点击后取消“今日不再弹出”。
            AnnouncementActivity.setAnnouncementShown(announcementActivity,false);
            announcementActivity.noticeCheckIcon.setImageResource(ResourceUtil.getDrawableId(announcementActivity.context,"select_def"));
        }else{
            // 当前为未选中态，点击后启用“今日不再弹出”。
            AnnouncementActivity.setAnnouncementShown(announcementActivity,true);
            announcementActivity.noticeCheckIcon.setImageResource(ResourceUtil.getDrawableId(announcementActivity.context,"select_in"));
        }
    }
}
