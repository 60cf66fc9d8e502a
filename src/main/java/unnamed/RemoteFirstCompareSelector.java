/*
 * Fills a result from the two version lookups. b uses the flagged lookup with false when a is
 * nonzero and with true when a is 0. c is 0 when both are 0, 1 when b >= a, and -1 when a is
 * larger, so a tie gives 1. Example: a=4, b=4 gives 1.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class RemoteFirstCompareSelector
    implements DynamiteModule.a
{

    public RemoteFirstCompareSelector()
    {
    }

    @Override
    public final DynamiteModule.a.a_2 a(Context context, String s, DynamiteModule.a.b versions)
    {
        DynamiteModule.a.a_2 result = new DynamiteModule.a.a_2();
        result.a = versions.a(context, s);
        if(result.a != 0)
            result.b = versions.a(context, s, false);
        else
            result.b = versions.a(context, s, true);
        if(result.a == 0 && result.b == 0)
            result.c = 0;
        else
            if(result.b >= result.a)
                result.c = 1;
            else
                result.c = -1;
        return result;
    }
}
