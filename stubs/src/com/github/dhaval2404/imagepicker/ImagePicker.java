// Stand-in for the image picker's ImagePicker (com.github.dhaval2404 is not served): builds the
// intent that asks the system for an image: a document picker limited to the gallery MIME types,
// the camera, or (BOTH) a chooser offering the two.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ImagePicker {

    private ImagePicker() {
    }

    /** The system pickers need nothing from the activity. */
    public static Builder with(Activity activity) {
        return new Builder();
    }

    public static class Builder {
        private ImageProvider provider = ImageProvider.BOTH;
        private String[] mimeTypes = new String[0];

        private Builder() {
        }

        public Builder provider(ImageProvider provider) {
            this.provider = provider;
            return this;
        }

        public Builder galleryMimeTypes(String[] mimeTypes) {
            this.mimeTypes = mimeTypes;
            return this;
        }

        public void createIntent(Function1<? super Intent, Unit> onResult) {
            Intent gallery = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            if (mimeTypes.length > 0) {
                gallery.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Intent intent;
            if (provider == ImageProvider.GALLERY) {
                intent = gallery;
            } else if (provider == ImageProvider.CAMERA) {
                intent = camera;
            } else {
                intent = Intent.createChooser(gallery, "Select Image")
                        .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
            onResult.invoke(intent);
        }
    }
}
