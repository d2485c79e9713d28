/*
 * Callbacks for one NetworkRequest's stages, which RequestDispatcher delivers on the main thread,
 * matching NetworkListener method for method.
 */
package network;

/**
 * Implement to get Request Callbacks
 *
 */
public interface RequestListener {
    void onError(NetworkRequest request, int responseCode, String message);

    void onStart(NetworkRequest request);

    void onProgress(NetworkRequest request, int percentage);

    void onSuccess(NetworkRequest request);

    void onFinish(NetworkRequest request);
}
