// Replacement for the photo filter library (not served here): colour-matrix filters that change the pixels for real.
package com.lyrebirdstudio.lyrebirdlibrary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;

public class EffectFragment {

    public static Paint sepiaPaint;
    private static Paint[] filterPaints;

    /** Builds one paint a filter: 0 keeps the colours, then grey, sepia, invert, warm, cool, bright, contrast. */
    public static void initPaints() {
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        ColorMatrix sepia = new ColorMatrix();
        sepia.setSaturation(0);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(1f, 0.95f, 0.82f, 1f);
        sepia.postConcat(tint);
        ColorMatrix warm = new ColorMatrix();
        warm.setScale(1.2f, 1f, 0.8f, 1f);
        ColorMatrix cool = new ColorMatrix();
        cool.setScale(0.8f, 1f, 1.2f, 1f);
        ColorMatrix[] matrices = {new ColorMatrix(), grey, sepia,
                new ColorMatrix(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}),
                warm, cool,
                new ColorMatrix(new float[]{1, 0, 0, 0, 40, 0, 1, 0, 0, 40, 0, 0, 1, 0, 40, 0, 0, 0, 1, 0}),
                new ColorMatrix(new float[]{1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0})};
        filterPaints = new Paint[matrices.length];
        for (int i = 0; i < matrices.length; i++) {
            filterPaints[i] = new Paint(Paint.FILTER_BITMAP_FLAG);
            filterPaints[i].setColorFilter(new ColorMatrixColorFilter(matrices[i]));
        }
        sepiaPaint = filterPaints[2];
    }

    /** Filters the mutable bitmap in place; an index without a filter leaves it as it is. */
    public static void setFilter(int index, Bitmap bitmap) {
        if (filterPaints == null) {
            initPaints();
        }
        if (index <= 0 || index >= filterPaints.length) {
            return;
        }
        Bitmap source = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(source, 0, 0, filterPaints[index]);
        source.recycle();
    }
}
