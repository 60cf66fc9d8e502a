/*
 * Keeps static weak references to views, so that holding one here does not stop a view or its
 * activity from being garbage-collected.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

public class WeakViewHolder
{

    public static WeakReference<View> primaryView;
    static WeakReference<View> secondaryView;
    static WeakReference<View> tertiaryView;
    static WeakReference<View> quaternaryView;
    public static WeakReference<View> quinaryView;
    public static WeakReference<View> senaryView;
    static WeakReference<View> septenaryView;
    public static WeakReference<View> octonaryView;
    public static WeakReference<View> nonaryView;
    public static WeakReference<View> scopaBannerView;

    private static final String TAG = "dp";

    public static WeakReference<View> findViewRef(Activity parent, int id)
    {
        WeakReference<View> wref = null;
        // Returns null when the activity is missing or finishing, and also when no view has the
        // given id.
        if (parent == null || parent.isFinishing()) return wref;
        View rep = parent.findViewById(id);
        if (rep != null) wref = new WeakReference<View>(rep);
        return wref;
    }
}
