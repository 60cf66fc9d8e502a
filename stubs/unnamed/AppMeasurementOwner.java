// Stand-in for the measurement library's service connection: the client it connects and the
// measurement it serves.
package unnamed;

public class AppMeasurementOwner {
    public abstract static class Client {
        public MeasurementService service;

        public abstract void handleServiceReset();
    }

    public final AppMeasurementImpl measurement;
    public final Client client;

    public AppMeasurementOwner(AppMeasurementImpl measurement, Client client) {
        this.measurement = measurement;
        this.client = client;
    }

    public static void resetConnecting(AppMeasurementOwner owner) {
    }
}
