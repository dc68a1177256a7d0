// Replacement for the image task library (not served here): saves, shares and sets the wallpaper for real.
package com.standlib.imagetasklib.utils;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs one task on a finished image: "1" save, "2" share, "3" wallpaper, "4" Facebook,
 * "5" Messenger, "6" Instagram, "7" WhatsApp.
 */
public class ImageSet {

    private static final String[][] APPS = {{"4", "com.facebook.katana", "Facebook"},
            {"5", "com.facebook.orca", "Messenger"}, {"6", "com.instagram.android", "Instagram"},
            {"7", "com.whatsapp", "WhatsApp"}};

    private final Activity activity;
    private final String folderName;
    private final String shareText;

    public ImageSet(Activity activity, String folderName, String shareText) {
        this.activity = activity;
        this.folderName = folderName;
        this.shareText = shareText;
    }

    public void imageSetTask(Bitmap bitmap, String task) {
        try {
            if ("1".equals(task)) {
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
                File file = writePng(bitmap, folder);
                toast("Saved to " + file.getAbsolutePath());
            } else if ("2".equals(task)) {
                activity.startActivity(Intent.createChooser(shareIntent(bitmap), "Share via"));
            } else if ("3".equals(task)) {
                WallpaperManager.getInstance(activity).setBitmap(bitmap);
                toast("Wallpaper set");
            } else {
                for (String[] app : APPS) {
                    if (app[0].equals(task)) {
                        shareTo(bitmap, app[1], app[2]);
                    }
                }
            }
        } catch (IOException e) {
            toast(e.getMessage());
        }
    }

    private void shareTo(Bitmap bitmap, String packageName, String appName) throws IOException {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            toast(appName + " is not installed");
            return;
        }
        Intent intent = shareIntent(bitmap);
        intent.setPackage(packageName);
        activity.startActivity(intent);
    }

    private Intent shareIntent(Bitmap bitmap) throws IOException {
        File file = writePng(bitmap, new File(activity.getCacheDir(), "imagetask"));
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".imagetask", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static File writePng(Bitmap bitmap, File folder) throws IOException {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        File file = new File(folder, "image_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }

    private void toast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
