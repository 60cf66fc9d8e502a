/*
 * Holds a weakly referenced context and the system NotificationManager, looked up once at
 * construction; notificationId is a shared, writable static that starts at 123.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationHelper2 extends ContextHolder {
    public static int notificationId = 123;
    private static final String logTag = "de";
    private NotificationManager notificationManager = null;

    public NotificationHelper2(Context context) {
        super(context);
        this.notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
