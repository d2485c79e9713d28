package gallery;

import app.image.ImageLoaderBridge;

import com.veinhorn.scrollgalleryview.MediaInfo;

/**
 * One image of the gallery, drawn by an app image loader.
 */
public class MediaItem extends MediaInfo {

    private MediaItem(ImageLoaderBridge loader) {
        super(loader);
    }

    public static MediaItem fromLoader(ImageLoaderBridge loader) {
        return new MediaItem(loader);
    }
}
