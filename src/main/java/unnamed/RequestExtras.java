/*
 * Names the result extra that Main reads; it is the same string as BluetoothExtras.DEVICE_ADDRESS,
 * so either name reads the same value.
 */
package unnamed;

/**
 * The extras of the setup screen's result that Main reads: the Bluetooth address of a Bluetooth
 * match travels under the one key that BluetoothExtras names.
 */
public final class RequestExtras {
    public static final String KEY_REQUEST_ID = BluetoothExtras.DEVICE_ADDRESS;
}
