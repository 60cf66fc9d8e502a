/*
 * Holds one string key under three constant names, so any of them reads or writes the same intent
 * extra.
 */
package unnamed;

/**
 * The intent extra that carries the Bluetooth address chosen for a match (a device address, or
 * "##@myself@##" for the host) from the device list through the setup screen and Main to the
 * game. The code names it three ways (and Main reads it as RequestExtras.KEY_REQUEST_ID): one key.
 */
public final class BluetoothExtras {
    public static final String DEVICE_ADDRESS = "device_address";
    /**
     * The aliases share the value, so a sender and a receiver that use different names still
     * match.
     */
    public static final String EXTRA_DEVICE_ADDRESS = DEVICE_ADDRESS;
    public static final String EXTRA_KEY = DEVICE_ADDRESS;
}
