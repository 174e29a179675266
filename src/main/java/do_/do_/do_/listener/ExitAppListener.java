/*
 * Ends the whole process with System.exit(0) on click. The NetworkPrompt passed to the constructor
 * is not kept.
 */
package do_.do_.do_.listener;

import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;

public class ExitAppListener implements View.OnClickListener {
    public ExitAppListener(LeLanSDK.NetworkPrompt sdk) {
    }

    @Override
    public void onClick(View v) {
        System.exit(0);
    }
}
