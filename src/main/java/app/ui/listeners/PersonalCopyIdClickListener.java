/*
 * Click handler that copies the personal screen's account id to the system clipboard as plain text
 * and shows a copy-success toast.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.example.sdklibrary.R;
import com.example.sdklibrary.ui.activity.PersonalActivity;
import com.example.sdklibrary.utils.ToastUtil;

public class PersonalCopyIdClickListener implements View.OnClickListener {
    public final PersonalActivity personalActivity;

    public PersonalCopyIdClickListener(PersonalActivity personalActivity) {
        this.personalActivity = personalActivity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showInfo(personalActivity, personalActivity.getString(R.string.copy_success));
        ClipboardManager clipboard =
            (ClipboardManager) personalActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // newPlainText takes a label and the text. Only accountId is what a later paste returns.
        ClipData clip = ClipData.newPlainText("ID 已复制", personalActivity.accountId);
        clipboard.setPrimaryClip(clip);
    }
}
