// Stand-in for the image picker's ImageProvider (com.github.dhaval2404 is not served): where the
// image may come from.
package com.github.dhaval2404.imagepicker.constant;

public enum ImageProvider {
    BOTH, GALLERY, CAMERA
}
