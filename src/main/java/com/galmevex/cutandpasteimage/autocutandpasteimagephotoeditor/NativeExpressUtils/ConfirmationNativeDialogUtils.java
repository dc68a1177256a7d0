/*
 * Opens the shared yes/cancel dialog asking whether editing is done, and only Yes reaches the
 * activity. The activity is cast to OnConfirmNativeDialogClick at tap time, so an activity without
 * that interface fails only then.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.NativeExpressUtils;

import android.app.Activity;

public class ConfirmationNativeDialogUtils {

    public interface OnConfirmNativeDialogClick {
        void onConfirmOkNativeDialogClick();
    }

    private final Activity activity;

    public ConfirmationNativeDialogUtils(Activity activity) {
        this.activity = activity;
    }

    public void setConfirmNativeDialog() {
        NativeDialog.show(activity, "Are you done with editing?", new Runnable() {
            @Override
            public void run() {
                ((OnConfirmNativeDialogClick) activity).onConfirmOkNativeDialogClick();
            }
        });
    }
}
