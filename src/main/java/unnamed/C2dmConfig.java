/*
 * Static-only holder for sender, registration and pending-message strings plus a callback handler.
 * The handler starts null and is the only value exposed.
 */
package unnamed;

public class C2dmConfig {

    private final static String TAG = "c2dm" + "-" + C2dmConfig.class.getSimpleName();

    private C2dmConfig() {
        super();
    }

    private static String senderId = "";

    private static String registrationId = "";

    private static String pendingMessage = "";

    private static PurchaseCallback handler = null;

    public static PurchaseCallback getHandler() {
        return handler;
    }

}
