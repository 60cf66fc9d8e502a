/*
 * Applies the result of a session query, posted to the main looper by SessionClient.sendQuery.
 * Nothing happens once the context is gone or a registration abort is under way, and a non-200
 * status reports error 1. Otherwise the parsed status drives the session: PENDING schedules
 * another query after the handshake interval, CLOSED and ERROR notify the listener, EXPIRED ends
 * the connection attempt, and ACTIVE copies the session details, checks the cseq and hands the
 * first turn to one side.
 */
package unnamed;

import java.util.Locale;

final class QueryResultTask implements Runnable {
    final SessionClient client;
    final int statusCode;
    final String response;

    QueryResultTask(SessionClient client, int statusCode, String response) {
        this.client = client;
        this.statusCode = statusCode;
        this.response = response;
    }

    @Override
    public final void run() {
        synchronized (this) {
            if (this.client.getContext() == null) {
                return;
            }
            Object[] args = {this.client.registerUrl, Integer.valueOf(this.statusCode), this.response};
            String.format(Locale.getDefault(), "QuerySession: url='%s', status_code=%d, last_output=%s", args);
            // While aborting, the response is dropped without touching the status or the listener,
            // so an aborted registration cannot later turn active.
            if (this.client.aborting) {
                Object[] abortArgs = {this.client.abortReason};
                String.format("QuerySession: is_aborting, reason: %s", abortArgs);
            } else if (this.statusCode != 200) {
                if (this.client.listener != null) {
                    this.client.listener.onError(1, "ERROR_GENERIC");
                }
            } else {
                this.client.lastResponse = new ResponseParser(this.response);
                this.client.sessionStatus = this.client.lastResponse.getValue("status");
                Object[] statusArgs = {this.client.sessionStatus};
                String.format("QuerySession: session_status=%s", statusArgs);
                // Only an exact PENDING repeats the query; the loop continues until the server
                // reports another status or sendQuery itself stops on aborting, closing or a lost
                // context.
                if (this.client.sessionStatus.equals("PENDING")) {
                    this.client.scheduleAction(1, this.client.handshakePoolInterval);
                } else {
                    // CLOSED and ERROR are matched as substrings, so any status containing either
                    // word lands here before the exact ACTIVE and EXPIRED checks.
                    if (this.client.sessionStatus.contains("CLOSED")) {
                        if (this.client.listener != null) {
                            this.client.listener.onClosed();
                            return;
                        }
                        return;
                    }
                    if (this.client.sessionStatus.contains("ERROR")) {
                        if (this.client.listener != null) {
                            this.client.listener.onError(16, "ERROR_GENERIC");
                            return;
                        }
                        return;
                    }
                    if (this.client.sessionStatus.equals("ACTIVE") || this.client.sessionStatus.equals("EXPIRED")) {
                        this.client.connecting = false;
                        if (this.client.sessionStatus.equals("EXPIRED")) {
                            if (this.client.listener != null) {
                                this.client.listener.onExpired();
                            }
                            return;
                        }
                        if (this.client.sessionStatus.equals("ACTIVE")) {
                            this.client.cseq = this.client.lastResponse.getValue("cseq");
                            this.client.country = this.client.lastResponse.getValue("country");
                            this.client.username = this.client.lastResponse.getValue("username");
                            this.client.remoteAvatar = this.client.lastResponse.getValue("remote_avatar");
                            try {
                                // goptions is dash separated and written into options from index
                                // 0, e.g. "11-0-1" sets the first three entries and keeps the
                                // rest. A non-number, or more parts than the array holds, throws,
                                // is caught and logged, and leaves the entries already written in
                                // place.
                                if (this.client.lastResponse.getValue("goptions").length() > 0) {
                                    String[] split = this.client.lastResponse.getValue("goptions").split("-");
                                    for (int i = 0; i < split.length; i++) {
                                        this.client.options[i] = Integer.parseInt(split[i]);
                                    }
                                }
                            } catch (Exception e) {
                                Log.logError(SessionClient.TAG, "QuerySession: Error parsing goptions!");
                            }
                            Object[] optionArgs = {this.client.getOptionsString()};
                            String.format("QuerySession::options: buff=%s", optionArgs);
                            // The hand counter restarts for the newly active session before the
                            // turn is decided.
                            this.client.handCounter = 0;
                            // An empty cseq is fatal: the listener gets error 17 and the session
                            // is closed with a reason, so no turn callback follows.
                            if (this.client.cseq.length() == 0) {
                                Log.logError(SessionClient.TAG, "QuerySession: FATAL ERROR!! Server forgot to send cseq!");
                                if (this.client.listener != null) {
                                    this.client.listener.onError(17, "MISSING_CSEQ");
                                }
                                this.client.closeSession("ERR_MISSING_CSEQ");
                                return;
                            }
                            if (this.client.listener != null) {
                                this.client.listener.onRegistered();
                            }
                            this.client.rlDataStore.trackBegin(this.client.sessionId);
                            // When the other side moves first the listener is told and polling for
                            // its move starts after dataPoolInterval ms; otherwise only onMyTurn
                            // is signalled.
                            if (!this.client.isFirstMove()) {
                                if (this.client.listener != null) {
                                    this.client.listener.onOpponentTurn();
                                }
                                this.client.scheduleAction(2, this.client.dataPoolInterval);
                            } else if (this.client.listener != null) {
                                this.client.listener.onMyTurn();
                            }
                        }
                    } else {
                        Log.logError(SessionClient.TAG, "QuerySession: WARN! status not handled!");
                        if (this.client.listener != null) {
                            this.client.listener.onError(2, "ERROR_GENERIC");
                        }
                    }
                }
            }
        }
    }
}
