package app.web.holder;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Weak reference to the view a web-view entry reports on.
 */
public final class WeakViewHolder extends WeakReference<View> {
    /**
     * Holds the view weakly; get() returns null once the view is collected.
     */
    public WeakViewHolder(View view) {
        super(view);
    }
}
