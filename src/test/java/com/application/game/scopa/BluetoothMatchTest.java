package com.application.game.scopa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BluetoothExtras;

@RunWith(RobolectricTestRunner.class)
/** Bluetooth matches from the setup screen: joining a paired device, hosting. */
public class BluetoothMatchTest {
    @Test
    public void joinListsAPairedDeviceAndTheSetupReturnsItsAddress() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice peer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(peer).setName("Bob's phone");
        shadowOf(peer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.PHONE)));
        shadowOf(adapter).setBondedDevices(Set.of(peer));

        Multiplayer_Setup setup = Robolectric.buildActivity(Multiplayer_Setup.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        setup.findViewById(R.id.mp_setup_bt).performClick();
        setup.findViewById(R.id.mp_setup_bt_join).performClick();
        ShadowActivity.IntentForResult started = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        Activity list = Robolectric.buildActivity(BTA.class, started.intent).setup().get();
        ListView paired = list.findViewById(R.id.bt_paired_devices);
        shadowOf(paired).populateItems();
        assertEquals(1, paired.getCount());
        shadowOf(paired).performItemClick(0);
        assertTrue(list.isFinishing());
        shadowOf(setup).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(setup.isFinishing());
        Intent result = shadowOf(setup).getResultIntent();
        assertEquals(2, result.getIntExtra(setup.getPackageName() + ".game_start_mode", 0));
        assertEquals("00:11:22:33:44:55", result.getStringExtra(BluetoothExtras.DEVICE_ADDRESS));
    }
}
