// Stand-in for the measurement library's event store (the measurement engine, not rebuilt here,
// implements it).
package unnamed;

import android.os.Bundle;

public abstract class StorageHelper {
    public abstract Object countEvents(String appId, String origin, String name);

    public abstract Object getAppInstanceId(String appId);

    public abstract void storeBundle(String appId, Bundle params);

    public abstract Object queryEvents(String appId, String origin, String name);
}
