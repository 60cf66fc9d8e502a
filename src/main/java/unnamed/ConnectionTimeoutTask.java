/*
 * When run, ends a wait for an incoming Bluetooth connection by stopping the service and reporting
 * failure, unless the service is connected by then.
 */
package unnamed;

public final class ConnectionTimeoutTask implements Runnable
{
    final BluetoothChatService service;

    public ConnectionTimeoutTask(BluetoothChatService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {
        new StringBuilder().append("waitForIncomingConnection::postDelayed: STATE: ").append(service.getState());

        // Listening and idle both count as failure here.
        if (service.getState() != BluetoothChatService.STATE_CONNECTED)
        {
            service.stop();

            if (service.callback != null)
            {
                service.callback.onConnectionFailed();
            }
        }
    }
}
