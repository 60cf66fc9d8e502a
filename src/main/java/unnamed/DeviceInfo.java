/*
 * Describes one Bluetooth device by name, address and major class, and also serves as a Comparator
 * that orders such records.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

import java.util.Comparator;

public class DeviceInfo implements Comparator
{
    private static final String TAG = "ak";

    public String name;

    public String address;

    private int deviceClass;

    @Override
    public int compare(Object o1, Object o2)
    {
        DeviceInfo d1 = (DeviceInfo) o1;
        DeviceInfo d2 = (DeviceInfo) o2;

        String.format("Compare: o1=%s, o2=%s", d1, d2);
        // Orders by name joined to address, so name "ab" with address "1" sorts after "a" with
        // "b0", because "ab1" is greater than "ab0".
        return (d1.name + d1.address).compareTo(d2.name + d2.address);
    }

    public DeviceInfo(String name, String address)
    {
        this.name = name;
        this.address = address;
    }

    @SuppressLint("MissingPermission")
    public DeviceInfo(BluetoothDevice device)
    {
        this.name = device.getName();
        this.address = device.getAddress();
        // Zero when the device reports no class.
        this.deviceClass = device.getBluetoothClass() != null ? device.getBluetoothClass().getMajorDeviceClass() : 0;
    }

    public final boolean hasAddress()
    {
        return this.address.length() > 0;
    }

    @Override
    public String toString()
    {
        return String.format("{name=%s, address=%s, isPhoneOrPc=%s}", this.name, this.address, this.isPhoneOrPc());
    }

    @Override
    public boolean equals(Object o)
    {
        // Compares toString text, so records match on name, address and the phone-or-PC flag, not
        // on the exact class.
        return this.toString().equals(o.toString());
    }

    public final boolean isPhoneOrPc()
    {
        // These are the BluetoothClass.Device.Major values for PHONE and COMPUTER.
        return this.deviceClass == 512 || this.deviceClass == 256;
    }
}
