// Stand-in for the measurement library's stored app record.
package unnamed;

public class AppInfo {
    private final String appInstanceId;

    public AppInfo(String appInstanceId) {
        this.appInstanceId = appInstanceId;
    }

    public Object getAppInstanceId() {
        return appInstanceId;
    }
}
