/*
 * Shared static values: the app's folder name, the share text, mask and smiley drawable arrays,
 * and an int limit. None of them is final, so any code can replace them at run time.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.R;

public class Constant {

    public static String appFolderName = "CutPastePhotoEditor";
    public static String strShareText = "Made with Cut Paste Photo Editor";

    // Masks, each a different solid shape on transparency; index 2 (the circle) is the default.
    public static Integer[] arrShape = {R.drawable.shape_square, R.drawable.shape_triangle, R.drawable.shape_circle,
            R.drawable.shape_diamond, R.drawable.shape_star, R.drawable.shape_ellipse};
    /**
     * Refers to the same array as arrShape, so the thumbnails are the masks themselves and a
     * changed element shows through both names.
     */
    public static Integer[] arrShape_thumb = arrShape;

    /**
     * Eight smiley categories, each of two drawables.
     */
    public static Integer[] SMILEY_CATAGORY_1 = {R.drawable.smiley_1_1, R.drawable.smiley_1_2};
    public static Integer[] SMILEY_CATAGORY_2 = {R.drawable.smiley_2_1, R.drawable.smiley_2_2};
    public static Integer[] SMILEY_CATAGORY_3 = {R.drawable.smiley_3_1, R.drawable.smiley_3_2};
    public static Integer[] SMILEY_CATAGORY_4 = {R.drawable.smiley_4_1, R.drawable.smiley_4_2};
    public static Integer[] SMILEY_CATAGORY_5 = {R.drawable.smiley_5_1, R.drawable.smiley_5_2};
    public static Integer[] SMILEY_CATAGORY_6 = {R.drawable.smiley_6_1, R.drawable.smiley_6_2};
    public static Integer[] SMILEY_CATAGORY_7 = {R.drawable.smiley_7_1, R.drawable.smiley_7_2};
    public static Integer[] SMILEY_CATAGORY_8 = {R.drawable.smiley_8_1, R.drawable.smiley_8_2};

    // The frame position that a rewarded video unlocks next.
    public static int intRateUsLIMIT = 4;
}
