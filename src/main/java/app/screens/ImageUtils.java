package app.screens;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import app.util.DebugLog;

import com.basic.ApplicationEx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files for the photo upload: a picked bitmap saved as a JPEG in the app's cache, and an
 * image file turned into the Base64 JPEG text that upload/imageUpload.php receives as "image".
 */
public class ImageUtils {
    private static final String TAG = "ImageUtils";
    /** Longest side, in pixels, of an uploaded image. */
    private static final int MAX_SIDE = 1024;
    private static final int JPEG_QUALITY = 80;

    /**
     * Returns the saved file's path, or null when there is no bitmap or it cannot be written.
     */
    public static String saveBitmapToDir(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(ApplicationEx.getInstance().getCacheDir(),
                "img_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            DebugLog.logException(TAG, e);
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Reads the image at path, scales it down so its longest side is at most MAX_SIDE, and returns
     * it as JPEG bytes in Base64 (no line breaks). Throws when the file is missing or is not an
     * image.
     */
    public static String encodeProfileImage(String path) throws IOException {
        if (path == null) {
            throw new IOException("No image path");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + path);
        }

        // Power-of-two subsampling first, so a large photo is never decoded at full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + path);
        }

        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
