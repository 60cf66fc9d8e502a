/*
 * Keeps one shared instance whose context is replaced on each getInstance call, so the context
 * from the most recent caller is the one held.
 */
package unnamed;

import android.content.Context;

public class ContextSingleton {
	private static final String TAG = "cn";
	private static ContextSingleton instance = new ContextSingleton();
	private Context context = null;
	public int mode = 0;

	private ContextSingleton() {
	}
	
	public static ContextSingleton getInstance(Context ctx) {
		instance.context = ctx;
		return instance;
	}
}
