/*
 * Table from each OmidMediaType ordinal to a case number for switches on that enum: DISPLAY 1,
 * VIDEO 2, UNKNOWN 3. Any ordinal that is not set stays 0.
 */
package unnamed;

import com.google.android.gms.ads.nonagon.transaction.omid.OmidMediaType;

public final class OmidMediaTypeMapping {
    public static final int[] $SwitchMap$com$google$android$gms$ads$nonagon$transaction$omid$OmidMediaType = new int[OmidMediaType.values().length];

    // switch indexes per media type
    static {
        try {
            // Each entry has its own try, so a constant that no longer exists raises a
            // NoSuchFieldError that is swallowed, and the remaining entries still fill in.
            $SwitchMap$com$google$android$gms$ads$nonagon$transaction$omid$OmidMediaType[OmidMediaType.DISPLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$ads$nonagon$transaction$omid$OmidMediaType[OmidMediaType.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$ads$nonagon$transaction$omid$OmidMediaType[OmidMediaType.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
