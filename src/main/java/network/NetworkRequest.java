/*
 * Describes one HTTP request and carries its settings and results between the caller and
 * RequestTask. execute hands the request to a new RequestTask on AsyncTask's thread pool. The task
 * reads the URL, method, headers, body and download settings from here, and writes back the
 * content type, length, progress, response headers and file path. Both listeners are held through
 * weak references, so a listener that nothing else keeps alive can be collected, and its callbacks
 * are then dropped. The response hooks are empty here; a subclass that overrides them receives the
 * task's calls.
 */
package network;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import app.util.AppUtils;
import app.util.PrefsStore;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public class NetworkRequest {

    /**
     * Progress
     */
    private int progress;

    /**
     * Content Type for the response
     */
    private String contentType;

    /**
     * Content Length for the response
     */
    private int contentLength;

    public NetworkRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void addResponseHeader(String key, String value) {
        responseHeaders.put(key, value);
    }

    /**
     * Puts rather than adds, so Content-Type and Accept become JSON and Cookie becomes the stored
     * authentication token string, replacing any values a caller set for those keys.
     */
    public void addDefaultHeaders() {

        requestHeaders.put("Content-Type", "application/json");
        requestHeaders.put("Accept", "application/json");

        PrefsStore prefsStore = PrefsStore.getInstance();
        String value = prefsStore.getString("UserAuthenticationToken");

        requestHeaders.put("Cookie", value);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void onResponseStarted() {

    }

    public void onResponseBody(String response) {

    }

    public void onBytesRead(int bytesRead) {

    }


    /**
     * Each call creates a new task, so calling execute twice sends the request twice; callbacks go
     * to whichever NetworkListener is set when the task runs.
     */
    public void execute() {
        new RequestTask(this, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public String getUrl() {
        return url;
    }

    public String getContentType() {
        return contentType;
    }

    public String getTag() {
        return tag;
    }

    public String getMethod() {
        return "GET";
    }

    public NetworkListener getNetworkListener() {
        if (networkListener != null)
            return networkListener.get();
        else return null;
    }

    /**
     * Returns the listener only while it is still referenced and AppUtils reports it as an active
     * component; otherwise returns null, and the dispatcher then skips the callback.
     */
    public RequestListener getRequestListener() {
        if (requestListener != null && AppUtils.isComponentActive(requestListener.get())) {
            return requestListener.get();
        } else return null;
    }

    public void incrementAttempts() {
        attempts++;
    }

    public StringBuilder getRequestBody() {
        return new StringBuilder();
    }

    /**
     * Has a side effect: the defaults are written into the map on every call, just before the map
     * is returned.
     */
    public LinkedHashMap<String, String> getRequestHeaders() {
        addDefaultHeaders();
        return requestHeaders;
    }

    public Uri.Builder getUriBuilder() {
        return Uri.parse(this.getUrl()).buildUpon();
    }

    public void setNetworkListener(NetworkListener listener) {
        networkListener = new WeakReference<NetworkListener>(listener);
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = new WeakReference<RequestListener>(listener);
    }

    private Context context;

    private String tag;

    /**
     * Attempts being made to access url
     */
    private int attempts;

    /**
     * Stores request headers
     */
    private LinkedHashMap<String, String> requestHeaders = new LinkedHashMap<>();

    /**
     * Stores Response headers
     */
    private LinkedHashMap<String, String> responseHeaders = new LinkedHashMap<>();

    private WeakReference<NetworkListener> networkListener;
    private WeakReference<RequestListener> requestListener;

    /**
     * Destination to store final result
     */
    private String filePath;
    private String fileName;

    public String getDownloadDir() {
        return downloadDir;
    }

    private String downloadDir;

    /**
     * Offset for resumable download
     */
    private int resumeOffset;
    /**
     * When true, RequestTask sends HEAD and reports success without reading a body.
     */
    private boolean headOnly;
    private String url;

    public boolean isHeadOnly() {
        return headOnly;
    }

    public void setHeadOnly(boolean headOnly) {
        this.headOnly = headOnly;
    }

    public String getFileName() {
        return fileName;
    }

    public int getResumeOffset() {
        return resumeOffset;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
