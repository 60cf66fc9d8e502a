/*
 * Queries the flagged lookup with true first, and a nonzero b sets c to 1 without ever querying a.
 * Only when b is 0 does it read a, setting c to -1 if a is nonzero. When both are 0, c keeps the
 * value the new result object starts with.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class RemoteFirstSelector
    implements DynamiteModule.a
{

    public RemoteFirstSelector()
    {
    }

    @Override
    public final DynamiteModule.a.a_2 a(Context context, String s, DynamiteModule.a.b versions)
    {
        DynamiteModule.a.a_2 result;
        result = new DynamiteModule.a.a_2();
        result.b = versions.a(context, s, true);
        if(result.b != 0)
            result.c = 1;
        else
        {
            result.a = versions.a(context, s);
            if(result.a != 0)
                result.c = -1;
        }
        return result;
    }
}
