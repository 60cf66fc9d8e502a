// Stand-in for Google Play services' base of the helpers that start a resolution intent.
package unnamed;

public abstract class AbstractIntentStarter implements Runnable {
}
