/*
 * Asks about setting the wallpaper through the shared dialog and, on Yes only, calls
 * onWallpaperOkNativeDialogClick. The activity must implement OnWallpaperNativeDialogClick, since
 * the cast happens at that tap.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.NativeExpressUtils;

import android.app.Activity;

public class WallpaperNativeDialogUtils {

    public interface OnWallpaperNativeDialogClick {
        void onWallpaperOkNativeDialogClick();
    }

    private final Activity activity;

    public WallpaperNativeDialogUtils(Activity activity) {
        this.activity = activity;
    }

    public void setWallpaperNativeDialog() {
        NativeDialog.show(activity, "Set this image as wallpaper?", new Runnable() {
            @Override
            public void run() {
                ((OnWallpaperNativeDialogClick) activity).onWallpaperOkNativeDialogClick();
            }
        });
    }
}
