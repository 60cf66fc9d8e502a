// Stand-in for the measurement library's flag provider: here, only its main-thread test.
package unnamed;

import android.os.Looper;

public class FlagProvider {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
