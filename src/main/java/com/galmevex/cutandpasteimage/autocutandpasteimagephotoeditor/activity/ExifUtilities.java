/*
 * Maps a file's EXIF orientation to 0, 90, 180 or 270 degrees, and gives 0 when reading fails, so
 * callers never handle an exception.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity;

import android.media.ExifInterface;

import java.io.IOException;

public class ExifUtilities {

    /** The rotation in degrees that the file's EXIF orientation asks for; 0 without a path or EXIF. */
    public static int getExifRotation(String path) {
        if (path == null) {
            return 0;
        }
        try {
            // A missing tag reads as ORIENTATION_NORMAL; mirrored and transposed orientations also
            // fall through to 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
