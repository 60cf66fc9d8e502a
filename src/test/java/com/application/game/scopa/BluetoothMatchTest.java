/*
 * Plays Bluetooth matches end to end. setUp enables the shadow adapter, bonds a named phone and
 * opens the setup screen's Bluetooth page; each test then joins, hosts or scans. The test acts as
 * the other device: it reaches the app's socket by reflection and talks through the shadow
 * socket's streams, using send and receive. A Peer keeps its own copy of the game, so appPlays and
 * peerPlays compare hands and tables after every move.
 */
package com.application.game.scopa;

import static com.application.game.scopa.Screens.acceptConsent;
import static com.application.game.scopa.Screens.dialogMessage;
import static com.application.game.scopa.Screens.handBack;
import static com.application.game.scopa.Screens.open;
import static com.application.game.scopa.Screens.tapACard;
import static com.application.game.scopa.Screens.usersTurn;
import static com.application.game.scopa.StartApp.runUntil;
import static com.application.game.scopa.StartApp.startToMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.application.common.permissions.RuntimePermissionHandleActivity;

import java.io.InputStream;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BluetoothExtras;

/**
 * Bluetooth matches from the setup screen, the other device played by the test through Robolectric's
 * Bluetooth shadows: joining a paired device, and hosting.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothMatchTest extends BackendTestBase {
    private Activity main;
    /** The setup screen, on its Bluetooth page. */
    private Activity setup;
    /**
     * The other device as the app sees it, bonded in setUp so that it appears among the paired
     * devices.
     */
    private BluetoothDevice peerDevice;
    private final Peer peer = new Peer();
    /**
     * Decoded text not yet handed out; it is kept across receive calls so that anything after a
     * newline waits for the next call.
     */
    private final StringBuilder received = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        peerDevice = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(peerDevice).setName("Bob's phone");
        // BluetoothClass has no public constructor, so reflection builds one with the phone major
        // class.
        shadowOf(peerDevice).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.PHONE)));
        // Bonding makes the device appear in the paired list that the join screen shows.
        shadowOf(adapter).setBondedDevices(Set.of(peerDevice));
        main = startToMenu();
        main.findViewById(R.id.start_button_multiplay).performClick();
        acceptConsent();
        setup = open(main);
        // Idles the main looper so the setup screen's queued work has run before its Bluetooth
        // page button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        setup.findViewById(R.id.mp_setup_bt).performClick();
    }

    /** The setup screen's result goes to the menu, which starts the game. */
    private Scopa startGame(Activity setup) throws Exception {
        handBack(main, setup);
        Intent game = shadowOf(main).getNextStartedActivity();
        // A missing extra reads as 0 and fails the check against 2.
        assertEquals(2, game.getIntExtra(main.getPackageName() + ".game_start_mode", 0));
        return Robolectric.buildActivity(Scopa.class, game).setup().get();
    }

    /** A message to the app, as the other device writes it: a line, Base64-encoded. */
    private static void send(BluetoothSocket socket, String message) throws Exception {
        // Each message gets a trailing newline before it is encoded, matching the line-per-message
        // form; NO_WRAP keeps line breaks out of the Base64 text.
        shadowOf(socket).getInputStreamFeeder().write(Base64.encode((message + "\n").getBytes(), Base64.NO_WRAP));
    }

    /** The app's next message. */
    private String receive(BluetoothSocket socket) throws Exception {
        // The bytes the app wrote to the socket, read here as the other device would read them.
        InputStream in = shadowOf(socket).getOutputStreamSink();
        StringBuilder text = new StringBuilder();
        assertTrue(runUntil(() -> {
            try {
                while (in.available() > 0) {
                    text.append((char) in.read());
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Decodes only whole 4-character Base64 groups, each of up to 3 bytes; a shorter tail
            // waits in text for the next poll. For example, "YWIK" decodes to "ab" plus a newline.
            for (; text.length() >= 4; text.delete(0, 4)) {
                received.append(new String(Base64.decode(text.substring(0, 4), Base64.DEFAULT)));
            }
            return received.indexOf("\n") >= 0;
        }));
        // Hands out the text before the first newline and drops it together with that newline; the
        // rest stays in received.
        String message = received.substring(0, received.indexOf("\n"));
        received.delete(0, message.length() + 1);
        return message;
    }

    /** The app plays a card, and the other device gets it. */
    private void appPlays(Scopa scopa, BluetoothSocket socket) throws Exception {
        assertTrue(runUntil(() -> usersTurn(scopa)));
        // tapACard returns the hand slot it tapped, and the move message must start with that
        // slot.
        int slot = tapACard(scopa);
        String move = receive(socket);
        assertTrue(move, move.startsWith("M:" + slot + ":"));
        peer.played(move);
        // Equal table sizes show that both sides applied the same move.
        assertEquals(peer.game.table.table.cards.size(), scopa.game.table.table.cards.size());
    }

    /** The other device plays a card, and the app plays it on its table. */
    private void peerPlays(Scopa scopa, BluetoothSocket socket) throws Exception {
        // players[1] is the opponent on the app's side, so its hand shrinking by one shows that
        // the app took in the peer's move.
        int before = scopa.game.players[1].hand.cards.size();
        send(socket, peer.play());
        assertTrue(runUntil(() -> scopa.game.players[1].hand.cards.size() == before - 1));
        assertEquals(peer.game.table.table.cards.size(), scopa.game.table.table.cards.size());
    }

    @Test
    public void joinListsAPairedDeviceConnectsTakesTheDeckAndPlaysAMoveEachWay() throws Exception {
        setup.findViewById(R.id.mp_setup_bt_join).performClick();
        Activity list = open(setup);
        ListView paired = list.findViewById(R.id.bt_paired_devices);
        shadowOf(paired).populateItems();
        assertEquals(1, paired.getCount());
        // Picking the paired device ends the list screen with its result, which handBack passes to
        // the setup screen.
        shadowOf(paired).performItemClick(0);
        handBack(setup, list);
        Scopa scopa = startGame(setup);

        assertTrue("connected to the device picked", runUntil(() -> scopa.bluetooth.deviceName.equals("Bob's phone")));
        // The app's socket can only be reached through its connection thread's private field.
        Object connection = ReflectionHelpers.getField(scopa.bluetooth, "connectedThread");
        BluetoothSocket socket = ReflectionHelpers.getField(connection, "socket");
        // Here the other device deals. The app must then hold 3 cards equal to the peer's
        // players[1] hand, because each side counts itself as player 0.
        send(socket, peer.deal());
        assertTrue(runUntil(() -> scopa.game != null && scopa.game.players[0].hand.cards.size() == 3));
        assertEquals("the same cards", peer.game.players[1].hand.cards.toString(), scopa.game.players[0].hand.cards.toString());
        assertEquals(peer.game.table.table.cards.toString(), scopa.game.table.table.cards.toString());

        // In a joined match the app moves first after the deal; in a hosted match the peer moves
        // first.
        appPlays(scopa, socket);
        peerPlays(scopa, socket);
    }

    @Test
    public void hostWaitsDealsPlaysAMoveEachWayAndALostLinkEndsTheMatch() throws Exception {
        setup.findViewById(R.id.mp_setup_bt_host).performClick();
        // Android asks to make the device discoverable, and the user agrees for 600 s
        Intent discoverable = shadowOf(setup).peekNextStartedActivityForResult().intent;
        // The request is only peeked to check its action, then taken off the queue before the
        // result is given.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, discoverable.getAction());
        shadowOf(setup).getNextStartedActivityForResult();
        shadowOf(setup).receiveResult(discoverable, 600, null);
        Scopa scopa = startGame(setup);

        assertTrue(runUntil(() -> scopa.bluetooth != null));
        Object listener = ReflectionHelpers.getField(scopa.bluetooth, "acceptThread");
        BluetoothServerSocket server = ReflectionHelpers.getField(listener, "serverSocket");
        // Simulates the other device connecting; the returned socket is the one the app's accept
        // gets, so its streams form the link.
        BluetoothSocket socket = shadowOf(server).deviceConnected(peerDevice);
        // When hosting, the app deals and sends the deck first, and the peer deals the same cards
        // from it.
        String deck = receive(socket);
        peer.dealFrom(deck);
        assertEquals("the same cards", peer.game.players[1].hand.cards.toString(), scopa.game.players[0].hand.cards.toString());

        peerPlays(scopa, socket);
        appPlays(scopa, socket);

        // the other device goes away: the match ends with its message
        shadowOf(socket).getInputStreamFeeder().close();
        // Waits for the app's failed read to bring up its dialog.
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        assertEquals(scopa.getString(R.string.mp_opponent_left), dialogMessage());
    }

    @Test
    public void aScanAfterTheLocationPermissionListsANewDevice() throws Exception {
        setup.findViewById(R.id.mp_setup_bt_join).performClick();
        Activity list = open(setup);
        // a new app process: no permission request is pending from another test's screens
        RuntimePermissionHandleActivity.permissionCallback = null;
        // The scan needs the location permission first, so the click opens the permission screen.
        list.findViewById(R.id.button_scan).performClick();
        // the permission screen asks Android, which the user allows
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The permission is already granted when the screen runs, so it finishes at once and
        // discovery starts.
        Activity permission = open(list);
        assertTrue(permission.isFinishing());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        BluetoothDevice found = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(found).setName("Eve's tablet");
        // Sends the broadcast Android sends for a found device; idling the looper delivers it to
        // the list screen's receiver.
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        shadowOf(Looper.getMainLooper()).idle();
        ListView others = list.findViewById(R.id.bt_new_devices);
        shadowOf(others).populateItems();
        assertEquals(1, others.getCount());
        shadowOf(others).performItemClick(0);
        handBack(setup, list);
        // The picked device's address travels in the setup screen's result under
        // BluetoothExtras.DEVICE_ADDRESS.
        assertEquals("66:77:88:99:AA:BB", shadowOf(setup).getResultIntent().getStringExtra(BluetoothExtras.DEVICE_ADDRESS));
    }
}
