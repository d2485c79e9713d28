/*
 * Encodes a profile image string through ImageUtils.encodeProfileImage inside run and reports the
 * outcome to a StringListCallback on the main thread. The constructor puts exactly one input in
 * the list, so a successful result list holds one element.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.screens.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class AsyncStringProcessor implements Runnable {
    private List<String> inputs = new ArrayList<>();
    private List<String> results = new ArrayList<>();
    private StringListCallback callback;
    private Context context;
    /**
     * Bound to the main looper at construction, so the callbacks run on the main thread whichever
     * thread calls run.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public AsyncStringProcessor(Context context, String input, StringListCallback callback) {
        this.inputs.add(input);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            for (String input : this.inputs) {
                String output = ImageUtils.encodeProfileImage(input);
                this.results.add(output);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(results);
                    }
                }
            });
        } catch (Exception throwable) {
            // Any exception stops the loop; results already encoded are not delivered, only the
            // error.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(throwable);
                    }
                }
            });
        }
    }
}
