/*
 * A ContextWrapper that adds nothing: every call goes to the wrapped context, and wrap only
 * constructs one.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context the game's activities are attached to: the base context, wrapped.
 */
public class BaseContextWrapper extends ContextWrapper {

    public BaseContextWrapper(Context base) {
        super(base);
    }

    public static Context wrap(Context context) {
        return new BaseContextWrapper(context);
    }
}
