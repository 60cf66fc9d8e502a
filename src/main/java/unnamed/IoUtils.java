/*
 * Stream helpers: closeQuietly closes anything closeable while ignoring IOException, and
 * copyStream uses it to release both streams when asked.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nullable;

@Deprecated
public final class IoUtils {
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 and returns the byte total, for example
     * 1024 + 1024 + 452 = 2500 when each read fills the buffer. With z true, both streams are
     * closed even when a read or write throws.
     */
    @Deprecated
    public static long copyStream(@RecentlyNonNull InputStream inputStream, @RecentlyNonNull OutputStream outputStream, boolean z) throws IOException {
        long j = 0;
        byte[] bArr = new byte[1024];
        try {
            while (true) {
                int read = inputStream.read(bArr, 0, 1024);
                if (read == -1) {
                    return j;
                }
                j += (long) read;
                outputStream.write(bArr, 0, read);
            }
        } finally {
            if (z) {
                closeQuietly(inputStream);
                closeQuietly(outputStream);
            }
        }
    }
}
