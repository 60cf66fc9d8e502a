/*
 * Always makes both lookups, with b taken from the flagged lookup with true. c is 0 when both are
 * 0, 1 when b >= a, and -1 when a is larger. Examples: a=2, b=2 gives 1; a=5, b=3 gives -1.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class RemoteVsLocalSelector
    implements DynamiteModule.a
{

    public RemoteVsLocalSelector()
    {
    }

    @Override
    public final DynamiteModule.a.a_2 a(Context context, String s, DynamiteModule.a.b versions)
    {
        DynamiteModule.a.a_2 result = new DynamiteModule.a.a_2();
        result.a = versions.a(context, s);
        result.b = versions.a(context, s, true);
        if(result.a != 0 || result.b != 0)
            if(result.b >= result.a)
                result.c = 1;
            else
                result.c = -1;
        else
            result.c = 0;
        return result;
    }
}
