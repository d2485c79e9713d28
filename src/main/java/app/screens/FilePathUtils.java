package app.screens;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import app.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A readable file path for a picked image's Uri.
 */
public class FilePathUtils {
    private static final String TAG = "FilePathUtils";

    /**
     * A file Uri gives its own path. A content Uri is copied into a file in the cache directory,
     * whose path is returned. Anything else, or a failed copy, gives null.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            DebugLog.logException(TAG, e);
            return null;
        }
        return file.getAbsolutePath();
    }
}
