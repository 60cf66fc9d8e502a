/*
 * Every event of an online match that SessionClient reports: registration, turns, moves, wait and
 * move timers, the session ending, and errors with a code and message.
 */
package unnamed;

/**
 * What SessionClient reports to the game during an online match; called on the main thread.
 */
public interface GameCallbacks {
    void onRegisterStart();

    /** Paired: the session is ACTIVE. */
    void onRegistered();

    void onMyTurn();

    void onOpponentTurn();

    void onMoveSent();

    /** The opponent's move, as the other side sent it. */
    void onOpponentMove(String data);

    void onRestartMatch();

    /** Polls left before the opponent is given up. */
    void onWaitTick(int remaining);

    /** Seconds left to move. */
    void onTimeLeft(int remaining);

    void onChronoExpired();

    void onExpired();

    void onClosed();

    void onError(int code, String message);
}
