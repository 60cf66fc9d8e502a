/*
 * Orders Scope objects by comparing their a fields with compareTo; any argument that is not a
 * Scope fails the cast with a ClassCastException.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator
{
    public final int compare(Object paramObject1, Object paramObject2)
    {
        Scope localScope1 = (Scope)paramObject1;
        Scope localScope2 = (Scope)paramObject2;
        return localScope1.a.compareTo(localScope2.a);
    }
}
