/*
 * Turns every file in the assets frames folder into a decoded bitmap and returns them together, so
 * all frames are held in memory at once. Each asset stream is closed in a finally block, even when
 * decoding throws.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.DcDataUtils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.NoSuchPaddingException;

public class IMGUtils {

    private static final String FRAME_FOLDER = "frames";

    /** The frame images shipped under assets/frames, in the order of their file names. */
    public static ArrayList<Bitmap> IMGDataFrame(Context context) throws IOException, NoSuchPaddingException {
        AssetManager assets = context.getAssets();
        String[] names = assets.list(FRAME_FOLDER);
        // Plain string order fixes the list order, so "frame10" comes before "frame2".
        Arrays.sort(names);
        ArrayList<Bitmap> frames = new ArrayList<>();
        for (String name : names) {
            InputStream in = assets.open(FRAME_FOLDER + "/" + name);
            try {
                // A file that BitmapFactory cannot decode adds null to the list.
                frames.add(BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        }
        return frames;
    }
}
