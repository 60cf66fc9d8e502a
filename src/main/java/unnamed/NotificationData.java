/*
 * Holds what is needed to show one notification; every field is fixed at construction except the
 * tap intent.
 */
package unnamed;

import android.app.PendingIntent;

/**
 * What a notification shows: its id, icon, title and text, and the intent a tap sends.
 */
public class NotificationData {
    public final int id;
    public final int icon;
    public final String title;
    public final String text;
    /**
     * Stays null until a caller sets it.
     */
    public PendingIntent contentIntent;

    public NotificationData(int id, int icon, String title, String text) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.text = text;
    }
}
