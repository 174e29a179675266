/*
 * A click listener that does nothing, so a view given it still takes and consumes taps. The
 * activity argument is ignored.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AnnouncementActivity;

/**
 * 空公告点击监听器（只用于消费点击事件）
 */
public class EmptyAnnouncementListener implements View.OnClickListener {

    public EmptyAnnouncementListener(AnnouncementActivity activity) {
    }

    @Override
    public void onClick(View v) {
        // Empty implementation - just consumes the click
    }
}
