/*
 * Sends HTTP GET and form-encoded POST requests, each on its own new thread, and reports the
 * outcome through an AuthListener callback. makeGet and makePost wrap the URL and parameters in an
 * HttpRequest and pass it to sendRequest. The worker thread opens the connection, applies timeouts
 * and headers, writes the body, reads the status and, for 2xx, the body text. The activeRequest
 * reference allows one request at a time: a thread that finds it set drops its request without
 * calling the listener, and it is cleared before any callback. makePostSync blocks the caller on a
 * SyncLock until the listener signals or the timeout passes, then leaves the result in the
 * responseBody and statusCode fields.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;

/**
 * Extends ContextHolder so that getContext() can supply the Context for the INTERNET permission
 * check in sendRequest.
 */
public class HttpClient extends ContextHolder {

    static final String TAG = "bi";
    public static HttpClient instance;
    /**
     * True below SDK 18; on those devices each HTTPS connection gets a TlsSocketFactory before it
     * is used.
     */
    static final boolean isOldAndroid = (Build.VERSION.SDK_INT < 18);
    static {
        if (isOldAndroid) {
            try {
                String.format(
                        "old android version detected *** jvmVersion = %s",
                        System.getProperty("java.specification.version")
                );
            } catch (Exception e) { }
        }
    }

    private final String userAgent = "Mozilla/5.0";

    /**
     * Both values are milliseconds, as HttpURLConnection expects, and both start at defaultTimeout
     * (10000 ms). makePostSync waits for their sum, 20000 ms by default.
     */
    public int connectTimeout, readTimeout;
    private int defaultTimeout = 10 * 1000;
    /**
     * Set by makePost and not cleared anywhere in this class, so once a POST has run, later GETs
     * on the same client also send this Content-Type.
     */
    String contentType = null;
    public boolean debug = false;
    /**
     * Read once in the constructor and sent as the "xUA" header on every request unless the caller
     * already put an "xUA" entry in requestHeaders.
     */
    String xUserAgent = "";
    private int retryCount = 2;
    /**
     * Only makePostSync waits on this; its listener signals it from the worker thread.
     */
    SyncLock syncWaiter = new SyncLock();

    //responses
    public String responseBody = "";
    /**
     * These two fields are written only by makePostSync and its listener, and cleared by reset;
     * sendRequest uses its own local responseBody.
     */
    int statusCode = 0;

    /**
     * Extra headers for the next request only. sendRequest creates the map if it is null, adds
     * xUA, applies every entry, then sets the field back to null after writing the body.
     */
    HashMap<String, String> requestHeaders = null;
    /**
     * Non-null while a request is in flight; it holds thread ids, URL and params so the busy
     * warning can name the blocking request.
     */
    final AtomicReference<String> activeRequest = new AtomicReference<>();

    public HttpClient(Context context) {
        super(context);
        readTimeout = defaultTimeout;
        connectTimeout = defaultTimeout;
        xUserAgent = UserAgent.getInstance(context).getUserAgent();
    }
    /**
     * Joins lines with no separator and then trims, so "a\nb\n" becomes "ab". If reading throws,
     * the error is logged and the text read so far is returned.
     */
    static String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
        } catch (Exception e) {
            Log.logError(TAG, String.format("readStream: FATAL ERROR: %s", e.getMessage()));
        }
        return sb.toString().trim();
    }

    public final boolean isBusy() {
        String str = activeRequest.get();
        boolean ret = (str != null);
        if (ret) {
            if (debug) String.format("isBusy: ret=%s, str=%s", true, str);
        } else {
            if (debug) String.format("isBusy: ret=%s, str=%s", false, str);
        }
        if (debug && ret)
            String.format("isBusy: stacktrace=%s", AppUtils.getStackTrace());
        return ret;
    }

    /**
     * Forgets the last response and any request still marked active, so the client takes new ones.
     */
    public final void reset(Object tag) {
        responseBody = "";
        statusCode = 0;
        requestHeaders = null;
        activeRequest.set(null);
    }

    @Deprecated
    public final boolean makePostSync(final String url, Map<String, String> params) {
        final AuthListener listener;
        final AtomicBoolean success = new AtomicBoolean(false);
        final AtomicBoolean finished = new AtomicBoolean(false);
        if (debug) String.format("MakePostSync: url=%s", url);
        syncWaiter.signaled.get();
        responseBody = "";
        statusCode = -1;
        listener = new AuthListener() {
            @Override
            public final void onSuccess(int statusCode, String responseBody) {
                if (debug)
                    String.format(Locale.getDefault(), "MakePostSync::onSuccess: status_code=%d, response=%s",
                            statusCode, responseBody);
                if (finished.get()) return;
                // Set before signal() so that success.get() already reads true when the waiting
                // thread wakes.
                success.set(true);
                HttpClient.this.responseBody = responseBody;
                HttpClient.this.statusCode = statusCode;
                syncWaiter.signal();    //we're done
            }

            @Override
            public final void onFailure(int statusCode) {
                String.format(Locale.getDefault(), "MakePostSync::onFailure: status_code=%d, url=%s", statusCode, url);
                if (finished.get()) return;
                syncWaiter.signal(); //we're done
            }
        };
        makePost(url, params, listener);
        // This wait covers the connect plus read timeouts. A listener that fires after it ends
        // leaves responseBody and statusCode alone. If the client was busy, the listener never
        // fires, and this waits the full time and returns false.
        syncWaiter.await((long) connectTimeout + readTimeout);
        finished.set(true);
        return success.get();
    }

    public final void makePost(String url, Map<String, String> params, AuthListener listener) {
        if (debug) String.format("MakePost:url=%s", url);
        // The params map is encoded by HttpRequest.buildParams and sent as the request body with
        // this type.
        contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        sendRequest(new HttpRequest(HttpRequest.RequestMethod.POST, url, params), listener);
    }

    public final void makeGet(String url, AuthListener listener) {
        if (debug) String.format("MakeGet:url=%s", url);
        sendRequest(new HttpRequest(HttpRequest.RequestMethod.GET, url, null), listener);
    }

    /**
     * Builds the parameter string on the calling thread, then does all network work on a new
     * thread and returns at once.
     */
    private void sendRequest(HttpRequest request, final AuthListener listener) {
        final String method = request.method;
        final String url = request.url;
        final String params = HttpRequest.buildParams(request.params);
        final Runnable httpThread = new Runnable() {
            @Override
            public void run() {
                // A busy client drops this request: no connection is made and the listener is
                // never called.
                if (isBusy()) {
                    String.format("WARN: client is busy... want: %s %s, waiting for: %s", method, url, activeRequest.get());
                    return;
                }
                if (debug) String.format("sendHttpRequest: isBusy=%s, method=%s, url=%s, params=%s",
                        isBusy(), method, url, params);
                // Marks the client busy before any network work, so a second thread that arrives
                // now sees isBusy() true.
                activeRequest.set(
                        String.format(Locale.getDefault(),
                                "{Tid=%d, Pid=%d} {%s} {%s}",
                                android.os.Process.myTid(), Thread.currentThread().getId(), url, params));
                URL urlObj;
                HttpURLConnection con = null;
                int response = 0;
                String responseBody = "";
                //insert generic headers
                String xua = xUserAgent;
                // xUA is added only when absent, so a value the caller put in requestHeaders takes
                // precedence.
                if (requestHeaders == null) {
                    requestHeaders = new HashMap<String, String>();
                }
                if (!requestHeaders.containsKey("xUA"))
                    requestHeaders.put("xUA", xua);
                try {
                    AppUtils.checkPermission(getContext(), "android.permission.INTERNET");
                    String requestUrl = AppUtils.resolveUrl(url);
                    urlObj = new URL(requestUrl);
                    if (!"https".equals(urlObj.getProtocol())) {
                        con = (HttpURLConnection) urlObj.openConnection();
                    } else {
                        con = (HttpsURLConnection) urlObj.openConnection();
                        if (isOldAndroid) {
                            try {
                                ((HttpsURLConnection)(con)).setSSLSocketFactory(new TlsSocketFactory());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    con.setConnectTimeout(connectTimeout);
                    con.setReadTimeout(readTimeout);
                    con.setRequestMethod(method);
                    con.setUseCaches(false);
                    con.setRequestProperty("Accept-Language", "UTF-8");
                    // Asks the server to close the connection after this response instead of
                    // keeping it alive.
                    con.setRequestProperty("Connection", "close");
                    if (contentType != null) {
                        con.setRequestProperty("Content-Type", contentType);
                    }
                    // Caller headers are applied after the fixed ones, and setRequestProperty
                    // replaces an earlier value, so a caller's "Content-Type" overrides
                    // contentType.
                    if (requestHeaders != null) {
                        for (String hdr : requestHeaders.keySet()) {
                            con.setRequestProperty(hdr, requestHeaders.get(hdr));
                        }
                    }
                    if (params != null && !params.isEmpty()) {
                        // getOutputStream throws ProtocolException unless doOutput is set first,
                        // so this must come before the write.
                        con.setDoOutput(true);
                        if (debug)
                            String.format("sendHttpRequest: sending parameters: %s", params);
                        OutputStreamWriter os = new OutputStreamWriter(con.getOutputStream());
                        os.write(params);
                        os.flush();
                        os.close();
                    }
                    // If an exception is thrown before this line, the map, including xUA, stays
                    // for the next request.
                    requestHeaders = null;    // clear our headers
                    try {
                        response = con.getResponseCode();
                    } catch (Exception e) {
                        Log.logError(TAG, String.format("sendHttpRequest: FATAL ERROR getting responseCode! %s", e.getMessage()));
                        Log.logError(TAG, String.format("sendHttpRequest: url: %s", requestUrl));
                        // A failed status read is treated as "no response" and handled by the
                        // cleanup branch below.
                        response = 0;
                    }
                    // force stream close if needed
                    if (response == 0) {
                        // Each close runs in its own try block, so a failure in one still lets the
                        // rest run. con is then nulled so the finally block does not disconnect it
                        // again.
                        try {
                            con.getInputStream().close();
                        } catch (Exception e) {
                            Log.logError(TAG, String.format("sendHttpRequest: WARN: inputStream close err: %s", e.getMessage()));
                        }
                        try {
                            con.getErrorStream().close();
                        } catch (Exception e) {
                            Log.logError(TAG, String.format("sendHttpRequest: WARN: errorStream close err: %s", e.getMessage()));
                        }
                        try {
                            con.disconnect();
                        } catch (Exception e) {
                            Log.logError(TAG, String.format("sendHttpRequest: WARN: disconnect err: %s", e.getMessage()));
                        }
                        con = null;
                    } else {
                        // Only 2xx bodies are kept. For 400 and above the error body is read and
                        // discarded; for other codes the error stream is only closed.
                        if ((response >= 200) && (response < 300)) {
                            responseBody = readStream(con.getInputStream());
                            try {
                                con.getInputStream().close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            con.disconnect();
                        } else {
                            if (response >= 400) {
                                readStream(con.getErrorStream());
                            }
                            try {
                                con.getErrorStream().close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            con.disconnect();
                        }
                        con = null;
                    }
                    // Cleared before the callback so a listener can start the next request from
                    // inside onSuccess or onFailure without being rejected as busy.
                    activeRequest.set(null);
                    // relay our response via listener
                    if (listener != null) {   // allow NULL listener
                        // Any code outside 2xx, including 0, goes to onFailure; for example, a 404
                        // gives onFailure(404).
                        if ((response >= 200) && (response < 300)) {
                            listener.onSuccess(response, responseBody);
                        } else {
                            listener.onFailure(response);
                        }
                    }

                } catch (UnsupportedEncodingException e) {
                    // In every catch branch, response is 0 unless the exception came after
                    // getResponseCode succeeded. For example, an IOException while reading a 200
                    // body reports onFailure(200).
                    e.printStackTrace();
                    activeRequest.set(null);
                    if (listener != null)
                        listener.onFailure(response);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    activeRequest.set(null);
                    if (listener != null)
                        listener.onFailure(response);
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    activeRequest.set(null);
                    if (listener != null)
                        listener.onFailure(response);
                } catch (FileNotFoundException e) {
                    activeRequest.set(null);
                    if (listener != null)
                        listener.onFailure(response);
                } catch (IOException e) {
                    e.printStackTrace();
                    activeRequest.set(null);
                    if (listener != null)
                        listener.onFailure(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    activeRequest.set(null);
                    if (listener != null)
                        listener.onFailure(response);
                } finally {
                    // con is still non-null here only when an exception interrupted the normal
                    // path, which otherwise disconnects and nulls it.
                    if (con != null) {
                        try {
                            con.disconnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (listener == null) {
                    activeRequest.set(null);
                }
            }
        };
        // A new thread is created for every call; this class keeps no thread pool.
        Thread t = new Thread(httpThread);
        t.start();
    }
}
