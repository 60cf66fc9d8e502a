package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class does all the work for setting up and managing Bluetooth connections with other devices. It has a thread
 * that listens for incoming connections, a thread for connecting with a device, and a thread for performing data
 * transmissions when connected.
 */
@SuppressLint({"MissingPermission", "HandlerLeak"})
public class BluetoothChatService
{
    // Debugging
    static final String TAG = "aj";

    // Member fields
    public BluetoothAdapter bluetoothAdapter;
    // Set once from BluetoothAdapter.getDefaultAdapter() and copied into bluetoothAdapter at the
    // end of the constructor. It is null on a device without Bluetooth, which hasAdapter()
    // reports.
    final BluetoothAdapter adapter;
    public final Handler handler;
    // Holds one of the STATE_ constants. Writes go through setState(), so every change is also
    // posted to handler as message 1.
    int state;

    public StateListener listener = null;
    public String deviceName = "";
    public Callback callback = null;
    private BluetoothDevice connectedDevice = null;

    // Constants that indicate the current connection state
    static final int STATE_NONE = 0;       // we're doing nothing
    static final int STATE_LISTEN = 1;     // now listening for incoming connections
    static final int STATE_CONNECTING = 2; // now initiating an outgoing connection
    static final int STATE_CONNECTED = 3;  // now connected to a remote device

    // While set, write() returns false. It is cleared when the handler processes message 3 or when
    // a write throws.
    AtomicBoolean writePending = new AtomicBoolean(false);

    /**
     * Constructor. Prepares a new Bluetooth session.
     */
    public BluetoothChatService()
    {
        // This field is static and shared by every instance. The accept and connect threads both
        // read it, and both ends must use the same UUID for an RFCOMM connection to be found.
        serviceUuid = SERVICE_UUID;
        adapter = BluetoothAdapter.getDefaultAdapter();
        state = STATE_NONE;

        // The no-argument Handler below binds to the calling thread's Looper, so this check makes
        // every callback run on the main thread.
        if (!AppUtils.isMainThread())
        {
            throw new RuntimeException("This must be invoked by the main thread");
        }

        // Message codes: 1 is a state change (arg1 = new state), 2 a read (arg1 = byte count, obj
        // = buffer), 3 a write (obj = bytes sent), 4 the device name, 5 unable to connect and 6
        // connection lost. Messages are handled in the order they were posted.
        handler = new Handler()
        {
            @Override
            public final void handleMessage(Message msg)
            {
                byte[] writeBuf;

                switch (msg.what)
                {
                    case 1: // state change
                        String.format(Locale.getDefault(), "mBluetoothHandler: MESSAGE_STATE_CHANGE: %d", msg.arg1);
                        switch (msg.arg1)
                        {
                            case STATE_CONNECTED:
                                if (callback != null)
                                {
                                    callback.onConnected();
                                }
                                break;
                            case STATE_CONNECTING:
                                if (callback != null)
                                {
                                    callback.onConnecting();
                                }

                                // give up if still connecting after 40 seconds
                                postDelayed(new Runnable()
                                {
                                    @Override
                                    public final void run()
                                    {
                                        String.format(Locale.getDefault(), "postDelayed::mBluetoothHandler: STATE: %d", getState());

                                        // The state is read again when the timer fires. Only an
                                        // attempt still connecting after the delay is stopped, so
                                        // a connection made in the meantime is left alone.
                                        int state = BluetoothChatService.this.getState();

                                        if (state == STATE_CONNECTING)
                                        {
                                            BluetoothChatService.this.stop();

                                            if (callback != null)
                                            {
                                                callback.onConnectionFailed();
                                            }
                                        }
                                    }
                                }, 40000L);
                                break;
                            case STATE_LISTEN:
                                return;
                            case STATE_NONE:
                                return;
                        }
                        break;
                    case 3: // write
                        writePending.set(false);

                        writeBuf = (byte[]) msg.obj;

                        // construct a string from the buffer
                        String writeMessage = new String(writeBuf);
                        String.format("mBluetoothHandler: MESSAGE_WRITE data=%s", writeMessage);

                        if (callback != null)
                        {
                            return;
                        }
                        break;
                    case 2: // read
                        writeBuf = (byte[]) msg.obj;
                        // Only the first arg1 bytes come from this read. They are decoded with the
                        // platform default charset and are not Base64-decoded.
                        String data = new String(writeBuf, 0, msg.arg1);
                        String.format("mBluetoothHandler: MESSAGE_READ data=%s", data);

                        if (callback != null)
                        {
                            callback.onMessageRead(data);
                        }
                        break;
                    case 4: // device name
                        // save the connected device's name
                        deviceName = msg.getData().getString("device_name");
                        String.format("mBluetoothHandler: MESSAGE_DEVICE_NAME data=%s", deviceName);
                        break;
                    case 5: // unable to connect
                        // reset the state because the connection failed
                        stop();

                        if (callback != null)
                        {
                            callback.onUnableToConnect();
                        }
                        break;
                    case 6: // disconnected
                        String.format(Locale.getDefault(), "mBluetoothHandler: MESSAGE_ONDISCONNECTED service.getState()=%d, MESSAGE_STATE_CHANGE: %d", getState(), msg.arg1);

                        // ConnectedThread sets STATE_NONE before posting this message, so the
                        // state is already NONE when onConnectionLost() runs.
                        if (callback != null)
                        {
                            callback.onConnectionLost();
                        }
                        break;
                }
            }
        };

        bluetoothAdapter = adapter;
    }

    // Synchronized so the field and the queued message change together. Callbacks see the state
    // later, on the handler, so it may already have moved on by then.
    private synchronized void setState(int state)
    {
        this.state = state;
        handler.obtainMessage(1, state, -1).sendToTarget();
    }

    /**
     * Return the current connection state.
     */
    public final synchronized int getState()
    {
        return state;
    }

    ConnectThread connectThread;
    private AcceptThread acceptThread;
    private ConnectedThread connectedThread;
    private static final UUID SERVICE_UUID = UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");
    static UUID serviceUuid;

    /**
     * Start the chat service. Specifically start AcceptThread to begin a session in listening (server) mode.
     */
    public final synchronized void start()
    {
        // cancel any thread attempting to make a connection
        if (connectThread != null)
        {
            connectThread.cancel();
            connectThread = null;
        }
        // cancel any thread currently running a connection
        if (connectedThread != null)
        {
            connectedThread.cancel();
            connectedThread = null;
        }
        // start the thread to listen on a BluetoothServerSocket
        if (acceptThread == null)
        {
            // An accept thread that is already running is reused, so repeated start() calls keep a
            // single listener.
            acceptThread = new AcceptThread();
            acceptThread.start();
        }
        setState(STATE_LISTEN);
    }

    /**
     * Start the ConnectThread to initiate a connection to a remote device.
     * @param device The BluetoothDevice to connect
     */
    public final synchronized void connect(BluetoothDevice device)
    {
        // cancel any thread attempting to make a connection
        if (state == STATE_CONNECTING)
        {
            // An outgoing attempt is cancelled only while connecting. The accept thread keeps
            // running, so an incoming connection can still complete first.
            if (connectThread != null)
            {
                connectThread.cancel();
                connectThread = null;
            }
        }

        // cancel any thread currently running a connection
        if (connectedThread != null)
        {
            connectedThread.cancel();
            connectedThread = null;
        }

        // start the thread to connect with the given device
        connectThread = new ConnectThread(device);
        connectThread.start();
        setState(STATE_CONNECTING);
    }

    /**
     * Start the ConnectedThread to begin managing a Bluetooth connection
     * @param socket The BluetoothSocket on which the connection was made
     * @param device The BluetoothDevice that has been connected
     */
    final synchronized void connected(BluetoothSocket socket, BluetoothDevice device)
    {
        // cancel the thread that completed the connection
        if (connectThread != null)
        {
            // When called from ConnectThread this is already null, so the socket that just
            // connected is not closed here.
            connectThread.cancel();
            connectThread = null;
        }

        // cancel any thread currently running a connection
        if (connectedThread != null)
        {
            connectedThread.cancel();
            connectedThread = null;
        }

        // cancel the accept thread because we only want to connect to one device
        if (acceptThread != null)
        {
            acceptThread.cancel();
            acceptThread = null;
        }

        // start the thread to manage the connection and perform transmissions
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();

        // send the name of the connected device back to the UI Activity
        Message msg = handler.obtainMessage(4);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", device.getName());
        msg.setData(bundle);
        handler.sendMessage(msg);

        // This is posted after the device name message, so deviceName is already set when
        // onConnected() runs.
        setState(STATE_CONNECTED);
    }

    public final boolean isIdle()
    {
        synchronized (this)
        {
            return getState() == STATE_NONE;
        }
    }

    /**
     * Stop all threads
     */
    public final synchronized void stop()
    {
        // A second stop() does nothing, which lets the timeout and failure paths call it without
        // checking first.
        if (getState() == STATE_NONE)
        {
            return;
        }

        if (connectThread != null)
        {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null)
        {
            connectedThread.cancel();
            connectedThread = null;
        }

        if (acceptThread != null)
        {
            acceptThread.cancel();
            acceptThread = null;
        }
        setState(STATE_NONE);
        deviceName = "";
    }

    /**
     * Encodes the data as Base64 and sends it to the other device.
     * @param data The data to be written.
     * @return True if the characters were actually sent/written.
     */
    public final boolean write(String data)
    {
        String.format("sendMessageEncodedBase64: data=%s", data);
        // Encoding happens before the state checks. Base64 turns every 3 input bytes into 4
        // characters, e.g. "hi" (2 bytes) becomes "aGk=" (4). Empty data encodes to an empty
        // string and is rejected below.
        String encodedBase64 = Base64Util.encode(data.getBytes());

        if (getState() != STATE_CONNECTED)
        {
            return false;
        }

        if (encodedBase64.length() <= 0)
        {
            return false;
        }

        // At most one write can be pending; a second call returns false until the first has been
        // echoed through message 3.
        if (writePending.get())
        {
            return false;
        }

        writePending.set(true);
        byte[] bytes = encodedBase64.getBytes();

        ConnectedThread r;
        // Synchronize a copy of the ConnectedThread
        synchronized (this)
        {
            if (state != STATE_CONNECTED)
            {
                writePending.set(false);
                return false;
            }
            // Writing outside the lock keeps a blocking socket write from holding up the accept,
            // connect and connected threads, which need this lock to change state.
            r = connectedThread;
        }

        try
        {
            // Perform the write unsynchronized
            r.outputStream.write(bytes);
            handler.obtainMessage(3, -1, -1, bytes).sendToTarget();
        }
        catch (IOException e)
        {
            // Clearing the flag lets the next write() try again; this call still returns true.
            writePending.set(false);
            Log.logError(TAG, "Exception #1 during write " + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e)
        {
            writePending.set(false);
            Log.logError(TAG, "Exception #2 during write " + e.getMessage());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * This thread runs while listening for incoming connections. It behaves like a server-side client. It runs until a
     * connection is accepted (or until cancelled).
     */
    final class AcceptThread extends Thread
    {
        // The local server socket
        private final BluetoothServerSocket serverSocket;

        AcceptThread()
        {
            BluetoothServerSocket tmp = null;

            // Create a new listening server socket
            try
            {
                // "BluetoothChat" is the service record name. Peers find the service by
                // serviceUuid.
                tmp = adapter.listenUsingRfcommWithServiceRecord("BluetoothChat", serviceUuid);
            }
            catch (IOException e)
            {
                Log.logError(TAG, "listen() failed #1 " + e.getMessage());
                e.printStackTrace();
            }
            catch (Exception e)
            {
                Log.logError(TAG, "listen() failed #2 " + e.getMessage());
                e.printStackTrace();
            }
            serverSocket = tmp;
        }

        @Override
        public final void run()
        {
            setName("BtAcceptThread");
            BluetoothSocket socket;

            // Listen to the server socket if we're not connected
            while (state != STATE_CONNECTED)
            {
                try
                {
                    // This is a blocking call and will only return on a successful connection or an exception
                    socket = serverSocket.accept();
                }
                catch (IOException e)
                {
                    // cancel() closes the server socket, which makes accept() throw; that is the
                    // normal way this loop ends.
                    Log.logError(TAG, "accept() failed #1 (THIS IS OK) " + e.getMessage());
                    e.printStackTrace();
                    break;
                }
                catch (Exception e)
                {
                    Log.logError(TAG, "accept() failed #2 " + e.getMessage());
                    e.printStackTrace();
                    break;
                }

                // If a connection was accepted
                if (socket != null)
                {
                    synchronized (BluetoothChatService.this)
                    {
                        // connected() also cancels a pending outgoing attempt, so an incoming
                        // connection wins over one still in progress.
                        switch (state)
                        {
                            case STATE_LISTEN:
                            case STATE_CONNECTING:
                                // Situation normal. Start the connected thread.
                                connected(socket, socket.getRemoteDevice());
                                break;
                            case STATE_NONE:
                            case STATE_CONNECTED:
                                // Either not ready or already connected. Terminate new socket.
                                try
                                {
                                    socket.close();
                                }
                                catch (IOException e)
                                {
                                    Log.logError(TAG, "Could not close unwanted socket #1 " + e.getMessage());
                                    e.printStackTrace();
                                }
                                catch (Exception e)
                                {
                                    Log.logError(TAG, "Could not close unwanted socket #2 " + e.getMessage());
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        /**
         * This is called with the service lock held. Closing the socket unblocks accept() in
         * run().
         */
        public final void cancel()
        {
            try
            {
                serverSocket.close();
            }
            catch (IOException e)
            {
                Log.logError(TAG, "close() of server failed #1 " + e.getMessage());
                e.printStackTrace();
            }
            catch (Exception e)
            {
                Log.logError(TAG, "close() of server failed #2 " + e.getMessage());
                e.printStackTrace();
            }
        }
    }


    /**
     * This thread runs while attempting to make an outgoing connection with a device. It runs straight through; the
     * connection either succeeds or fails.
     */
    final class ConnectThread extends Thread
    {
        private final BluetoothSocket socket;
        private final BluetoothDevice device;

        ConnectThread(BluetoothDevice device)
        {
            this.device = device;
            BluetoothSocket tmp = null;

            // Get a BluetoothSocket for a connection with the given BluetoothDevice
            try
            {
                tmp = device.createRfcommSocketToServiceRecord(BluetoothChatService.serviceUuid);
            }
            catch (IOException e)
            {
                Log.logError(TAG, "create() failed #1 " + e.getMessage());
                e.printStackTrace();
            }
            catch (Exception e)
            {
                Log.logError(TAG, "create() failed #2 " + e.getMessage());
                e.printStackTrace();
            }
            socket = tmp;
        }

        @Override
        public final void run()
        {
            setName("BtConnectThread");

            // Always cancel discovery before connecting
            adapter.cancelDiscovery();

            // A null socket means creation failed in the constructor. This path reports the
            // failure without restarting the listener.
            if (socket == null)
            {
                Log.logError(TAG, "ERROR! socket is null!");

                setState(STATE_LISTEN);
                Message msg = handler.obtainMessage(5);
                Bundle bundle = new Bundle();
                bundle.putString("toast", "Unable to connect device");
                msg.setData(bundle);
                handler.sendMessage(msg);
                return;
            }

            try
            {
                // Make a connection to the BluetoothSocket
                socket.connect();
            }
            catch (Exception e)
            {
                // This will be run if the above call fails
                Log.logError(TAG, "ERROR! socket error!");

                setState(STATE_LISTEN);
                Message msg = handler.obtainMessage(5);
                Bundle bundle = new Bundle();
                bundle.putString("toast", "Unable to connect device");
                msg.setData(bundle);
                handler.sendMessage(msg);

                try
                {
                    // Close the socket
                    socket.close();
                }
                catch (IOException e1)
                {
                    Log.logError(TAG, "unable to close() socket during connection failure " + e1.getMessage());
                    e1.printStackTrace();
                }

                // Start the service over to restart listening mode
                BluetoothChatService.this.start();
                return;
            }

            // Reset the ConnectThread because we're done
            synchronized (BluetoothChatService.this)
            {
                // This is cleared before calling connected(), which would otherwise cancel this
                // thread and close the socket that just connected.
                connectThread = null;
            }

            // Start the connected thread
            connected(socket, device);
        }

        /**
         * Closing the socket makes a blocking connect() in run() throw, which takes the failure
         * path.
         */
        public final void cancel()
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
                Log.logError(TAG, "close() of connect socket failed #1 " + e.getMessage());
                e.printStackTrace();
            }
            catch (Exception e)
            {
                Log.logError(TAG, "close() of connect socket failed #2 " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * This thread runs during a connection with a remote device. It handles all incoming and outgoing transmissions.
     */
    final class ConnectedThread extends Thread
    {
        private final BluetoothSocket socket;
        private final InputStream inputStream;
        final OutputStream outputStream;

        /**
         * If the streams cannot be obtained they stay null. run() then fails on its first read and
         * reports a lost connection.
         */
        ConnectedThread(BluetoothSocket socket)
        {
            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // Get the BluetoothSocket input and output streams
            try
            {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            }
            catch (IOException e)
            {
                Log.logError(TAG, "temp sockets not created #1 " + e.getMessage());
                e.printStackTrace();
            }
            catch (Exception e)
            {
                Log.logError(TAG, "temp sockets not created #2 " + e.getMessage());
                e.printStackTrace();
            }

            inputStream = tmpIn;
            outputStream = tmpOut;
        }

        @Override
        public final void run()
        {
            // Each read returns at most 1024 bytes and keeps no message boundaries. A 1500-byte
            // transfer may arrive as reads of 1024 and 476 bytes, each posted as a separate
            // message 2.
            byte[] buffer = new byte[1024];
            int bytes;

            // Keep listening to the InputStream while connected
            while (true)
            {
                try
                {
                    // Read from the InputStream
                    bytes = inputStream.read(buffer);

                    // Send the obtained bytes to the UI Activity: a copy, as the next read reuses the
                    // buffer before the handler has run.
                    handler.obtainMessage(2, bytes, -1, Arrays.copyOf(buffer, bytes)).sendToTarget();
                }
                catch (IOException e)
                {
                    Log.logError(TAG, "disconnected #1 " + e.getMessage());
                    e.printStackTrace();

                    // report the lost connection
                    setState(STATE_NONE);
                    Message msg = handler.obtainMessage(6);
                    Bundle bundle = new Bundle();
                    bundle.putString("on_disconnected", "Device connection was lost");
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    break;
                }
                catch (Exception e)
                {
                    Log.logError(TAG, "disconnected #2 " + e.getMessage());
                    e.printStackTrace();

                    // report the lost connection
                    setState(STATE_NONE);
                    Message msg = handler.obtainMessage(6);
                    Bundle bundle = new Bundle();
                    bundle.putString("on_disconnected", "Device connection was lost");
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    break;
                }
            }
        }

        /**
         * Closing the socket unblocks read() in run(), which then sets STATE_NONE and posts
         * message 6.
         */
        public final void cancel()
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
                Log.logError(TAG, "close() of connect socket failed #1 " + e.getMessage());
                e.printStackTrace();
            }
            catch (Exception e)
            {
                Log.logError(TAG, "close() of connect socket failed #2 " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * @return True if there is a Bluetooth adapter and it is enabled.
     */
    public final boolean isBluetoothEnabled()
    {
        // hasAdapter() is checked first, so a device without Bluetooth gives false instead of a
        // NullPointerException.
        return hasAdapter() && bluetoothAdapter.isEnabled();
    }

    // These methods are called from handler, so they run on the main thread.
    public interface Callback
    {
        void onConnected();

        void onConnecting();

        void onConnectionFailed();

        void onUnableToConnect();

        void onConnectionLost();

        void onMessageRead(String data);
    }

    public final boolean isConnected()
    {
        return getState() == STATE_CONNECTED;
    }

    /**
     * Starts an activity that asks the user to enable Bluetooth.
     *
     * @param activity The activity which will handle the activity start.
     */
    public static void requestEnable(Activity activity)
    {
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The result reaches the activity's onActivityResult() with request code 2.
        activity.startActivityForResult(enableIntent, 2);
    }

    /**
     * Starts an activity that can handle the particular intent.
     *
     * @param activity    The activity which will handle the activity start.
     * @param targetClass The class that you intend to start.
     */
    public static void launchActivity(Activity activity, Class<?> targetClass)
    {
        Intent launchIntent = new Intent(activity, targetClass);

        try
        {
            // Request code 1 separates this result from the enable request, which uses 2.
            activity.startActivityForResult(launchIntent, 1);
        }
        catch (ActivityNotFoundException e)
        {
            // If no activity matches the intent, a toast is shown instead of the exception
            // propagating.
            Log.logError(TAG, e.getMessage());
            Toast.makeText(activity, "Integration incomplete!\n\n" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears the listeners and the remembered device.
     */
    public final void reset()
    {
        // Only references are cleared. The state and threads keep running, and later events are
        // dropped while callback is null.
        listener = null;
        callback = null;
        connectedDevice = null;
    }

    /**
     * This function determines whether the device has an adapter or not.
     *
     * @return True if the device has a Bluetooth adapter.
     */
    public final boolean hasAdapter()
    {
        return bluetoothAdapter != null;
    }

    // The setup screen's Bluetooth steps, called from its activity results.
    public interface StateListener
    {
        void onAdapterEnabled();

        void onHostSelf();

        void onDiscoverableDenied();

        void onConnectDevice(String deviceAddress);
    }
}
