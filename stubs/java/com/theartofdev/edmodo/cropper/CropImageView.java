// Working replacement for Android-Image-Cropper: see CropImage.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
