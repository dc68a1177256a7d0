// Stand-in for the image cropper library (not served here): its activity answers at once with the whole picked image as the crop.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
