/*
 * One-method hook through which BitmapImageListener hands back a loaded image.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Receives a bitmap loaded from a URL; null when it could not be loaded.
 */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
