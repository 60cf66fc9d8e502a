/*
 * Fixed resource identifiers for the launcher icons, grouped under IconIds.
 */
package unnamed;

public final class Resources2 {
    public final static class IconIds {
        public final static int  ic_launcher = 2131492864;
        public final static int  ic_launcher_round = 2131492865;
    }
}
