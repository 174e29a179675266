/*
 * Floating-ball view that inflates a layout found by resource name and picks its logo from the
 * cached main host of the current channel. It follows the channel's childId links up to two steps,
 * reads mainHost for the last channel reached, and matches that host against six substrings,
 * falling back to the default logo.
 */
package com.melredor.sdk.ball;

import android.content.Context;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.ResourceHelper;

/**
 * 吸附型(磁铁)漂浮按钮.
 *
 */
public class MLFloatingView extends FloatingMagnetView {

    private final ImageView iconImage;
    private final LinearLayout iconLayout;

    public MLFloatingView(@NonNull Context context) {
        // Resolves the same layout name that FloatingView.add() uses.
        this(context, ResourceHelper.getIdentifier(context, "R.layout.ml_float_icon_view"));
    }

    public MLFloatingView(@NonNull Context context, @LayoutRes int resource) {
        super(context, null);
        // Inflating with this as root attaches the layout's views to this view, so the
        // findViewById calls below can reach them.
        inflate(context, resource, this);
        iconImage = (ImageView) findViewById(ResourceHelper.getIdentifier(context, "R.id.ml_float_img"));
        iconImage.setImageResource(ResourceHelper.getIdentifier(context, "R.drawable.default_float_logo"));
        String currChannelChild = MLSDK.getInstance().getCache("childId@" + MLSDK.getInstance().getCurrChannel());

        String mainHost;
        // Example: current channel a with childId@a = b and childId@b = c reads mainHost@c;
        // without childId@b it reads mainHost@b, and without childId@a it reads mainHost@a.
        if (currChannelChild != null && currChannelChild.length() > 0) {
            String currChannelGrandChild = MLSDK.getInstance().getCache("childId@" + currChannelChild);
            if (currChannelGrandChild != null && currChannelGrandChild.length() > 0) {
                mainHost = MLSDK.getInstance().getCache("mainHost@" + currChannelGrandChild);
            } else {
                mainHost = MLSDK.getInstance().getCache("mainHost@" + currChannelChild);
            }
        } else {
            mainHost = MLSDK.getInstance().getCache("mainHost@" + MLSDK.getInstance().getCurrChannel());
        }

        // Only values starting with http are matched, the first matching substring wins, and any
        // other host gets the default logo.
        if (mainHost != null && mainHost.startsWith("http")) {
            if (mainHost.contains("publisher1.example")) {
                iconImage.setImageResource(ResourceHelper.getIdentifier(context, "R.drawable.ml_float_logo"));
            } else if (mainHost.contains("publisher2.example")) {
                iconImage.setImageResource(ResourceHelper.getIdentifier(context, "R.drawable.cs_float_logo"));
            } else if (mainHost.contains("publisher3.example")) {
                iconImage.setImageResource(ResourceHelper.getIdentifier(context, "R.drawable.ms_float_logo"));
            } else if (mainHost.contains("publisher4.example")) {
                iconImage.setImageResource(ResourceHelper.getIdentifier(context, "R.drawable.sd_float_logo"));
            } else if(mainHost.contains("publisher5.example")){
                iconImage.setImageResource(ResourceHelper.getIdentifier(context, "R.drawable.ht_float_logo"));
            } else if(mainHost.contains("publisher6.example")){
                iconImage.setImageResource(ResourceHelper.getIdentifier(context, "R.drawable.ym_float_logo"));
            } else {
                iconImage.setImageResource(ResourceHelper.getIdentifier(context, "R.drawable.default_float_logo"));
            }
        } else {
            iconImage.setImageResource(ResourceHelper.getIdentifier(context, "R.drawable.default_float_logo"));
        }

        iconLayout = (LinearLayout) findViewById(ResourceHelper.getIdentifier(context, "R.id.ml_float_img_lay"));
    }

    /**
     * Lets callers replace the logo the constructor chose.
     */
    public void setIconImage(@DrawableRes int resId) {
        iconImage.setImageResource(resId);
    }
}
