// Stand-in for Google Play services' sign-in completion signal: signalDone() says one client's
// sign-in has finished.
package unnamed;

public interface Releasable {
    void signalDone();
}
