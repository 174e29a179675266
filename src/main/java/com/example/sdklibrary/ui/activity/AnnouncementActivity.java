/*
 * Shows a notice whose title always comes from LeLanConfig.AnnouncementTitle, while the body falls
 * back from LeLanConfig.AnnouncementContent to the init info's notice brief. The body text, the
 * tick icon and the close button get listeners that each receive this activity. Through it they
 * share the announcementShown flag and the noticeCheckIcon field. The static setter lets code
 * outside the class set the flag on a given screen.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;

import app.ui.listeners.AnnouncementCheckListener;
import app.ui.listeners.AnnouncementCloseListener;
import app.ui.listeners.EmptyAnnouncementListener;

/**
 * The notice shown after login: its title and text, a "don't show again today" tick and close.
 * The text is the fetched notice (LeLanConfig.Announcement*), else the init's notice brief.
 */
public class AnnouncementActivity extends BaseActivity {
    public Context context = this;
    /**
     * Starts false on each new screen.
     */
    public boolean announcementShown = false;
    public ImageView noticeCheckIcon;

    /**
     * Sets the flag on the given activity and returns the same value, so a caller can set and use
     * it in one expression. For example, setAnnouncementShown(a, true) leaves a.announcementShown
     * true and yields true.
     */
    public static boolean setAnnouncementShown(AnnouncementActivity activity, boolean shown) {
        activity.announcementShown = shown;
        return shown;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(ResourceUtil.getLayoutId(context, "activity_announcement"));
        String content = LeLanConfig.AnnouncementContent;
        // Covers both null and empty, so an empty AnnouncementContent shows the brief from
        // LeLanSDK's init info. The title has no such fallback.
        if (TextUtils.isEmpty(content)) {
            content = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNoticeBrief();
        }
        ((TextView) findViewById(ResourceUtil.getId(context, "notice_title"))).setText(LeLanConfig.AnnouncementTitle);
        TextView contentText = (TextView) findViewById(ResourceUtil.getId(context, "notice_content"));
        contentText.setText(content);
        // The body text gets its own click listener, separate from the tick and close listeners.
        contentText.setOnClickListener(new EmptyAnnouncementListener(this));
        noticeCheckIcon = (ImageView) findViewById(ResourceUtil.getId(context, "notice_check_image"));
        noticeCheckIcon.setOnClickListener(new AnnouncementCheckListener(this));
        findViewById(ResourceUtil.getId(context, "notice_close")).setOnClickListener(new AnnouncementCloseListener(this));
    }
}
