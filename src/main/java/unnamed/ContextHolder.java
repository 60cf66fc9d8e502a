/*
 * Keeps a context only through a weak reference, so subclasses never keep it alive; once it is
 * collected, getContext returns null and isContextGone returns true.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public class ContextHolder {
    private WeakReference<Context> contextRef = null;

    protected ContextHolder(Context context) {
        setContext(context);
    }

    public final void setContext(Context context) {
        this.contextRef = new WeakReference(context);
    }

    public final Context getContext() {
        if (isContextGone()) {
            return null;
        } else {
            return contextRef.get();
        }
    }

    public final boolean isContextGone() {
        return (this.contextRef == null || this.contextRef.get() == null);
    }
}
