package app.ui;

import android.content.Context;
import android.widget.ImageView;

import app.image.ImageLoaderBridge;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.maheshwari.biodata.R;

public class GlideImageLoader implements ImageLoaderBridge {
  private String imageUrl;
  private Integer width, height;

  public GlideImageLoader(String url) {
    this.imageUrl = url;
  }

  @Override
  public void loadWithResize(Context context, ImageView targetView, Callback callback) {
    // width and height are private and never set in this class, so the image is resized to 100 by
    // 100, with the placeholder shown until it loads.
    Glide.with(context)
            .load(imageUrl)
            .apply(new RequestOptions()
                    .override(width == null ? 100 : width, height == null ? 100 : height
                    ).placeholder(R.drawable.placeholder_image)

            ).into(targetView);
  }

  @Override
  public void loadImage(Context context, ImageView targetView, Callback callback) {
    Glide.with(context)
            .load(imageUrl)
            .into(targetView);

  }
}
