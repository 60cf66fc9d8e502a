/*
 * Version source for the selectors that forwards both lookups to the static DynamiteModule.a
 * overloads: one takes a context and a name, the other adds a boolean flag.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionReader
    implements DynamiteModule.a.b
{

    public DynamiteVersionReader()
    {
    }

    @Override
    public final int a(Context context, String s)
    {
        return DynamiteModule.a(context, s);
    }

    @Override
    public final int a(Context context, String s, boolean flag)
    {
        return DynamiteModule.a(context, s, flag);
    }
}
