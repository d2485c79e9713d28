/*
 * Performs one NetworkRequest in the background and reports the outcome through the request's
 * NetworkListener. onPreExecute signals the start. doInBackground builds and sends the HTTP call,
 * then does one of three things: it buffers a text response into onResponseBody, writes any other
 * content type to a file while publishing progress, or reads the error body. onProgressUpdate
 * stores the percent and byte counts on the request. onPostExecute signals the finish after each
 * run, including runs that end in a caught exception. The request given to the constructor takes
 * priority over one passed to execute.
 */
package network;

import android.content.Context;
import android.net.SSLCertificateSocketFactory;
import android.os.AsyncTask;
import android.os.Environment;

import app.util.AppUtils;
import app.util.DebugLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class RequestTask extends AsyncTask<NetworkRequest, Integer, String> {

    public static final String TAG = "RequestTask";
    /**
     * Holds the last HTTP status. It stays at 200 when an exception is thrown before any response
     * arrives, and 200 is then the code passed to onError, unless the 401 case below replaces it.
     */
    private int responseCode = 200;
    private NetworkRequest request;
    private Context context;

    /**
     * Builds the path as directory, then base name, then an extension taken from the Content-Type.
     * An empty download directory falls back to the external storage root, and a missing trailing
     * separator is added. The name loses its last extension, and the part of the type after the
     * first slash becomes the new one, with slashes and backslashes turned into underscores. For
     * example, report.dat with type application/pdf gives report.pdf. Any existing file at that
     * path is deleted.
     */
    private String buildFilePath() {
        String destinationPath = request.getDownloadDir();

        if (AppUtils.isNullOrEmpty(destinationPath)) {
            destinationPath = Environment.getExternalStorageDirectory() + File.separator;
        } else if (!AppUtils.isNullOrEmpty(destinationPath)
                && destinationPath.lastIndexOf(File.separator) != destinationPath.length() - 1) {
            destinationPath = destinationPath + File.separator;
        }

        String fileName = request.getFileName();

        fileName = (!AppUtils.isNullOrEmpty(fileName)
                && fileName.lastIndexOf(".") > -1) ?
                fileName.substring(0, fileName.lastIndexOf(".")) : fileName;

        String contentType = request.getContentType();
        String extension = contentType.substring(contentType.indexOf("/") + 1)
                .replace(File.separatorChar, '_')
                .replace('/', '_')
                .replace('\\', '_');
        fileName = fileName.concat("." + extension);

        String filePath = destinationPath.concat(fileName);

        File file = new File(filePath);

        if (file.exists()) {
            file.delete();
        }

        return destinationPath.concat(fileName);
    }

    public RequestTask(NetworkRequest request, Context context) {
        this.request = request;
        this.context = context;
    }

    @Override
    protected String doInBackground(NetworkRequest... etmRequests) {
        try {

            // The argument passed to execute is used only when the constructor received a null
            // request.
            if (request == null && etmRequests != null && etmRequests.length > 0)
                request = etmRequests[0];

            String urlString = request.getUriBuilder().toString();

            DebugLog.logInfo(request.getTag() + " URL : " + urlString);

            String method = request.getMethod();

            URL url = new URL(urlString);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(15 * 1000);

            // The protocol check is case-insensitive. For HTTPS, the default
            // SSLCertificateSocketFactory is installed with a zero handshake timeout and no
            // session cache.
            boolean useHttps = url.getProtocol().toLowerCase().equals("https");

            if (useHttps) {
                HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) urlConnection;
                httpsUrlConnection.setSSLSocketFactory(SSLCertificateSocketFactory.getDefault(0, null));
            }

            if (request.isHeadOnly()) {
                urlConnection.setRequestMethod("HEAD");
            } else if (method.equalsIgnoreCase("HEAD")) {
                request.setHeadOnly(true);
            } else {

                urlConnection.setRequestMethod(method);

                // The Range header asks for the body from the resume offset onward; for example,
                // offset 4096 gives bytes=4096-, and offset 0 gives bytes=0-.
                if (request.getResumeOffset() > 0) {
                    urlConnection
                            .setRequestProperty("Range", "bytes="
                                    + request.getResumeOffset() + "-");
                } else {
                    urlConnection
                            .setRequestProperty("Range", "bytes="
                                    + request.getResumeOffset() + "-");
                }

            }

            // Headers are set after Range, so a Range entry in the request's headers would replace
            // it. Fetching the headers also injects the JSON and cookie defaults.
            LinkedHashMap<String, String> requestHeaders = request.getRequestHeaders();

            Iterator it = requestHeaders.keySet().iterator();

            while (it.hasNext()) {
                String key = (String) it.next();
                urlConnection.setRequestProperty(key, requestHeaders.get(key));
            }

            urlConnection.setDoInput(true);

            // Only POST and PUT write a body, encoded as UTF-8, and it must be written before
            // getResponseCode, which completes the exchange.
            if (method.equalsIgnoreCase("POST") ||
                    method.equalsIgnoreCase("PUT")) {
                urlConnection.setDoOutput(true);
                String postBody = request.getRequestBody().toString();

                DebugLog.logError("Request Body:" + postBody);
                OutputStream writer = urlConnection.getOutputStream();
                writer.write(postBody.getBytes("UTF-8"));
                writer.flush();
                writer.close();
            }

            // The attempt is counted before the response is read, so attempts that fail with an
            // exception are counted too.
            request.incrementAttempts();

            int responseCode = urlConnection.getResponseCode();
            this.responseCode = responseCode;

            // Only 200 and 206 count as success; every other code, including other 2xx and 3xx
            // codes, goes to the error branch.
            boolean successful = responseCode == 200 || responseCode == 206;

            if (successful) {
                int contentLength = urlConnection.getContentLength();

                request.setContentLength(contentLength);

                boolean responseReadFinished = false;

                String contentType = urlConnection.getContentType();
                request.setContentType(contentType);

                Map<String, List<String>> headers = urlConnection.getHeaderFields();
                Iterator iterator = headers.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, List<String>> entry = (Map.Entry<String, List<String>>) iterator.next();
                    request.addResponseHeader(entry.getKey(), entry.getValue().toString());
                }

                request.onResponseStarted();

                // Text types are detected by substring, so text/html, application/xml and
                // application/json are read as one string; every other type is saved to a file.
                if (request.isHeadOnly()) {
                    // Stop if only Headers were requested
                    responseReadFinished = true;
                } else if (contentType.contains("html") ||
                        contentType.contains("xml") ||
                        contentType.contains("json")) {

                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(urlConnection.getInputStream()));

                    StringBuilder builder = new StringBuilder();

                    char[] chars = new char[1024];
                    int count;
                    // Read whole, line breaks included; the check below compares bytes.
                    while ((count = reader.read(chars)) != -1) {
                        builder.append(chars, 0, count);
                    }

                    reader.close();

                    // A mismatch is reported below as error 206 instead of success, but
                    // onResponseBody still receives the text that was read.
                    if (contentLength == -1 ||
                            builder.toString().getBytes().length == contentLength) {
                        responseReadFinished = true;
                    }

                    DebugLog.logInfo(request.getTag() + " Response : " + builder.toString());

                    request.onResponseBody(builder.toString());

                } else {

                    // The destination is fixed before reading starts, and any old file with the
                    // same name is already removed at this point.
                    String destinationPath = buildFilePath();

                    request.setFilePath(destinationPath);

                    InputStream input = null;
                    OutputStream output = null;
                    try {
                        input = new BufferedInputStream(urlConnection.getInputStream());

                        output = new FileOutputStream(destinationPath);

                        int read;
                        int total = 0;
                        byte data[] = new byte[1024];
                        while ((read = input.read(data)) != -1) {

                            total += read;
                            output.write(data, 0, read);

                            // First value is percent of Content-Length (0 while it is unknown),
                            // second is bytes so far; e.g. 512 of 2048 bytes gives 25.
                            publishProgress(contentLength > 0 ? (int) (total * 100L / contentLength) : 0, total);
                        }

                        // Complete if the length is unknown (-1) or the byte count equals it;
                        // otherwise the listener gets onError 206 "InComplete Response".
                        if (contentLength == -1 || total == contentLength)
                            responseReadFinished = true;
                    } catch (IOException e) {
                        // A failure mid-download is only logged here. The partly written file
                        // stays on disk, and responseReadFinished remains false.
                        DebugLog.logException(TAG, e);
                        e.printStackTrace();
                    } catch (Exception e) {
                        DebugLog.logException(TAG, e);
                        e.printStackTrace();
                    } finally {
                        // Output is flushed and closed before input so that every written byte
                        // reaches the file; a failure while closing is only logged.
                        try {
                            if (output != null) {
                                output.flush();
                                output.close();
                            }
                            if (input != null) {
                                input.close();
                            }
                        } catch (IOException e) {
                            DebugLog.logException(TAG, e);
                            e.printStackTrace();
                        }
                    }
                }

                if (request.getNetworkListener() != null) {
                    if (responseReadFinished) {
                        request.getNetworkListener().onSuccess(request);
                    } else {
                        request.getNetworkListener().onError(request, 206, "InComplete Response");
                    }
                }
            } else {
                // Codes below 400 (201, 204, 304) have no error stream; their body is read instead.
                InputStream errorStream = urlConnection.getErrorStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        errorStream != null ? errorStream : urlConnection.getInputStream()));

                StringBuilder builder = new StringBuilder();

                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();

                DebugLog.logError(request.getTag() + " Error : " + builder.toString());

                if (request != null && request.getNetworkListener() != null) {
                    // A 500 gets a fixed message instead of the server body. Other codes pass the
                    // body lines joined together, since readLine drops the line breaks.
                    String message = responseCode == 500 ? " Internal Server Error (Code : 500)" : builder.toString();
                    request.getNetworkListener().onError(request, responseCode, message);
                }
            }

            // Disconnect runs only on this normal path; an exception thrown earlier skips it.
            urlConnection.disconnect();
            return null;
        } catch (MalformedURLException e) {
            DebugLog.logException(TAG, e);

            if (request != null && request.getNetworkListener() != null) {
                request.getNetworkListener().onError(request, responseCode, e.getMessage());
            }
        } catch (Exception e) {
            DebugLog.logException(TAG, e);

            String message = null;

            // An exception with exactly this message, compared ignoring case, becomes code 401
            // with a JSON error body. Every other exception reports a null message along with the
            // current responseCode.
            if ("No authentication challenges found".equalsIgnoreCase(e.getMessage())) {
                responseCode = 401;

                String errorMessage = "signature is invalid";

                message = "{" +
                        "\"error_message\":[\"" + errorMessage + "\"]," +
                        "\"error_code\":" + responseCode + "," +
                        "\"time_in_range\":true" +
                        "}";
            }

            if (request != null && request.getNetworkListener() != null) {
                request.getNetworkListener().onError(request, responseCode, message);
            }
        }
        return null;
    }

    /**
     * Runs after doInBackground returns, so onFinish follows onSuccess or onError on each run,
     * which lets the dispatcher free its slot.
     */
    @Override
    protected void onPostExecute(String s) {
        if (request != null && request.getNetworkListener() != null) {
            request.getNetworkListener().onFinish(request);
        }
    }

    /**
     * values[0] is the percent and values[1] the byte total, in the order that publishProgress
     * passes them.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        if (request != null && request.getNetworkListener() != null) {
            request.setProgress(values[0]);
            request.onBytesRead(values[1]);
            request.getNetworkListener().onProgress(request, values[0]);
        }
    }

    /**
     * Runs before doInBackground starts, so onStart reaches the listener ahead of any progress or
     * result.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (request != null && request.getNetworkListener() != null) {
            request.getNetworkListener().onStart(request);
        }
    }
}
