/*
 * Calls initnetwork(true) on the outer object of the held NetworkPrompt each time the attached
 * view is clicked.
 */
package do_.do_.do_.listener;

import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;

public class RetryNetworkListener implements View.OnClickListener {
    public final LeLanSDK.NetworkPrompt loadingOwner;

    public RetryNetworkListener(LeLanSDK.NetworkPrompt loadingOwner) {
        this.loadingOwner = loadingOwner;
    }

    @Override
    public void onClick(View v) {
        loadingOwner.outer.initnetwork(true);
    }
}
