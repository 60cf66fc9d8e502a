/*
 * Uses only the flagged lookup, called with false, and sets c to 1 when b is nonzero and to 0
 * otherwise. This code never sets a.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class RemoteOnlySelector
    implements DynamiteModule.a
{

    public RemoteOnlySelector()
    {
    }

    @Override
    public final DynamiteModule.a.a_2 a(Context context, String s, DynamiteModule.a.b versions)
    {
        DynamiteModule.a.a_2 result = new DynamiteModule.a.a_2();
        result.b = versions.a(context, s, false);
        if(result.b == 0)
            result.c = 0;
        else
            result.c = 1;
        return result;
    }
}
