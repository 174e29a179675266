/*
 * Maps an account's register type code to a drawable resource id for its icon, through one lazily
 * created shared instance.
 */
package com.example.sdklibrary.utils;

import android.content.Context;
import android.text.TextUtils;

public class ShowUtils {
    private ShowUtils() {
    }

    private static ShowUtils showUtils;

    /**
     * Double-checked locking creates the single instance on first use.
     */
    public static ShowUtils getInstance() {
        if (showUtils == null) {
            synchronized (ShowUtils.class) {
                if (showUtils == null) {
                    showUtils = new ShowUtils();
                }
            }
        }
        return showUtils;
    }

    public int showImgId(Context mContext, String registerType) {
        int id = ResourceUtil.getDrawableId(mContext, "quick_game");
        if (TextUtils.isEmpty(registerType)) {
            id = ResourceUtil.getDrawableId(mContext, "quick_game");
        } else {

            // "4" maps to facebook_register, "5" to google_register and "10" to email; empty or
            // any other code falls back to quick_game.
            switch (registerType) {

                case "4":
                    id = ResourceUtil.getDrawableId(mContext, "facebook_register");
                    break;

                case "5":
                    id = ResourceUtil.getDrawableId(mContext, "google_register");
                    break;
                case "10":
                    id = ResourceUtil.getDrawableId(mContext, "email");
                    break;
                default:
                    id = ResourceUtil.getDrawableId(mContext, "quick_game");
                    break;

            }
        }
        return id;
    }


}
