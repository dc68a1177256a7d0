/*
 * Asks about saving through the shared dialog and, on Yes only, calls onSaveOkNativeDialogClick.
 * The activity must implement OnSaveNativeDialogClick, since the cast happens at that tap.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.NativeExpressUtils;

import android.app.Activity;

public class SaveNativeDialogUtils {

    public interface OnSaveNativeDialogClick {
        void onSaveOkNativeDialogClick();
    }

    private final Activity activity;

    public SaveNativeDialogUtils(Activity activity) {
        this.activity = activity;
    }

    public void setSaveNativeDialog() {
        NativeDialog.show(activity, "Save this image?", new Runnable() {
            @Override
            public void run() {
                ((OnSaveNativeDialogClick) activity).onSaveOkNativeDialogClick();
            }
        });
    }
}
