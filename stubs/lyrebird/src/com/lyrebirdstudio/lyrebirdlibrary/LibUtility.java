// Replacement for the photo filter library (not served here): colour-matrix filters that change the pixels for real.
package com.lyrebirdstudio.lyrebirdlibrary;

public class LibUtility {

    /** One thumbnail a filter of {@link EffectFragment#setFilter}, in the same order. */
    public static int[] filterResThumb = {R.drawable.filter_0, R.drawable.filter_1, R.drawable.filter_2,
            R.drawable.filter_3, R.drawable.filter_4, R.drawable.filter_5, R.drawable.filter_6, R.drawable.filter_7};
}
