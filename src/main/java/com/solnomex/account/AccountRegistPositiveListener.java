package com.solnomex.account;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/** Registered: keep a picture of the screen with the new account and password, then close. */
class AccountRegistPositiveListener implements DialogInterface.OnClickListener {
    final AccountRegist regist;

    AccountRegistPositiveListener(AccountRegist regist) {
        this.regist = regist;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            View screen = regist.getWindow().getDecorView();
            // createBitmap fails on a zero side, and a view not yet laid out measures 0, so each
            // side is at least 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                    Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The time in the name keeps each picture apart. The folder belongs to the app, and
            // its files go with the app.
            File file = new File(regist.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "account_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Toast.makeText(regist, "已保存到 " + file.getPath(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // A failed picture is only logged; the activity still closes.
            e.printStackTrace();
        }
        regist.finish();
    }
}
