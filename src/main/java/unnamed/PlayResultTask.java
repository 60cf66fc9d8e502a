/*
 * Handles the outcome of a move upload on the main thread. A 200 status advances the hand counter,
 * resets the move chrono and, when a reply is expected, starts polling for the opponent's answer;
 * any other status reports error 4 and closes the session only once the chrono budget is spent. A
 * sent restart command also flips the rematch flag and re-queries the session.
 */
package unnamed;

import java.util.Locale;

final class PlayResultTask implements Runnable {
    final SessionClient client;
    final int statusCode;
    final String response;

    PlayResultTask(SessionClient client, int statusCode, String response) {
        this.client = client;
        this.statusCode = statusCode;
        this.response = response;
    }

    @Override
    public final void run() {
        synchronized (this) {
            boolean chronoExpired = true;
            boolean success = this.statusCode == 200;
            if (!success) {
                Object[] args = {false, this.response};
                String.format("SendGameData_async_Callback: is_success=%s, response=%s", args);
            }
            if (this.client.getContext() == null) {
                return;
            }
            if (!success) {
                // The chrono budget is chronoPoolTimeout / chronoPoolInterval ticks, 17 with the
                // 17000 and 1000 ms defaults; below that the error is reported but the session
                // stays open.
                if (this.client.chronoCounter < this.client.chronoPoolTimeout / this.client.chronoPoolInterval) {
                    chronoExpired = false;
                }
                if (chronoExpired) {
                    this.client.closeSession("ERR_SEND_GAME_DATA_FAILED");
                }
                if (this.client.listener != null) {
                    this.client.listener.onError(4, "SEND_GAME_DATA_FAILED");
                    return;
                }
                return;
            }
            if (this.client.listener != null) {
                this.client.listener.onMoveSent();
            }
            this.client.canPlay = false;
            this.client.handCounter++;
            if (this.client.expectReply) {
                this.client.pollUserResponse();
            }
            this.client.chronoCounter = 0;
            // The cseq for the restarted match is read from this play response, after the new
            // query has been sent.
            if (this.client.cardData.startsWith("CMD:R:")) {
                this.client.rivincita = !this.client.rivincita;
                this.client.sendQuery();
                this.client.cseq = new ResponseParser(this.response).getValue("cseq");
                Object[] cseqArgs = {Integer.valueOf(this.client.handCounter), this.client.cseq};
                String.format(Locale.getDefault(), "SendGameData_async_Callback: hand_counter=%d, cseq=%s", cseqArgs);
            }
        }
    }
}
