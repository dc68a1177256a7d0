package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUtilities {

    /** The largest power-of-two inSampleSize that keeps the longer side at or above maxSize. */
    public static int getClosestResampleSize(int width, int height, int maxSize) {
        int longer = Math.max(width, height);
        int sampleSize = 1;
        while (longer / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /** Options whose outWidth and outHeight fit maxSize on the longer side, with the aspect kept. */
    public static BitmapFactory.Options getResampling(int width, int height, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        float scale = (float) maxSize / Math.max(width, height);
        options.outWidth = Math.round(width * scale);
        options.outHeight = Math.round(height * scale);
        return options;
    }

    /** The file path behind a file or media Uri, or null when there is none. */
    public static String getRealPathFromURI(Uri uri, Context context) {
        // A file URI gives its path without asking the content resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // A null cursor or one with no row gives null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
