/*
 * Computes a SHA-1 digest of a package's signing certificate, obtaining the MessageDigest through
 * getDigest.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PackageSignatures {
    private static volatile int state = -1;

    @Deprecated
    @RecentlyNullable
    public static byte[] getSignatureSha1(@RecentlyNonNull Context context, @RecentlyNonNull String str) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES; an unknown package throws
        // NameNotFoundException to the caller.
        PackageInfo info = AppPackageManager.of(context).getPackageInfo(str, 64);
        // Only a package with exactly one signature is hashed, giving 20 bytes; a package with no
        // signatures or several gives null.
        if (info.signatures != null && info.signatures.length == 1) {
            MessageDigest digest = getDigest("SHA1");
            if (digest != null) {
                return digest.digest(info.signatures[0].toByteArray());
            }
        }
        return null;
    }

    @RecentlyNullable
    public static MessageDigest getDigest(@RecentlyNonNull String str) {
        // Tries the lookup twice, and returns null if neither attempt yields an instance.
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest instance = MessageDigest.getInstance(str);
                if (instance != null) {
                    return instance;
                }
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return null;
    }
}
