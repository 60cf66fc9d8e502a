/*
 * Drives one multiplayer match over HTTP: register posts the player's details and, through
 * RegisterResultTask and QueryResultTask, follows the session until it turns ACTIVE; moves go out
 * with sendGameData and the opponent's moves arrive by polling a per-hand session file. Every
 * network callback posts its result to the main looper, where the result tasks and
 * handleUserResponse update shared fields such as sessionStatus, handCounter, cseq, rivincita and
 * the poll and chrono counters. A local chrono limits the player's own move time, a poll counter
 * limits the wait for the opponent, and closeSession or release end the match. A live context must
 * be set before any request is made.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.application.common.exceptions.AppError;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class SessionClient {
    static final String TAG = "ch";
    /**
     * Shared by every instance and recomputed by updateTimers as (chronoPoolTimeout / 10000) * 4,
     * e.g. 4 for 17000 ms.
     */
    public static int restartTimeout = 4;
    /**
     * Held weakly; many methods quietly return once the context has been collected or cleared by
     * release.
     */
    protected WeakReference<Context> contextRef;
    boolean debug;
    GameCallbacks listener;
    protected String registerUrl;
    private String playUrl;
    private String sessionUrl;
    public String mpInfoUrl;
    PowerManager.WakeLock wakeLock;
    public ResponseParser lastResponse;
    public String appId;
    public String version;
    public String sessionId;
    String sessionStatus;
    public String cseq;
    String country;
    public String username;
    String remoteAvatar;
    /**
     * Game options sent as a dash-joined string; the constructor default has ten entries, and
     * register replaces the whole array with the caller's.
     */
    public int[] options;
    int attemptCount;
    boolean canPlay;
    /**
     * Counts hands sent and received; it is part of each play request and names the session file
     * polled for the opponent's move.
     */
    int handCounter;
    public String userId;
    private int robotFlag;
    private String userName;
    public String cardData;
    public boolean expectReply;
    /**
     * Set by closeSession; stops queries and polls and silences the close and wait-tick callbacks
     * in handleUserResponse.
     */
    private boolean closing;
    /**
     * Set by abortRegister and cleared by register; while set, queries stop and query results are
     * dropped.
     */
    boolean aborting;
    String abortReason;
    public boolean chronoActive;
    /**
     * Rematch flag; toggled on each restart command and inverts which side isFirstMove picks.
     */
    public boolean rivincita;
    private String fbName;
    public String fbOpponent;
    public String fbMyId;
    public String fbMyName;
    public String directId;
    public String directKey;
    /**
     * True from register until the registration or a query result settles it, and read by
     * isInProgress.
     */
    boolean connecting;
    /**
     * Polls made while waiting for the opponent; reset on a received move or on timeout.
     */
    private int dataPoolCount;
    int dataPoolInterval;
    private int dataPoolTimeout;
    int handshakePoolInterval;
    /**
     * Ticks spent on the player's own move, shared by the chrono task and by sendPlay's retry
     * loop, so upload retries use up the same time budget.
     */
    int chronoCounter;
    int chronoPoolInterval;
    int chronoPoolTimeout;
    public Handler handler;
    /**
     * Marks an outstanding session-file GET so the next poll does not start another one.
     */
    AtomicBoolean browserBusy;
    SessionTracker rlDataStore;
    private final Runnable chronoTask;
    /**
     * Unix seconds when the current direct-link wait began; 0 means no wait is pending.
     */
    public AtomicLong directLinkTime;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Sets defaults (chrono budget 17000 / 1000 = 17 ticks, poll timeout 30000 / 2000 = 15 polls
     * until updateTimers changes them), then reads the service URLs from resources. The context
     * must be non-null because it is dereferenced at once, and the Handler binds to the calling
     * thread's looper.
     */
    public SessionClient(Context context, GameCallbacks callbacks) {
        this.handler = null;
        this.rivincita = false;
        this.listener = null;
        this.sessionId = "";
        this.sessionStatus = "";
        this.username = "Briscolo";
        this.remoteAvatar = null;
        this.options = new int[]{11, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        this.cseq = "";
        this.abortReason = "";
        this.chronoActive = false;
        this.fbMyId = "0";
        this.fbOpponent = "0";
        this.fbMyName = "";
        this.fbName = "";
        this.directId = "0";
        this.directKey = "";
        this.connecting = false;
        this.appId = "0";
        this.version = "0";
        this.userId = "";
        this.debug = false;
        this.wakeLock = null;
        this.expectReply = false;
        this.robotFlag = 0;
        this.country = "EU";
        this.attemptCount = 0;
        this.browserBusy = new AtomicBoolean(false);
        this.canPlay = false;
        this.aborting = false;
        this.closing = false;
        this.handCounter = 0;
        this.cardData = "";
        this.rlDataStore = null;
        this.userName = "";
        this.lastResponse = null;
        this.dataPoolCount = 0;
        this.dataPoolInterval = 2000;
        this.dataPoolTimeout = 30000;
        this.handshakePoolInterval = 2000;
        this.chronoCounter = 0;
        this.chronoPoolInterval = 1000;
        this.chronoPoolTimeout = 17000;
        // Re-posts itself every chrono interval while the session is active and the chrono runs
        this.chronoTask = new Runnable() {
            @Override
            public final void run() {
                // Even when this check fails and no further run is posted, onChronoTick below
                // still runs once for this pass.
                if (SessionClient.this.isSessionActive() && SessionClient.this.chronoActive) {
                    if (SessionClient.this.handler != null) {
                        SessionClient.this.handler.postDelayed(this, SessionClient.this.chronoPoolInterval);
                    }
                } else {
                    Object[] args = {Boolean.valueOf(SessionClient.this.isSessionActive()), Boolean.valueOf(SessionClient.this.chronoActive)};
                    String.format("mtimeHandler:: IsSessionActive=%s, m_is_mychrono_active=%s", args);
                }
                SessionClient.this.onChronoTick();
            }
        };
        this.directLinkTime = new AtomicLong(0L);
        this.contextRef = new WeakReference<>(null);
        setContext(context);
        this.listener = callbacks;
        this.closing = false;
        this.rivincita = false;
        this.handler = new Handler();
        Context appContext = getContext();
        this.registerUrl = appContext.getString(ResourceIds.ResourceStrings.mp_base_register_url);
        this.playUrl = appContext.getString(ResourceIds.ResourceStrings.mp_base_play_url);
        this.sessionUrl = appContext.getString(ResourceIds.ResourceStrings.mp_base_session_url);
        this.mpInfoUrl = appContext.getString(ResourceIds.ResourceStrings.mp_base_mp_info_url);
        // The tracker's encoded data travels with every registration attempt as rldata.
        this.rlDataStore = new SessionTracker(getContext());
        Object[] args = {this.rlDataStore.getEncodedData()};
        String.format("rldata: %s", args);
    }

    /**
     * Restarts the move chrono: the counter goes to 0 and the first run of chronoTask ticks it to
     * 1 right away, then again every chronoPoolInterval ms while the session stays ACTIVE and
     * chronoActive stays set.
     */
    public final void startChrono() {
        this.chronoCounter = 0;
        this.chronoActive = true;
        this.chronoTask.run();
    }

    public final void setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    final Context getContext() {
        return this.contextRef.get();
    }

    /**
     * Detaches the client: with the handler, context and listener cleared, scheduled actions are
     * no longer posted, most requests return before sending and no callbacks reach the old
     * listener. The wake lock is released here as well.
     */
    public final void release() {
        this.listener = null;
        this.rlDataStore = null;
        setContext(null);
        this.handler = null;
        AppUtils.releaseWakeLock(this.wakeLock);
        this.wakeLock = null;
    }

    /**
     * A name counts only when it is non-null, not the literal string "null", and longer than two
     * characters; isMyFbIdValid and isOpponentValid use the same rule, so the default "0" ids are
     * invalid.
     */
    private boolean hasUserName() {
        return (this.userName == null || this.userName.equals("null") || this.userName.length() <= 2) ? false : true;
    }

    public final void setUserName(String name) {
        this.userName = name;
        if (hasUserName()) {
            Object[] args = {name};
            String.format("setUserName: m_user_name=%s", args);
        } else {
            Object[] warnArgs = {name};
            String.format("setUserName: WARN! m_user_name=%s", warnArgs);
        }
    }

    public final void setMyFbId(String id) {
        this.fbMyId = id;
        Object[] args = {id};
        String.format("setMyFbId: id=%s", args);
    }

    public final boolean isMyFbIdValid() {
        return (this.fbMyId == null || this.fbMyId.equals("null") || this.fbMyId.length() <= 2) ? false : true;
    }

    public final boolean isOpponentValid() {
        return (this.fbOpponent == null || this.fbOpponent.equals("null") || this.fbOpponent.length() <= 2) ? false : true;
    }

    public final void setFbOpponent(String opponent) {
        this.fbOpponent = opponent;
        Object[] args = {opponent};
        String.format("setFbOpponent: opponent=%s", args);
    }

    public final void setDirectOpponentId(String opponentId) {
        // Surrounding spaces are trimmed; a null id stays null.
        this.directId = opponentId != null ? opponentId.trim() : null;
        Object[] args = {opponentId};
        String.format("setDirectOpponentId: %s", args);
    }

    public final void setAppIdAndVersion(String appId, String version) {
        this.appId = appId;
        this.version = version;
    }

    /**
     * No separator is inserted, so the base has to end in one already; an empty base is logged and
     * leaves all URLs unchanged, and mpInfoUrl always keeps its resource value.
     */
    public final void setBaseHost(String baseHost) {
        if (baseHost.length() > 0) {
            this.registerUrl = baseHost + "mp.php";
            this.playUrl = baseHost + "mp.php";
            this.sessionUrl = baseHost + "sessions";
            new StringBuilder("SetBaseHost:: base_register_url: ").append(this.registerUrl);
            new StringBuilder("SetBaseHost:: base_play_url: ").append(this.playUrl);
            new StringBuilder("SetBaseHost:: base_session_url: ").append(this.sessionUrl);
            return;
        }
        Log.logError(TAG, "SetBaseHost: ERR: Invalid value: " + baseHost);
    }

    // action 1 queries the session, action 2 polls the opponent's response
    void scheduleAction(final int action, long delay) {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                switch (action) {
                    case 1:
                        sendQuery();
                        return;
                    case 2:
                        pollUserResponse();
                        return;
                    default:
                        return;
                }
            }
        };
        // After release the handler is null and the action is silently dropped.
        if (this.handler != null) {
            this.handler.postDelayed(runnable, delay);
        }
    }

    /**
     * Exact match on ACTIVE, so EXPIRED and CLOSED both count as inactive.
     */
    public final boolean isSessionActive() {
        return this.sessionStatus.equals("ACTIVE");
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        Object[] args = {sessionId};
        String.format("setSessionId:: session_id=%s", args);
    }

    public final void setRivincitaMode(boolean rivincita) {
        Object[] args = {Boolean.valueOf(rivincita), Boolean.valueOf(this.rivincita)};
        String.format("setRivincitaMode: %s (current: %s)", args);
        this.rivincita = rivincita;
    }

    /**
     * Polls left before the opponent wait times out, e.g. 17 - 5 = 12 after five misses with a
     * 34000 ms timeout and 2000 ms interval; this is the value passed to onWaitTick.
     */
    public final int getPoolRemaining() {
        return maxPoolCount() - this.dataPoolCount;
    }

    private int maxPoolCount() {
        return this.dataPoolTimeout / this.dataPoolInterval;
    }

    /**
     * Each request gets its own HttpClient with 7000 ms connect and read timeouts and the client's
     * debug flag.
     */
    private HttpClient newRequest() {
        HttpClient httpClient = new HttpClient(getContext());
        httpClient.connectTimeout = 7000;
        httpClient.readTimeout = 7000;
        httpClient.debug = this.debug;
        return httpClient;
    }

    /**
     * Cancels a registration in progress: setting aborting makes sendQuery stop and
     * QueryResultTask drop results, and the server is told with register_cancel. The wake lock is
     * released only when the cancel request succeeds.
     */
    public final void abortRegister(String reason) {
        if (!this.connecting) {
            String.format("AbortRegister: WARN! Session in not in connecting mode! {%s}", this.sessionId);
        }
        Object[] args = {reason};
        String.format("AbortRegister: %s", args);
        this.connecting = false;
        this.aborting = true;
        this.abortReason = reason;
        HashMap hashMap = new HashMap();
        hashMap.put("a", "register_cancel");
        hashMap.put("reason", reason);
        hashMap.put("session_id", this.sessionId);
        hashMap.put("user_id", "" + this.userId);
        hashMap.put("fb_id", this.fbOpponent);
        hashMap.put("app_id", this.appId);
        hashMap.put("v", this.version);
        newRequest().makePost(this.registerUrl, hashMap, new AuthListener() {
            @Override
            public void onSuccess(int statusCode, String response) {
                AppUtils.releaseWakeLock(SessionClient.this.wakeLock);
            }

            @Override
            public void onFailure(int statusCode) {
            }
        });
    }

    /**
     * Starts a registration: stores the caller's ids and options, clears any earlier abort, resets
     * the attempt count so sendRegister gets three tries, and acquires a wake lock before the
     * first request.
     */
    public final void register(String userId, String directId, String directKey, int[] options) {
        this.options = options;
        this.userId = userId;
        this.directId = directId;
        this.directKey = directKey;
        this.aborting = false;
        this.abortReason = "";
        this.attemptCount = 0;
        if (this.listener != null) {
            this.listener.onRegisterStart();
        }
        Object[] args = {userId, this.fbOpponent, this.fbMyId, this.directId, this.directKey};
        String.format("Register::user_id=%s, opponent=%s, m_fb_my_id=%s, direct_id=%s, direct_key=%s", args);
        Object[] tagArgs = new Object[3];
        tagArgs[0] = getContext().getPackageName();
        tagArgs[1] = getClass().getSimpleName();
        // The wake-lock tag is package::ClassName_ followed by five random characters from a
        // 62-character alphabet, giving each registration its own tag.
        SecureRandom secureRandom = new SecureRandom();
        StringBuilder sb = new StringBuilder(5);
        for (int i = 0; i < 5; i++) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".charAt(secureRandom.nextInt(62)));
        }
        tagArgs[2] = sb.toString();
        String wakeLockTag = String.format("%s::%s_%s", tagArgs);
        // A lock still held from an earlier registration is reused rather than acquiring a second
        // one.
        if (this.wakeLock == null || !this.wakeLock.isHeld()) {
            this.wakeLock = AppUtils.acquireWakeLock(getContext(), wakeLockTag);
        }
        this.connecting = true;
        sendRegister();
    }

    /**
     * Sends one registration attempt; each call, retries included, increments attemptCount and
     * resends the current cseq, options and tracker data.
     */
    private void sendRegister() {
        if (this.contextRef == null || this.contextRef.get() == null) {
            return;
        }
        this.attemptCount++;
        Object[] args = {Integer.valueOf(this.attemptCount), getOptionsString(), this.cseq};
        String.format(Locale.getDefault(), "Register_doInBackground: attempt=%d, options: buff=%s, cseq=%s", args);
        Map<String, String> standardParameters = getStandardParameters();
        standardParameters.put("a", "register");
        standardParameters.put("gvc", "" + AppUtils.getAppVersionCode(getContext()));
        standardParameters.put("cseq", this.cseq);
        standardParameters.put("goptions", getOptionsString());
        standardParameters.put("rldata", this.rlDataStore.getEncodedData());
        if (this.robotFlag == 1) {
            standardParameters.put("is_robot", "" + this.robotFlag);
        }
        newRequest().makePost(this.registerUrl, standardParameters, new AuthListener() {
            @Override
            public void onSuccess(int statusCode, String response) {
                if (SessionClient.this.debug) {
                    Object[] successArgs = {Integer.valueOf(statusCode)};
                    String.format(Locale.getDefault(), "Register_doInBackground::onSuccess: status_code=%d", successArgs);
                }
                new Handler(Looper.getMainLooper()).post(new RegisterResultTask(SessionClient.this, statusCode, response));
            }

            @Override
            public void onFailure(int statusCode) {
                if (SessionClient.this.debug) {
                    Object[] failureArgs = {Integer.valueOf(statusCode), Integer.valueOf(SessionClient.this.attemptCount)};
                    String.format(Locale.getDefault(), "Register_doInBackground::onFailure: status_code=%d, attempt=%d", failureArgs);
                }
                // Retry up to three attempts when no HTTP status was received
                if (statusCode != 0 || SessionClient.this.attemptCount >= 3) {
                    // A real HTTP error, or a third failure without one, goes straight to
                    // RegisterResultTask with an empty body, which reports REGISTER_FAILED.
                    new Handler(Looper.getMainLooper()).post(new RegisterResultTask(SessionClient.this, statusCode, ""));
                    return;
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public final void run() {
                        synchronized (this) {
                            SessionClient.this.sendRegister();
                        }
                    }
                };
                // The retry is posted to the main looper with no delay.
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        });
    }

    /**
     * Joins options with dashes and no trailing dash, e.g. {11, 0, 2} gives "11-0-2"; an empty
     * array gives an empty string.
     */
    public final String getOptionsString() {
        String str = "";
        for (int i = 0; i < this.options.length; i++) {
            str = str + this.options[i];
            if (i < this.options.length - 1) {
                str = str + "-";
            }
        }
        return str;
    }

    /**
     * Applies server timer values from lastResponse; missing, zero or negative values keep the
     * current ones, and a non-numeric value throws NumberFormatException out of this method.
     */
    final void updateTimers() {
        String dataPoolValue = this.lastResponse.getValue("data_pool_interval");
        String chronoTimeoutValue = this.lastResponse.getValue("chrono_pool_timeout");
        String handshakeValue = this.lastResponse.getValue("handshake_pool_interval");
        int newHandshakeInterval = -1;
        int newDataPoolInterval = dataPoolValue.length() > 0 ? Integer.parseInt(dataPoolValue) : -1;
        int newChronoTimeout = chronoTimeoutValue.length() > 0 ? Integer.parseInt(chronoTimeoutValue) : -1;
        if (handshakeValue.length() > 0) {
            newHandshakeInterval = Integer.parseInt(handshakeValue);
        }
        if (newDataPoolInterval > 0) {
            this.dataPoolInterval = newDataPoolInterval;
        }
        if (newChronoTimeout > 0) {
            this.chronoPoolTimeout = newChronoTimeout;
        }
        if (newHandshakeInterval > 0) {
            this.handshakePoolInterval = newHandshakeInterval;
        }
        // Integer division: with chronoPoolTimeout 17000, restartTimeout = (17000 / 10000) * 4 =
        // 4, and any timeout under 10000 ms gives 0.
        restartTimeout = (this.chronoPoolTimeout / 10000) * 4;
        // The poll timeout scales with both timers, e.g. 17000 * 2000 / 1000 = 34000 ms, which
        // allows 34000 / 2000 = 17 opponent polls.
        this.dataPoolTimeout = (this.chronoPoolTimeout * this.dataPoolInterval) / 1000;
        Object[] args = {Integer.valueOf(newDataPoolInterval), Integer.valueOf(newChronoTimeout), Integer.valueOf(newHandshakeInterval), Integer.valueOf(restartTimeout)};
        String.format(Locale.getDefault(), "setGameTimers: [%d/%d/%d] RESTART_TIMEOUT=%d", args);
    }

    /**
     * Queries the session status; results and failures both go to QueryResultTask, a failure with
     * an empty body and its own status code. Returns without a request while aborting, closing or
     * without a context, which also ends the PENDING query loop.
     */
    final void sendQuery() {
        if (this.aborting || this.closing || getContext() == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("a", "query");
        hashMap.put("session_id", this.sessionId);
        hashMap.put("user_id", "" + this.userId);
        hashMap.put("fb_id", this.fbOpponent);
        hashMap.put("app_id", this.appId);
        hashMap.put("v", this.version);
        hashMap.put("ct", "" + NetworkUtils.getConnectionType(getContext()));
        newRequest().makePost(this.registerUrl, hashMap, new AuthListener() {
            @Override
            public void onSuccess(int statusCode, String response) {
                new Handler(Looper.getMainLooper()).post(new QueryResultTask(SessionClient.this, statusCode, response));
            }

            @Override
            public void onFailure(int statusCode) {
                new Handler(Looper.getMainLooper()).post(new QueryResultTask(SessionClient.this, statusCode, ""));
            }
        });
    }

    /**
     * Uploads a move: the own chrono is stopped, and the data and reply flag are kept because
     * sendPlay's retries and PlayResultTask read them later.
     */
    public final void sendGameData(String data, boolean expectReply) {
        Object[] args = {data, Boolean.valueOf(expectReply)};
        String.format("SendGameData: data=%s, ExpectReply=%s", args);
        this.chronoActive = false;
        this.cardData = data;
        this.expectReply = expectReply;
        sendPlay();
    }

    /**
     * Posts the move with the current hand counter. A failed call is retried every
     * chronoPoolInterval ms, each retry adding one chrono tick, until the chrono budget is spent;
     * then PlayResultTask receives the failure. For example, with 17 ticks and 10 already used, up
     * to 7 retries follow.
     */
    public final void sendPlay() {
        if (getContext() == null) {
            return;
        }
        String userIdValue = "" + this.userId;
        HashMap hashMap = new HashMap();
        hashMap.put("a", "play");
        hashMap.put("app_id", this.appId);
        hashMap.put("v", this.version);
        hashMap.put("card_id", this.cardData);
        hashMap.put("user_id", userIdValue);
        hashMap.put("session_id", this.sessionId);
        hashMap.put("hand_counter", "" + this.handCounter);
        newRequest().makePost(this.playUrl, hashMap, new AuthListener() {
            @Override
            public void onSuccess(int statusCode, String response) {
                Object[] args = {SessionClient.this.cardData, Integer.valueOf(SessionClient.this.handCounter), Integer.valueOf(statusCode)};
                String.format(Locale.getDefault(), "SendGameData_async::onSuccess: card_id=%s, hand_counter=%d, status_code=%d", args);
                new Handler(Looper.getMainLooper()).post(new PlayResultTask(SessionClient.this, statusCode, response));
            }

            @Override
            public void onFailure(int statusCode) {
                boolean chronoExpired = SessionClient.this.chronoCounter >= SessionClient.this.chronoPoolTimeout / SessionClient.this.chronoPoolInterval;
                Object[] args = {Boolean.valueOf(chronoExpired), Integer.valueOf(statusCode), SessionClient.this.cardData};
                String.format(Locale.getDefault(), "SendGameData_async::onFailure: chrono_expired=%s, status_code=%d, data=%s", args);
                if (chronoExpired) {
                    new Handler(Looper.getMainLooper()).post(new PlayResultTask(SessionClient.this, statusCode, ""));
                    return;
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public final void run() {
                        synchronized (this) {
                            SessionClient.this.chronoCounter++;
                            SessionClient.this.sendPlay();
                        }
                    }
                };
                new Handler(Looper.getMainLooper()).postDelayed(runnable, SessionClient.this.chronoPoolInterval);
            }
        });
    }

    /**
     * Polls once for the opponent's move. Every outcome, including the busy and skip cases,
     * reaches handleUserResponse through postUserResponse on the main looper, which counts the
     * poll and schedules the next one.
     */
    public final void pollUserResponse() {
        if (getContext() == null) {
            if (this.listener != null) {
                this.listener.onError(2, "TERMINATED");
                return;
            }
            return;
        }
        // Once closing, polling ends here because no further poll is scheduled.
        if (this.closing) {
            Object[] closingArgs = {Boolean.valueOf(this.closing)};
            String.format("QueryUserResponse: m_is_closing=%s", closingArgs);
            return;
        }
        // The file name combines session id, user id and hand counter, e.g. session abc, user 42
        // and hand 3 give sessionUrl/abc-42-3.sess.
        String sessionFileUrl = String.format(Locale.getDefault(), "%s/%s-%s-%d.sess", this.sessionUrl, this.sessionId, this.userId, Integer.valueOf(this.handCounter));
        // Polls run every chronoPoolInterval ms but only some hit the network: with a 2000 ms
        // interval, counts 0, 2, 4 give (count * 1000) % 2000 = 0 and send, while odd counts skip.
        // Skipped polls still count toward the timeout.
        boolean skipRequest = (this.dataPoolCount * 1000) % this.dataPoolInterval != 0;
        Object[] stateArgs = {Integer.valueOf(this.dataPoolCount), Integer.valueOf(this.chronoPoolInterval), Integer.valueOf(this.dataPoolTimeout), Integer.valueOf(this.chronoPoolTimeout), Integer.valueOf(this.dataPoolInterval), Boolean.valueOf(skipRequest), Boolean.valueOf(this.browserBusy.get()), Boolean.valueOf(AppUtils.isMainThread())};
        String.format(Locale.getDefault(), "QueryUserResponse: data_pool_count=%d, chrono_pool_interval=%d, data_pool_timeout=%d, chrono_pool_timeout=%d, data_pool_interval=%d, skip_request=%s, browser_busy=%s, IsMainThread=%s", stateArgs);
        // A poll while the previous GET is outstanding is counted as a miss instead of starting a
        // second request.
        if (this.browserBusy.get()) {
            postUserResponse(false, 404, "CLIENT_BUSY");
        } else if (skipRequest) {
            postUserResponse(false, 404, "SKIP_REQUEST");
        } else {
            newRequest().makeGet(sessionFileUrl, new AuthListener() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    // The busy flag is cleared before the result is posted, in both callbacks, so
                    // the next poll may request again.
                    SessionClient.this.browserBusy.set(false);
                    SessionClient.this.postUserResponse(true, statusCode, response);
                }

                @Override
                public void onFailure(int statusCode) {
                    SessionClient.this.browserBusy.set(false);
                    // Status 0 means no HTTP reply; it is turned into 404 so the poll counts as an
                    // ordinary miss.
                    if (statusCode == 0) {
                        boolean chronoExpired = SessionClient.this.chronoCounter >= SessionClient.this.chronoPoolTimeout / SessionClient.this.chronoPoolInterval;
                        Object[] failureArgs = {Boolean.valueOf(chronoExpired), Integer.valueOf(statusCode)};
                        String.format(Locale.getDefault(), "QueryUserResponse::onFailure: chrono_expired=%s, status_code=%d", failureArgs);
                        statusCode = 404;
                    }
                    SessionClient.this.postUserResponse(false, statusCode, "");
                }
            });
            this.browserBusy.set(true);
        }
    }

    /**
     * Moves the poll result onto the main looper, so handleUserResponse runs there whatever thread
     * the network callback used.
     */
    final void postUserResponse(final boolean success, final int statusCode, final String response) {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                synchronized (this) {
                    handleUserResponse(success, statusCode, response);
                }
            }
        };
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Applies one poll result: a 200 reply delivers the opponent's move, anything else counts as a
     * miss toward the wait timeout.
     */
    private void handleUserResponse(boolean success, int statusCode, String response) {
        int code = statusCode;
        if (!AppUtils.isMainThread()) {
            Object[] threadArgs = {Boolean.valueOf(AppUtils.isMainThread())};
            String.format("QueryUserResponse_post: WARN! IsMainThread=%s", threadArgs);
        }
        if (this.debug) {
            Object[] debugArgs = {Boolean.valueOf(success), Integer.valueOf(code), response};
            String.format(Locale.getDefault(), "QueryUserResponse_post: DEBUG: ret=%s, status_code=%d, response=%s", debugArgs);
        }
        // Any status other than 200 is handled like a missing response
        if (code != 200 && code != 404) {
            Object[] codeArgs = {Integer.valueOf(code), Boolean.valueOf(success)};
            String.format(Locale.getDefault(), "QueryUserResponse_post: HTTP code: %d, ret=%s", codeArgs);
            code = 404;
        }
        // A received move resets the poll count and advances the hand counter, so the next poll
        // asks for the next file. No further poll is scheduled here; polling resumes after a later
        // sendGameData that expects a reply.
        if (code == 200) {
            this.canPlay = true;
            this.dataPoolCount = 0;
            this.handCounter++;
            Object[] okArgs = {response, Integer.valueOf(this.handCounter), Integer.valueOf(this.chronoCounter)};
            String.format(Locale.getDefault(), "QueryUserResponse_post: OK!  output=%s, hand_counter=%d, chrono_counter=%d", okArgs);
            if (this.listener != null) {
                // A restart command flips the rematch flag, re-queries the session and takes a new
                // cseq when the reply has one, before onRestartMatch.
                if (response.startsWith("CMD:R:")) {
                    this.rivincita = !this.rivincita;
                    Object[] restartArgs = {Boolean.valueOf(this.rivincita)};
                    String.format("QueryUserResponse_post: OnRestartMatch request - m_is_rivincita=%s", restartArgs);
                    sendQuery();
                    if (response.contains("cseq")) {
                        this.cseq = new ResponseParser(response).getValue("cseq");
                    }
                    Object[] cseqArgs = {Integer.valueOf(this.handCounter), this.cseq};
                    String.format(Locale.getDefault(), "QueryUserResponse_post: hand_counter=%d, cseq=%s", cseqArgs);
                    this.listener.onRestartMatch();
                } else if (isSessionActive()) {
                    this.listener.onOpponentMove(response);
                } else {
                    Object[] statusArgs = {this.sessionStatus};
                    String.format("QueryUserResponse_post: WARN! session_status=%s", statusArgs);
                }
            }
        }
        if (code == 404) {
            this.dataPoolCount++;
            Object[] countArgs = {Integer.valueOf(this.dataPoolCount), Integer.valueOf(this.chronoPoolInterval), Integer.valueOf(code)};
            String.format(Locale.getDefault(), "QueryUserResponse_post: count=%d, chrono_pool_interval=%d, status=%d", countArgs);
            // Times out when the count reaches dataPoolTimeout / dataPoolInterval, e.g. 17 misses
            // for 34000 / 2000; the server is told REMOTE_PEER_TIMEOUT and the session is marked
            // CLOSED.
            if (this.dataPoolCount >= this.dataPoolTimeout / this.dataPoolInterval) {
                this.dataPoolCount = 0;
                String message = String.format("QueryUserResponse_post: timeout waiting user %s", this.userId);
                Log.logError(TAG, message);
                sendCloseSession("REMOTE_PEER_TIMEOUT");
                this.sessionStatus = "CLOSED";
                if (!this.closing && this.listener != null) {
                    this.listener.onClosed();
                }
            } else {
                // Otherwise the next poll follows after chronoPoolInterval ms, not
                // dataPoolInterval; the skip rule in pollUserResponse spaces out the real
                // requests.
                scheduleAction(2, this.chronoPoolInterval);
                int poolRemaining = getPoolRemaining();
                if (this.listener != null && !this.closing) {
                    this.listener.onWaitTick(poolRemaining);
                }
            }
        }
    }

    /**
     * Ends the match locally and on the server: closing stops further polls and queries, the
     * opponent ids and direct key are reset, and the close request carries the reason. With an
     * empty reason or no context the request is skipped but the local state still changes.
     */
    public final void closeSession(String reason) {
        this.closing = true;
        this.sessionStatus = "CLOSED";
        this.chronoActive = false;
        setFbOpponent("0");
        setDirectOpponentId("0");
        this.directKey = "";
        sendCloseSession(reason);
    }

    /**
     * Reports the session end to the server, recording the end in the tracker first. It is also
     * used for peer timeouts, where closing stays false. The wake lock is released only if the
     * request succeeds.
     */
    private void sendCloseSession(final String reason) {
        if (reason == null || reason.isEmpty()) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        this.rlDataStore.trackEnd(this.sessionId);
        String closingUserId = this.userId;
        this.sessionStatus = "CLOSED";
        this.chronoActive = false;
        Map<String, String> params = new HashMap<>();
        params.put("a", "close_session");
        params.put("user_id", String.valueOf(closingUserId));
        params.put("session_id", this.sessionId);
        params.put("reason", reason);
        String.format("send_match_info_async: wakelock: %s", this.wakeLock);
        newRequest().makePost(this.registerUrl, params, new AuthListener() {
            @Override
            public void onSuccess(int statusCode, String response) {
                String.format("send_match_info_async::onSuccess: reason=%s, response=%s", reason, response);
                AppUtils.releaseWakeLock(SessionClient.this.wakeLock);
            }

            @Override
            public void onFailure(int statusCode) {
                String.format(Locale.getDefault(), "send_match_info_async::onFailure: status_code=%d", Integer.valueOf(statusCode));
            }
        });
    }

    /**
     * Sends an informational message about the match; the result is only logged, and an empty
     * message sends nothing.
     */
    public final void sendGameInfo(final String info) {
        if (info.isEmpty()) {
            return;
        }
        Object[] args = {info};
        String.format("SendGameInfo: %s", args);
        HashMap hashMap = new HashMap();
        hashMap.put("a", "info");
        hashMap.put("user_id", "" + this.userId);
        hashMap.put("session_id", this.sessionId);
        hashMap.put("reason", info);
        newRequest().makePost(this.playUrl, hashMap, new AuthListener() {
            @Override
            public void onSuccess(int statusCode, String response) {
                Object[] successArgs = {Integer.valueOf(statusCode), response};
                String.format(Locale.getDefault(), "SendGameInfo::onSuccess: HTTP ret code: %d, ret: %s", successArgs);
            }

            @Override
            public void onFailure(int statusCode) {
                Object[] failureArgs = {Integer.valueOf(statusCode)};
                String.format(Locale.getDefault(), "SendGameInfo::onFailure: HTTP ret code: %d", failureArgs);
            }
        });
    }

    /**
     * Counts one chrono tick. At 17 ticks with the defaults, an ACTIVE session is closed with
     * LOCAL_PEER_TIMEOUT and marked EXPIRED, which also stops chronoTask; before that, onTimeLeft
     * gets the ticks left, e.g. 17 - 5 = 12.
     */
    final synchronized void onChronoTick() {
        this.chronoCounter++;
        boolean expired = this.chronoCounter >= this.chronoPoolTimeout / this.chronoPoolInterval;
        Object[] args = {Integer.valueOf(this.chronoCounter), Boolean.valueOf(isSessionActive()), Boolean.valueOf(expired), Boolean.valueOf(this.chronoActive)};
        String.format(Locale.getDefault(), "MyChronoJob: counter: %d, IsSessionActive: %s, timer expired? %s, m_is_mychrono_active: %s", args);
        if (isSessionActive() && expired) {
            this.chronoActive = false;
            sendCloseSession("LOCAL_PEER_TIMEOUT");
            this.sessionStatus = "EXPIRED";
            if (this.listener != null) {
                this.listener.onChronoExpired();
            }
        } else {
            int remaining = (this.chronoPoolTimeout / this.chronoPoolInterval) - this.chronoCounter;
            if (this.chronoActive && this.listener != null) {
                this.listener.onTimeLeft(remaining);
            }
        }
    }

    /**
     * A session id ending in "-" plus the own user id means the opponent opens, e.g. session x-42
     * with user 42 gives false; in rematch mode the answer is inverted.
     */
    public final boolean isFirstMove() {
        boolean firstMove = !this.sessionId.endsWith("-" + this.userId);
        if (this.rivincita) {
            firstMove = !firstMove;
        }
        Object[] args = {this.sessionId, this.userId, Boolean.valueOf(this.rivincita), Boolean.valueOf(firstMove)};
        String.format("is_first_move:: session_id=%s, user_id=%s, m_is_rivincita=%s, ret=%s", args);
        return firstMove;
    }

    /**
     * True only while connecting with no close or abort under way.
     */
    public final boolean isInProgress() {
        return this.connecting && !this.closing && !this.aborting;
    }

    // Request signature derived from the numeric user id; 0 when the id is not a number
    private static String computeSign(String userId) {
        // Example: user id 100 gives (200 % 123) + 1 = 78, and user id 10 gives 21.
        long sign = 0;
        try {
            sign = ((Long.parseLong(userId) * 2) % 123) + 1;
        } catch (Exception e) {
        }
        return String.valueOf(sign);
    }

    /**
     * Asks for direct links with the standard parameters; the caller's listener gets the raw
     * result, and session_id is the client's current one.
     */
    public final void fetchDirectLinks(AuthListener authListener) {
        Map<String, String> standardParameters = getStandardParameters();
        standardParameters.put("a", "gdl");
        newRequest().makePost(this.registerUrl, standardParameters, authListener);
    }

    public final boolean isDirectLinkPending() {
        return this.directLinkTime.get() > 0;
    }

    /**
     * Polls until a direct-link session becomes available. The first call stamps the start time;
     * while the server answers WAITING, a DirectLinkRetryTask repeats the check after
     * handshakePoolInterval ms. Every final outcome resets directLinkTime to 0, which also stops
     * any retry still queued.
     */
    public final void checkDirectLinkSession(final String directSessionId, final PurchaseCallback callback) {
        Object[] args = {directSessionId, Long.valueOf(this.directLinkTime.get())};
        String.format("checkDirectLinkSession: %s, flag=%s", args);
        isDirectLinkPending();
        // An empty id fails at once with LOCAL_ERROR and leaves the wait time untouched.
        if (directSessionId == null || directSessionId.isEmpty()) {
            callback.onError(new AppError("LOCAL_ERROR"));
            return;
        }
        // Give up after 45 seconds of waiting for the direct link session
        if (!isDirectLinkPending()) {
            this.directLinkTime.set(TimeUtils.unixTimeSeconds());
        } else if (TimeUtils.unixTimeSeconds() - this.directLinkTime.get() >= 45) {
            this.directLinkTime.set(0L);
            callback.onError(new AppError("TIMEOUT"));
            return;
        }
        Map<String, String> standardParameters = getStandardParameters();
        standardParameters.put("a", "gdl");
        standardParameters.put("session_id", directSessionId);
        newRequest().makePost(this.registerUrl, standardParameters, new AuthListener() {
            @Override
            public void onSuccess(int statusCode, String response) {
                Object[] successArgs = {response};
                String.format("checkDirectLinkSession::onSuccess: response=%s", successArgs);
                ApiResult apiResult = new ApiResult(response);
                if (apiResult.isSuccess) {
                    if (apiResult.status.equals("WAITING")) {
                        SessionClient client = SessionClient.this;
                        String retrySessionId = directSessionId;
                        PurchaseCallback retryCallback = callback;
                        Object[] scheduleArgs = {Integer.valueOf(client.handshakePoolInterval), Boolean.valueOf(client.isDirectLinkPending())};
                        String.format(Locale.getDefault(), "scheduleNext_checkDirectLinkSession: %d, flag=%s", scheduleArgs);
                        if (client.isDirectLinkPending()) {
                            // A new Timer runs the retry on its own thread, not on the main
                            // looper.
                            new Timer().schedule(new DirectLinkRetryTask(client, retrySessionId, retryCallback), client.handshakePoolInterval);
                            return;
                        }
                        return;
                    }
                    if (apiResult.status.equals("AVAILABLE")) {
                        // The callback runs before the wait time is cleared.
                        callback.onSuccess();
                        SessionClient.this.directLinkTime.set(0L);
                        return;
                    }
                    callback.onError(new AppError(apiResult.reason));
                    SessionClient.this.directLinkTime.set(0L);
                } else {
                    // A response not parsed as success is handled like a failed call with the same
                    // status code, e.g. BACKEND_ERROR_500.
                    onFailure(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                Object[] failureArgs = {Integer.valueOf(statusCode)};
                String.format(Locale.getDefault(), "checkDirectLinkSession: failed! code=%d", failureArgs);
                callback.onError(new AppError("BACKEND_ERROR_" + statusCode));
                SessionClient.this.directLinkTime.set(0L);
            }
        });
    }

    /**
     * Builds the shared request parameters: device parameters first, then the client's ids, names
     * and sign, which replace any device entry with the same key.
     */
    private Map<String, String> getStandardParameters() {
        HashMap hashMap = new HashMap();
        hashMap.putAll(AppAuthClient.collectDeviceParams(getContext()));
        if (this.fbMyName == null || this.fbMyName.length() < 3) {
            Object[] args = {this.fbMyName};
            String.format("getStandardParameters:: WARN on m_fb_my_name! {%s}", args);
        }
        hasUserName();
        hashMap.put("app_id", this.appId);
        hashMap.put("v", this.version);
        hashMap.put("user_id", "" + this.userId);
        hashMap.put("user_name", this.userName);
        hashMap.put("fb_id_my", this.fbMyId);
        hashMap.put("fb_id_name", this.fbMyName);
        hashMap.put("direct_id", this.directId);
        hashMap.put("direct_key", this.directKey);
        hashMap.put("session_id", this.sessionId);
        hashMap.put("fb_id", this.fbOpponent);
        hashMap.put("fb_name", this.fbName);
        hashMap.put("sign", computeSign(this.userId));
        return hashMap;
    }
}
