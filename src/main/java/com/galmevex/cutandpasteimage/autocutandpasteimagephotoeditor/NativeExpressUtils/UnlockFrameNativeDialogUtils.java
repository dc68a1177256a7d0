package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.NativeExpressUtils;

import android.app.Activity;

/** Kept by the editor for the frame unlock dialog; nothing opens it yet. */
public class UnlockFrameNativeDialogUtils {

    /**
     * Only keeps the activity it is built with.
     */
    private final Activity activity;

    public UnlockFrameNativeDialogUtils(Activity activity) {
        this.activity = activity;
    }
}
