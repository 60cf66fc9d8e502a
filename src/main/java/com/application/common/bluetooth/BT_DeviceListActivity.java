/*
 * Shows a picker of Bluetooth devices and hands the chosen address back to the calling activity as
 * its result. onCreate checks the Bluetooth permissions and the adapter, fills one list with
 * bonded phones or PCs and prepares a second, hidden list. The scan button first asks for coarse
 * location through RuntimePermissionHandleActivity, and only then starts discovery.
 * discoveryReceiver feeds found devices into the second list and updates the title when discovery
 * ends. Both lists share one click callback that sets the result and finishes, and onDestroy stops
 * discovery and unregisters the receiver.
 */
package com.application.common.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.application.common.exceptions.AppError;
import com.application.common.permissions.RuntimePermissionHandleActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.AppUtils;
import unnamed.BluetoothExtras;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.DeviceInfo;
import unnamed.DeviceListAdapter;
import unnamed.DeviceListController;
import unnamed.NotificationListener;
import unnamed.PurchaseCallback;
import unnamed.ResourceIds;

@SuppressLint({"MissingPermission"})
public class BT_DeviceListActivity extends AppCompatActivity {
    private static final String logTag = "BT_DeviceListActivity";
    // Stays null when onCreate finishes early on a failed permission check, which is why onDestroy
    // tests it before cancelling discovery.
    BluetoothAdapter bluetoothAdapter;
    // Starts empty and is filled only by discoveryReceiver, plus a placeholder row when discovery
    // ends with nothing found.
    DeviceListAdapter newDevicesAdapter;
    DeviceListController newDevicesList;
    DeviceListController pairedDevicesList;
    // Holds the list built by getPairedDevices, so it is fixed once onCreate has run.
    private DeviceListAdapter pairedDevicesAdapter;
    // Null when the layout has no scan button, in which case no scan can be started. Once a scan
    // starts the button is set to GONE, so discovery runs at most once per activity instance.
    View scanButton = null;
    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String.format("onReceive: action=%s", action);
            if ("android.bluetooth.device.action.FOUND".equals(action)) {
                BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                // Bond state 12 is BluetoothDevice.BOND_BONDED, so bonded devices are skipped and
                // this list only gets unbonded ones.
                if (bluetoothDevice.getBondState() != 12) {
                    DeviceInfo deviceInfo = new DeviceInfo(bluetoothDevice);
                    String.format("onReceive: found device=%s", deviceInfo);
                    String.format(Locale.getDefault(), "onReceive: current list size: %d", Integer.valueOf(BT_DeviceListActivity.this.newDevicesAdapter.items.size()));
                    boolean isValid = true;
                    // A device with a null or empty name, or without an address, is not added; for
                    // example, a device reporting no name is never shown even though discovery
                    // found it.
                    if ((deviceInfo.name == null || deviceInfo.name.length() <= 0) || !deviceInfo.hasAddress()) {
                        isValid = false;
                    }
                    if (isValid) {
                        BT_DeviceListActivity.this.newDevicesAdapter.add(deviceInfo);
                    }
                    // The list is shown when the first row arrives, and later rows only extend the
                    // adapter.
                    if (BT_DeviceListActivity.this.newDevicesAdapter.items.size() == 1) {
                        BT_DeviceListActivity.this.newDevicesList.show();
                        return;
                    }
                    return;
                }
                return;
            } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
                BT_DeviceListActivity.this.setLoaderVisible(false);
                // With nothing found, the title is hidden and a placeholder row is added, built
                // from the "none found" text and an empty address. When rows exist, the title
                // switches to the "select device" prompt instead.
                if (BT_DeviceListActivity.this.newDevicesAdapter.items.size() == 0) {
                    BT_DeviceListActivity.this.showTitle("");
                    String noneFoundText = BT_DeviceListActivity.this.getResources().getText(ResourceIds.ResourceStrings.bt_none_found).toString();
                    BT_DeviceListActivity.this.newDevicesAdapter.add(new DeviceInfo(noneFoundText, ""));
                    BT_DeviceListActivity.this.newDevicesList.show();
                    return;
                }
                BT_DeviceListActivity.this.showTitle(BT_DeviceListActivity.this.getString(ResourceIds.ResourceStrings.bt_select_device));
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        boolean hasBluetoothPermissions;
        super.onCreate(bundle);
        setContentView(ResourceIds.ResourceLayouts.bt_device_list);
        // Set first so every early finish() or back press reports cancellation unless a pick
        // overrides it.
        setResult(RESULT_CANCELED);
        Button button = findViewById(ResourceIds.ResourceViewIds.button_discoverable);
        // The listener is attached only when the view exists.
        this.scanButton = findViewById(ResourceIds.ResourceViewIds.button_scan);
        View view = this.scanButton;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    // Captured so the nested listener and dialog callbacks can use the activity as
                    // their Context.
                    final BT_DeviceListActivity activity = BT_DeviceListActivity.this;
                    RuntimePermissionHandleActivity.PermissionType permissionType = RuntimePermissionHandleActivity.PermissionType.ACCESS_COARSE_LOCATION;
                    NotificationListener listener = new NotificationListener() {
                        @Override
                        public final void onShow() {
                            BT_DeviceListActivity.this.scanButton.setVisibility(View.GONE);
                            BT_DeviceListActivity.this.setLoaderVisible(true);
                            BT_DeviceListActivity.this.showTitle(BT_DeviceListActivity.this.getString(ResourceIds.ResourceStrings.bt_scanning));
                            BT_DeviceListActivity.this.findViewById(ResourceIds.ResourceViewIds.title_paired_devices).setVisibility(View.GONE);
                            BT_DeviceListActivity.this.pairedDevicesList.hide();
                            BT_DeviceListActivity.this.newDevicesList.show();
                            if (BT_DeviceListActivity.this.bluetoothAdapter.isDiscovering()) {
                                BT_DeviceListActivity.this.bluetoothAdapter.cancelDiscovery();
                            }
                            BT_DeviceListActivity.this.bluetoothAdapter.startDiscovery();
                        }

                        @Override
                        public final void onHide() {
                            ConfirmDialog.show(activity, "", activity.getString(ResourceIds.ResourceStrings.runtime_rationale_bt_coarse_location), 0);
                        }

                        @Override
                        public final void onClose() {
                            ConfirmDialog.show(activity, "", activity.getString(ResourceIds.ResourceStrings.runtime_rationale_bt_coarse_location), 0, new PurchaseCallback() {
                                // Opens the system settings page of this application
                                @Override
                                public final void onSuccess() {
                                    Context context = activity;
                                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                    Intent intent = new Intent();
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    intent.setData(uri);
                                    // Settings opens in its own task and stays out of history and
                                    // recents.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    context.startActivity(intent);
                                }

                                @Override
                                public final void onFailure(AppError appError) {
                                }
                            });
                        }
                    };
                    String.format("launchRPRequestFlow: perm=%s", permissionType);
                    // permissionCallback is a static slot, so a click does nothing while another
                    // request holds it or while the activity is finishing. The listener is stored
                    // in the slot before RuntimePermissionHandleActivity is started with the
                    // permission code.
                    if (!activity.isFinishing() && RuntimePermissionHandleActivity.permissionCallback == null) {
                        RuntimePermissionHandleActivity.permissionCallback = listener;
                        // No runtime request needed: treat the permission as granted
                        if (!RuntimePermissionHandleActivity.isAtLeastLollipop()) {
                            // The slot is cleared before onShow is called directly, so a later
                            // request can claim it again.
                            RuntimePermissionHandleActivity.permissionCallback = null;
                            listener.onShow();
                            return;
                        }
                        try {
                            Intent intent = new Intent(activity, RuntimePermissionHandleActivity.class);
                            intent.putExtra(".perm", permissionType.code);
                            activity.startActivityForResult(intent, 500);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
        ((ImageView) findViewById(ResourceIds.ResourceViewIds.bt_wnd_icon)).setImageDrawable(AppUtils.getAppIconDrawable(this));
        // The loader stays hidden until onShow starts a scan, and is hidden again when discovery
        // finishes.
        setLoaderVisible(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                Intent intent = new Intent();
                // This marker address tells the caller the discoverable button was pressed rather
                // than a device picked.
                intent.putExtra(BluetoothExtras.EXTRA_DEVICE_ADDRESS, "##@myself@##");
                BT_DeviceListActivity.this.setResult(RESULT_OK, intent);
                BT_DeviceListActivity.this.finish();
            }
        });
        // Both BLUETOOTH and BLUETOOTH_ADMIN are required. Missing either one finishes with
        // RESULT_CANCELED before the adapter, lists or receiver are set up.
        if (!AppUtils.checkPermission(this, "android.permission.BLUETOOTH_ADMIN") || !AppUtils.checkPermission(this, "android.permission.BLUETOOTH")) {
            hasBluetoothPermissions = false;
        } else {
            hasBluetoothPermissions = true;
        }
        if (!hasBluetoothPermissions) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothAdapter adapter = this.bluetoothAdapter;
        // A device with no Bluetooth adapter, or with the adapter switched off, also ends the
        // activity with RESULT_CANCELED.
        if (adapter == null || !adapter.isEnabled()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Shared by both lists. It cancels discovery before finishing, and returns RESULT_OK with
        // the address only when the row has one; otherwise the result is RESULT_CANCELED.
        ConfirmCallback confirmCallback = new ConfirmCallback() {
            @Override
            public final void onConfirm(Object obj) {
                DeviceInfo deviceInfo = (DeviceInfo) obj;
                new StringBuilder("clickListener::item: ").append(deviceInfo);
                BT_DeviceListActivity.this.bluetoothAdapter.cancelDiscovery();
                if (!deviceInfo.hasAddress()) {
                    BT_DeviceListActivity.this.setResult(RESULT_CANCELED);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(BluetoothExtras.EXTRA_DEVICE_ADDRESS, deviceInfo.address);
                    BT_DeviceListActivity.this.setResult(RESULT_OK, intent);
                }
                BT_DeviceListActivity.this.finish();
            }
        };
        // Both section titles start hidden. The paired list is shown at once, while the
        // new-devices list stays hidden until a scan starts.
        findViewById(ResourceIds.ResourceViewIds.title_paired_devices).setVisibility(View.GONE);
        findViewById(ResourceIds.ResourceViewIds.title_new_devices).setVisibility(View.GONE);
        List<DeviceInfo> pairedDevices = getPairedDevices();
        ArrayList<DeviceInfo> newDevices = new ArrayList<>();
        // Both adapters use the same row layout and the same callback that the controllers get, so
        // a click in either list ends in onConfirm.
        this.pairedDevicesAdapter = new DeviceListAdapter(ResourceIds.ResourceLayouts.bt_device_row, pairedDevices, confirmCallback);
        this.newDevicesAdapter = new DeviceListAdapter(ResourceIds.ResourceLayouts.bt_device_row, newDevices, confirmCallback);
        this.pairedDevicesList = new DeviceListController(this);
        DeviceListController pairedController = this.pairedDevicesList;
        pairedController.clickCallback = confirmCallback;
        pairedController.attach(findViewById(ResourceIds.ResourceViewIds.bt_paired_devices));
        this.pairedDevicesList.adapter = this.pairedDevicesAdapter;
        this.pairedDevicesList.show();
        this.newDevicesList = new DeviceListController(this);
        DeviceListController newController = this.newDevicesList;
        newController.clickCallback = confirmCallback;
        newController.attach(findViewById(ResourceIds.ResourceViewIds.bt_new_devices));
        this.newDevicesList.adapter = this.newDevicesAdapter;
        this.newDevicesList.hide();
        // The same receiver is registered twice, once per action, and onReceive tells the two
        // actions apart. Registration is the last step of onCreate, so an early finish leaves it
        // unregistered.
        registerReceiver(this.discoveryReceiver, new IntentFilter("android.bluetooth.device.action.FOUND"));
        registerReceiver(this.discoveryReceiver, new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_FINISHED"));
    }

    // Returns the bonded devices that DeviceInfo.isPhoneOrPc accepts. When the bonded set is
    // empty, or reading it throws, the result is one placeholder row with the "none paired" text
    // and an empty address. When devices exist but none pass the filter, the result is an empty
    // list without a placeholder.
    private List<DeviceInfo> getPairedDevices() {
        List<DeviceInfo> devices = new ArrayList<>();
        Set<BluetoothDevice> set = new HashSet<>();
        try {
            if (this.bluetoothAdapter != null) {
                set = this.bluetoothAdapter.getBondedDevices();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (set.size() > 0) {
            for (BluetoothDevice bluetoothDevice : set) {
                DeviceInfo deviceInfo = new DeviceInfo(bluetoothDevice);
                new StringBuilder("getPairedDevices::device: ").append(deviceInfo);
                if (deviceInfo.isPhoneOrPc()) {
                    devices.add(deviceInfo);
                }
            }
        } else {
            String nonePairedText = getResources().getText(ResourceIds.ResourceStrings.bt_none_paired).toString();
            devices.add(new DeviceInfo(nonePairedText, ""));
        }
        return devices;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any discovery still running, so the adapter does not keep scanning after the
        // picker is gone.
        BluetoothAdapter adapter = this.bluetoothAdapter;
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
        new StringBuilder("receiver: ").append(this.discoveryReceiver);
        try {
            // unregisterReceiver throws when the receiver was never registered, as after an early
            // finish in onCreate; the exception is caught so that destruction completes.
            unregisterReceiver(this.discoveryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // A null or empty string hides the title view instead of showing blank text.
    final void showTitle(String str) {
        TextView textView = findViewById(ResourceIds.ResourceViewIds.bt_wnd_title);
        if (str == null || str.length() <= 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(str);
    }

    final void setLoaderVisible(boolean visible) {
        // 0 and 8 are View.VISIBLE and View.GONE.
        findViewById(ResourceIds.ResourceViewIds.bt_wnd_loader).setVisibility(visible ? 0 : 8);
    }
}
