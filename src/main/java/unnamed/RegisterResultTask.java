/*
 * Applies the registration response on the main thread, posted by SessionClient.sendRegister. A
 * 200 response stores the session id and status, then the status picks the path: failure statuses
 * report an error and end connecting, PENDING updates the timers and starts the query loop, and
 * ACTIVE loads the session details and starts the match for whichever side moves first. A non-200
 * status, including the status 0 left after the retries run out, reports REGISTER_FAILED and
 * releases the wake lock.
 */
package unnamed;

final class RegisterResultTask implements Runnable {
    final SessionClient client;
    final int statusCode;
    final String response;

    RegisterResultTask(SessionClient client, int statusCode, String response) {
        this.client = client;
        this.statusCode = statusCode;
        this.response = response;
    }

    @Override
    public final void run() {
        synchronized (this) {
            if (this.statusCode == 200) {
                Object[] args = {true, this.client.registerUrl, this.response};
                String.format("Register::ret=%s, url='%s', last_output=%s", args);
                this.client.lastResponse = new ResponseParser(this.response);
                this.client.sessionId = this.client.lastResponse.getValue("session_id");
                this.client.sessionStatus = this.client.lastResponse.getValue("status");
                Object[] statusArgs = {this.client.sessionStatus};
                String.format("Register::session_status: [%s]", statusArgs);
                String errorText = this.client.lastResponse.getValue("error_text");
                // An empty status counts as a failed registration with the same error code, 6, as
                // a non-200 reply.
                if (this.client.sessionStatus.equals("")) {
                    if (this.client.listener != null) {
                        this.client.listener.onError(6, "REGISTER_FAILED");
                    }
                    this.client.connecting = false;
                } else if (this.client.sessionStatus.equals("REGISTER_ERROR")) {
                    if (this.client.listener != null) {
                        this.client.listener.onError(7, "REGISTER_ERROR");
                    }
                    this.client.connecting = false;
                } else if (this.client.sessionStatus.startsWith("INVALID")) {
                    this.client.connecting = false;
                } else if (this.client.sessionStatus.equals("ERROR")) {
                    if (this.client.listener != null) {
                        this.client.listener.onError(8, errorText);
                    }
                    this.client.connecting = false;
                } else if (this.client.sessionStatus.equals("UNAVAILABLE")) {
                    if (this.client.listener != null) {
                        this.client.listener.onError(3, "SERVER_UNAVAILABLE");
                    }
                    this.client.connecting = false;
                } else if (this.client.sessionStatus.equals("PENDING")) {
                    // Server timer values are applied before the first query is scheduled, so the
                    // handshake interval used here can already be the server's.
                    this.client.updateTimers();
                    this.client.scheduleAction(1, this.client.handshakePoolInterval);
                } else if (this.client.sessionStatus.equals("ACTIVE")) {
                    this.client.connecting = false;
                    this.client.handCounter = 0;
                    this.client.canPlay = true;
                    // updateTimers reads lastResponse, so it has to run after lastResponse was
                    // replaced above.
                    this.client.updateTimers();
                    this.client.cseq = this.client.lastResponse.getValue("cseq");
                    this.client.country = this.client.lastResponse.getValue("country");
                    this.client.username = this.client.lastResponse.getValue("username");
                    this.client.remoteAvatar = this.client.lastResponse.getValue("remote_avatar");
                    try {
                        // Here the key is looked for anywhere in the raw response text; the split
                        // values fill options from index 0, and a parse failure is only logged,
                        // keeping the entries already written.
                        if (this.response.contains("goptions")) {
                            String[] split = this.client.lastResponse.getValue("goptions").split("-");
                            for (int i = 0; i < split.length; i++) {
                                this.client.options[i] = Integer.parseInt(split[i]);
                            }
                        }
                    } catch (Exception e) {
                        Object[] errorArgs = {e.getMessage()};
                        String.format("Register: ERR: %s", errorArgs);
                    }
                    Object[] optionArgs = {this.client.getOptionsString()};
                    String.format("Register: options: buff=%s", optionArgs);
                    if (this.client.listener != null) {
                        this.client.listener.onRegistered();
                    }
                    this.client.rlDataStore.trackBegin(this.client.sessionId);
                    // The side that moves first starts its own chrono, which counts down
                    // chronoPoolTimeout / chronoPoolInterval ticks; the other side polls for the
                    // opponent's move after dataPoolInterval ms.
                    if (this.client.isFirstMove()) {
                        this.client.startChrono();
                        if (this.client.listener != null) {
                            this.client.listener.onMyTurn();
                        }
                    } else {
                        if (this.client.listener != null) {
                            this.client.listener.onOpponentTurn();
                        }
                        this.client.scheduleAction(2, this.client.dataPoolInterval);
                    }
                }
            } else {
                Log.logError(SessionClient.TAG, String.format("Register::url='%s', last_output=%s", this.client.registerUrl, this.response));
                if (this.client.listener != null) {
                    this.client.listener.onError(6, "REGISTER_FAILED");
                }
                this.client.connecting = false;
                // The wake lock taken in SessionClient.register is released on this failure
                // branch; the success paths leave it held for the match.
                AppUtils.releaseWakeLock(this.client.wakeLock);
            }
        }
    }
}
