package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.veinhorn.scrollgalleryview.loader.MediaLoader;

/**
 * The app's image loader in its own terms (loadImage for the full image, loadWithResize for the
 * thumbnail), seen by the gallery as a MediaLoader of images.
 */
public interface ImageLoaderBridge extends MediaLoader {

    void loadImage(Context context, ImageView targetView, Callback callback);

    void loadWithResize(Context context, ImageView targetView, Callback callback);

    interface Callback extends SuccessCallback {
    }

    @Override
    default boolean isImage() {
        return true;
    }

    @Override
    default void loadMedia(Context context, ImageView imageView, SuccessCallback callback) {
        loadImage(context, imageView, callback::onSuccess);
    }

    @Override
    default void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback) {
        loadWithResize(context, thumbnailView, callback::onSuccess);
    }
}
