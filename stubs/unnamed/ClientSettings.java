// Stand-in for Google Play services' client settings handed to client builders (no member is read).
package unnamed;

public final class ClientSettings {
}
