/*
 * Receives either the result list or the error from an asynchronous string task.
 */
package app.util;

import java.util.List;

public interface StringListCallback {
    void onSuccess(List<String> results);

    void onError(Throwable throwable);
}
