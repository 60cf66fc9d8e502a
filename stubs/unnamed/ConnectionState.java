// Stand-in for Google Play services' sign-in client as the app names it: here, the sign-in modes.
package unnamed;

public class ConnectionState {
    /** The sign-in modes (1 and 2), numbered as the switch map indexes them. */
    public static final class Mode {
        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;

        public static int[] values() {
            return new int[] {MODE_ONE, MODE_TWO};
        }
    }
}
