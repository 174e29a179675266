package com.example.sdklibrary.utils.bitmaputil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshots of a screen (the registration card keeps the new account's name and password as a picture).
 */
public class BitmapUtils {

    /** The window's content drawn into a bitmap; null while the window has no size yet. */
    public static Bitmap activityShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Before the first layout the decor view is 0×0, and createBitmap would throw on a zero
        // size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // Costs 4 bytes per pixel: 1080 × 2340 gives about 10.1 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the bitmap as PNG under the app's pictures folder on external storage. */
    public static void saveToLocal(Bitmap bitmap, String name, Context context) throws IOException {
        // The app's external pictures folder needs no storage permission and goes with the app. It
        // is null when external storage is unavailable, so the internal files dir is used then.
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            folder = context.getFilesDir();
        }
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        // ".png" is appended and an existing file of that name is overwritten. PNG is lossless, so
        // the quality value has no effect.
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
