/*
 * Loads an image from a URL into an ImageView with Glide, either at its own size or resized, and
 * reports success to the caller's callback. Both paths attach the same listener from onLoaded, so
 * the callback fires only for a loaded image.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.image.ImageLoaderBridge;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.Glide;
import com.maheshwari.biodata.R;

public class GlideImageLoader implements ImageLoaderBridge {
  private String imageUrl;
  private Integer width, height;

  public GlideImageLoader(String url) {
    this.imageUrl = url;
  }

  /** Tells the callback once the image is ready; a failed load leaves the view as it is. */
  private static RequestListener<Drawable> onLoaded(final Callback callback) {
    return new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        callback.onSuccess();
        return false;
      }
    };
  }

  @Override
  public void loadWithResize(Context context, ImageView targetView, Callback callback) {
    // When width or height is null, the override falls back to 100 pixels, so with both null the
    // image is requested at 100 by 100. The placeholder shows while the image loads.
    Glide.with(context)
            .load(imageUrl)
            .apply(new RequestOptions()
                    .override(width == null ? 100 : width, height == null ? 100 : height
                    ).placeholder(R.drawable.placeholder_image)

            ).listener(onLoaded(callback)).into(targetView);
  }

  @Override
  public void loadImage(Context context, ImageView targetView, Callback callback) {
    Glide.with(context)
            .load(imageUrl)
            .listener(onLoaded(callback))
            .into(targetView);

  }
}
