// Stand-in for the measurement library's host of the measurement services: the service's
// callback (a ServiceCallback) and its logger.
package unnamed;

public abstract class ServiceHost {
    public Object callback;

    public abstract AppLogger getLogger();
}
