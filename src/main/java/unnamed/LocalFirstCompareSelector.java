/*
 * Fills a result from the two version lookups and sets c by comparing them. The flagged lookup for
 * b uses false when the first lookup is nonzero and true when it is 0. c is 0 when both are 0, -1
 * when a >= b, and 1 when b is larger, so a tie gives -1. Examples: a=3, b=3 gives -1; a=0, b=2
 * gives 1.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class LocalFirstCompareSelector
    implements DynamiteModule.a
{

    public LocalFirstCompareSelector()
    {
    }

    @Override
    public final DynamiteModule.a.a_2 a(Context context, String s, DynamiteModule.a.b versions)
    {

        DynamiteModule.a.a_2 result = new DynamiteModule.a.a_2();
        result.a = versions.a(context, s);
        if(result.a != 0) {
            result.b = versions.a(context, s, false);
        }else {
            result.b = versions.a(context, s, true);
        }
        if(result.a != 0 || result.b != 0) {
            if(result.a >= result.b) {
                result.c = -1;
            }else {
                result.c = 1;
            }
        } else {
            result.c = 0;
        }
        return result;
    }
}
