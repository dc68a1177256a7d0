package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.utils;

import android.content.Context;

/** Kept by the screens for network checks; nothing asks it yet. */
public class ConnectionDetector {

    /**
     * The passed context stays referenced for this object's lifetime.
     */
    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }
}
