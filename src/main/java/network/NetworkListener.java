/*
 * Callbacks through which RequestTask reports the stages of one NetworkRequest: start, progress,
 * success or error, and finish.
 */
package network;

/**
 * Implement to get Network Request Callbacks
 *
 */
public interface NetworkListener {
    void onError(NetworkRequest request, int responseCode, String message);

    void onStart(NetworkRequest request);

    void onProgress(NetworkRequest request, int percentage);

    void onSuccess(NetworkRequest request);

    void onFinish(NetworkRequest request);
}
