/*
 * Adapts Volley's ImageLoader listener to BitmapCallback. A response passes the container's bitmap
 * through unchanged. An error is logged under ViewSizeUtils.TAG and then reported as a null
 * bitmap, so callers handle one method for both outcomes.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.application.common.exceptions.AppError;

/**
 * Volley image callback that forwards the bitmap, or null on error, to an optional BitmapCallback.
 */
public final class BitmapImageListener implements ImageLoader.ImageListener {
    final BitmapCallback callback;

    public BitmapImageListener(BitmapCallback bitmapCallback) {
        this.callback = bitmapCallback;
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley may call this first with isImmediate true and a null bitmap, then again with the
        // loaded one. The callback can therefore see null before the bitmap.
        String.format("getBitmapFromUrl::onResponse: isImmediate=%s", new Object[]{Boolean.valueOf(isImmediate)});
        // The callback is optional: without one, responses are dropped, while errors are still
        // logged.
        BitmapCallback bitmapCallback = this.callback;
        if (bitmapCallback != null) {
            bitmapCallback.onBitmapLoaded(response.getBitmap());
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        String str;
        // A null error is logged as the text "null" rather than calling toString on it.
        if (error == null) {
            str = "null";
        } else {
            str = error.toString();
        }
        Log.logError(ViewSizeUtils.TAG, String.format("getBitmapFromUrl::onErrorResponse: %s", new Object[]{str}));
        BitmapCallback bitmapCallback = this.callback;
        if (bitmapCallback != null) {
            new AppError(str);
            // For the callback, errors look the same as an empty response: a null bitmap.
            bitmapCallback.onBitmapLoaded(null);
        }
    }
}
