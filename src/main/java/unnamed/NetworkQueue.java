/*
 * Holds one process-wide Volley queue with a disk cache, created lazily and started at once. Every
 * outgoing URL is rewritten through AppUtils.resolveUrl before the connection opens.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * The app's one Volley request queue. Every URL goes through AppUtils.resolveUrl on its way out.
 */
public final class NetworkQueue {
    private static NetworkQueue instance;
    private final RequestQueue queue;

    /**
     * Only the context's cache directory is used, so the first caller's context decides where the
     * cache lives. The queue starts here, so requests added later are dispatched without a
     * separate start.
     */
    private NetworkQueue(Context context) {
        queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack(new HurlStack.UrlRewriter() {
                    @Override
                    public String rewriteUrl(String originalUrl) {
                        return AppUtils.resolveUrl(originalUrl);
                    }
                })));
        queue.start();
    }

    public static synchronized NetworkQueue getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkQueue(context);
        }
        return instance;
    }

    public <T> void add(Request<T> request) {
        queue.add(request);
    }
}
