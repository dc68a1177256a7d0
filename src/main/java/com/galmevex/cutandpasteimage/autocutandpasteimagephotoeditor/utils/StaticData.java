package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.ShapeUtils.ShapeGetSet;

import java.util.ArrayList;

public class StaticData {

    /**
     * The editor's confirm step fills this and the final screen reads it.
     */
    public static Bitmap SAVE_BITMAP_IMAGE;
    public static ArrayList<ShapeGetSet> arrShapeCount = new ArrayList<>();
    // Font files under assets/style/.
    public static String[] arrTextTypeface = {"DejaVuSans.ttf", "DejaVuSerif.ttf", "DejaVuSansMono.ttf"};

    public static Bitmap finalLoadBitmapFromView(View view) {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws the frame and, over it at its own place, the sticker layer into one bitmap of the frame's size. */
    public static Bitmap loadBitmapFromView(View frame, View stickers) {
        Bitmap bitmap = finalLoadBitmapFromView(frame);
        Canvas canvas = new Canvas(bitmap);
        // getLeft and getTop are relative to each view's parent, so this offset only holds when
        // both share a parent. With stickers at 30 and the frame at 10, stickers draw 20 px in.
        // Parts outside the frame are clipped.
        canvas.translate(stickers.getLeft() - frame.getLeft(), stickers.getTop() - frame.getTop());
        stickers.draw(canvas);
        return bitmap;
    }
}
