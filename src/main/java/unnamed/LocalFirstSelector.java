/*
 * Takes the first nonzero lookup, starting with the two-argument one. A nonzero a sets c to -1 and
 * returns without querying b. Otherwise b comes from the flagged lookup with true, and a nonzero b
 * sets c to 1. When both are 0, c keeps the value the new result object starts with.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class LocalFirstSelector
    implements DynamiteModule.a
{

    public LocalFirstSelector()
    {
    }

    @Override
    public final DynamiteModule.a.a_2 a(Context context, String s, DynamiteModule.a.b versions)
    {
        DynamiteModule.a.a_2 result;
        result = new DynamiteModule.a.a_2();
        result.a = versions.a(context, s);
        if(result.a != 0) {
            result.c = -1;
            return result;
        }

        result.b = versions.a(context, s, true);
        if(result.b != 0)
            result.c = 1;
        return result;
    }
}
