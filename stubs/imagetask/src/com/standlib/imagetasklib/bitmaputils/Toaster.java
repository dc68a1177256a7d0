// Replacement for the image task library (not served here): saves, shares and sets the wallpaper for real.
package com.standlib.imagetasklib.bitmaputils;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    public static void make(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
