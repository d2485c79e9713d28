/*
 * Delivers either a bitmap with its EXIF info and its source and destination URIs, or an
 * exception.
 */
package app.callback;

import android.graphics.Bitmap;
import android.net.Uri;

import com.yalantis.ucrop.model.ExifInfo;

public interface BitmapCallback {
    public void onSuccess(Bitmap bitmap, ExifInfo exifInfo, Uri sourceUri, Uri dstUri);
    public void onFailure(Exception e);
}
