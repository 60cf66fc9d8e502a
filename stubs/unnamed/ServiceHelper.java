// Stand-in for the measurement library's service component base (the measurement engine, not
// rebuilt here, implements it).
package unnamed;

public abstract class ServiceHelper {
    public abstract void checkOnWorkerThread();

    public abstract AppLogger getLogger();
}
