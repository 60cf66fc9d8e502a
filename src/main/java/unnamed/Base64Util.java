/*
 * Thin wrappers over android.util.Base64: encode gives a single line with no breaks, and decode
 * uses default flags. decode throws IllegalArgumentException on malformed input.
 */
package unnamed;

import android.util.Base64;

/**
 * The app's Base64: one line, no wrapping, so an encoded value can go into a header, a form
 * field or a preference as it is.
 */
public final class Base64Util {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
