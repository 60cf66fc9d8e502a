// Stand-in for the measurement library's service binder: the context it serves from.
package unnamed;

public class ServiceWrapper {
    public final MeasurementContext manager;

    public ServiceWrapper(MeasurementContext manager) {
        this.manager = manager;
    }
}
