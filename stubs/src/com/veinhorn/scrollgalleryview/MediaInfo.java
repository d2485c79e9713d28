// Stand-in for ScrollGalleryView's MediaInfo: one gallery item, given by its loader.
package com.veinhorn.scrollgalleryview;

import com.veinhorn.scrollgalleryview.loader.MediaLoader;

public class MediaInfo {
    private final MediaLoader loader;

    protected MediaInfo(MediaLoader loader) {
        this.loader = loader;
    }

    public MediaLoader getLoader() {
        return loader;
    }
}
