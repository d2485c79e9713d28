/*
 * Delivers a source URI, sample size, EXIF orientation and dimensions, or a throwable.
 */
package app.callback;

import android.net.Uri;

public interface LoadCallback {
    public void onSuccess(Uri sourceUri, int inSampleSize, int exifOrientation, int width, int height);
    public void onFailure(Throwable t);
}
