package app.screens;

import android.os.Handler;
import android.os.Looper;

import app.util.DebugLog;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Encodes the image at a path for upload off the main thread (ImageUtils.encodeProfileImage) and
 * hands the Base64 text to onPostExecute on the main thread; null when the image could not be read.
 */
public abstract class BitmapLoadTask {
    private static final String TAG = "BitmapLoadTask";
    private static final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract void onPostExecute(String encodedImage);

    public void execute(final String path) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String encoded = null;
                try {
                    encoded = ImageUtils.encodeProfileImage(path);
                } catch (Exception e) {
                    DebugLog.logException(TAG, e);
                }
                final String result = encoded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
