/*
 * Wraps Android Base64 encoding in three output styles, and returns null for a null array.
 */
package unnamed;

import android.util.Base64;

import androidx.annotation.RecentlyNonNull;

public final class Base64Utils {
    @RecentlyNonNull
    public static String encode(@RecentlyNonNull byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, 0);
    }

    @RecentlyNonNull
    public static String encodeUrlSafe(@RecentlyNonNull byte[] data) {
        if (data == null) {
            return null;
        }
        // Flags 10 combine URL_SAFE and NO_WRAP, giving - and _ in place of + and / with no line
        // breaks.
        return Base64.encodeToString(data, 10);
    }

    @RecentlyNonNull
    public static String encodeUrlSafeNoPadding(@RecentlyNonNull byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        // Adds NO_PADDING to those flags, so trailing = characters are dropped.
        return Base64.encodeToString(bArr, 11);
    }
}
