/*
 * Bundles the channel, texts, icon, id and vibration settings of a notification as mutable fields.
 * The constructor always switches vibrate and swipeable on, so a caller who wants either off must
 * reset the field after construction.
 */
package unnamed;

import java.util.Locale;

public final class NotificationConfig {
	public String quickText = null;
	public String title = null;
	public String message = null;
	public boolean vibrate = false;
	public boolean swipeable = true;
	public int icon = 0;
	public int notifyId = 0;

	private boolean visible = true;
	/**
	 * The default pattern holds two 1000 values; toString prints neither this pattern nor the
	 * visible flag.
	 */
	public long[] vibratePattern = new long[] { 1000, 1000 };
	public String channelId;

	public NotificationConfig(String channelId, String quicktext, String title, String message, int icon, int notify_id) {
		this.channelId = channelId;
		this.quickText = quicktext;
		this.title = title;
		this.message = message;
		this.vibrate = true;
		this.icon = icon;
		this.notifyId = notify_id;
		this.swipeable = true;
	}

	@Override
	public final String toString() {
		// The default locale is used for %d, so the digits of icon and notify_id follow the device
		// locale.
		return String.format(Locale.getDefault(), "channelId=%s, quicktext=%s, title=%s, message=%s, icon=%d, notify_id=%d, vibrate=%s, swipeable=%s",
			this.channelId, this.quickText, this.title, this.message, this.icon, this.notifyId, this.vibrate, this.swipeable
		);
	}
}
