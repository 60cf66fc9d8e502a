/*
 * Always makes both lookups, with b taken from the flagged lookup with true. c is 0 when both are
 * 0, -1 when a >= b, and 1 when b is larger, so a tie gives -1. Examples: a=1, b=1 gives -1; a=0,
 * b=6 gives 1.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class VersionComparingSelector
    implements DynamiteModule.a
{

    public VersionComparingSelector()
    {
    }

    @Override
    public final DynamiteModule.a.a_2 a(Context context, String s, DynamiteModule.a.b versions)
    {
        int ret;
        DynamiteModule.a.a_2 result;
        result = new DynamiteModule.a.a_2();
        result.a = versions.a(context, s);
        result.b = versions.a(context, s, true);
        
        if(result.a != 0 || result.b != 0) {
            if(result.a >= result.b) {
                ret = -1;
            }else {
                ret = 1;
            }
        }else {
            ret = 0;
        }
        
        result.c = ret;
        return result;
    }
}
