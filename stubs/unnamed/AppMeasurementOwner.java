// Stand-in for the measurement library's service connection: the client it connects, whether a
// connection is under way, and the lock its tasks hold.
package unnamed;

public class AppMeasurementOwner {
    public abstract static class Client {
        public MeasurementService service;

        public abstract void handleServiceReset();
    }

    public final AppMeasurementImpl measurement;
    public final Client client;
    boolean connecting;

    public AppMeasurementOwner(AppMeasurementImpl measurement, Client client) {
        this.measurement = measurement;
        this.client = client;
    }

    public static void resetConnecting(AppMeasurementOwner owner) {
        owner.connecting = false;
    }
}
