// Stand-in for the measurement library's flag provider: here, only its main-thread test.
package unnamed;

public class FlagProvider {
    public static boolean isMainThread() {
        return AppUtils.isMainThread();
    }
}
