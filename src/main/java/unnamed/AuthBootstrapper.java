/*
 * Runs the app's start-up handshake with its server from a process-wide singleton. ReadyListener
 * stores the advertising id when one arrives, then calls requestBootstrap. requestBootstrap builds
 * an AppAuthClient from userInfo and device data and starts an AppAuthTask. The task's onAuthError
 * reaches finish, which treats a null error as a successful answer. finish then copies the PARAMS
 * tags into params, shows what the answer's type asks for, sets the done and running flags, and
 * reports the outcome. userInfo must be filled before requestBootstrap, since a missing key is
 * sent as "".
 */
package unnamed;

import android.content.Context;

import com.application.common.exceptions.AppError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's start-up handshake with its server: sends the user's and the device's data
 * (AppAuthClient, AppAuthTask), keeps the parameters the server answers, registers for push, and
 * reports to the screen's AuthCallback on the main thread.
 */
public class AuthBootstrapper extends ContextHolder {

    /** The tags of the server's answer that are kept as parameters. */
    private static final String[] PARAMS = {"gdpr_rev_id", "hdata9", "b_refresh", "server_timestamp",
            "mp_base_host", "user_id", "ad_height", "hdata1", "hdata2", "hdata3", "keywords", "use_iads"};

    /**
     * Created on the first getInstance call and kept for the life of the process; later calls only
     * swap the context.
     */
    private static AuthBootstrapper instance;

    /** user_id, user_name, fb_id, fb_name, auth_url, app_id, download_channel, install_referrer */
    public Map<String, String> userInfo = new HashMap<>();
    /**
     * Written only by finish after a successful answer, one entry per PARAMS tag. Each such answer
     * overwrites every tag's entry, and no entry is ever removed.
     */
    public final Map<String, String> params = new HashMap<>();
    /**
     * Set by finish whether the handshake succeeded or failed, so it means finished, not
     * succeeded.
     */
    public boolean bootstrapDone = false;
    public final AtomicBoolean running = new AtomicBoolean(false);
    /** Callbacks waiting for the running bootstrap. */
    public final List<AuthCallback> pendingRequests = new ArrayList<>();

    private AuthBootstrapper(Context context) {
        super(context);
    }

    /**
     * The one bootstrapper, bound to the latest context given.
     */
    public static synchronized AuthBootstrapper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthBootstrapper(context);
        } else if (context != null) {
            instance.setContext(context);
        }
        return instance;
    }

    /**
     * A parameter of the server's last answer; "" when it sent none.
     */
    public String getParam(String name) {
        // An absent name and a null value both give "", so callers can't tell them apart.
        String value = params.get(name);
        return value == null ? "" : value;
    }

    private String info(String key) {
        String value = userInfo.get(key);
        return value == null ? "" : value;
    }

    /**
     * Sends the handshake in the background; the outcome reaches the callback on the main thread.
     */
    public void requestBootstrap(final AuthCallback callback) {
        Context context = getContext();
        // Every constructor argument is read at call time from the context, AppUtils and userInfo.
        // A request therefore carries the current locale and signature.
        final AppAuthClient client = new AppAuthClient(context, info("app_id"),
                String.valueOf(AppUtils.getAppVersionCode(context)), String.valueOf(AppUtils.getAppVersionInt(context)),
                AppUtils.getLocale(), AppUtils.getSignatureHash(context), info("user_id"));
        client.fbId = info("fb_id");
        client.channel = info("download_channel");
        client.installReferrer = info("install_referrer");
        client.authEndpoint = info("auth_url");
        client.userAgent = client.settings.xUserAgent;
        client.isTablet = AppUtils.isTablet(context);
        // Only a "1" or "0" flag is sent, not the id itself.
        client.advertisingStatus = PlayServicesHelper.hasAdvertisingId(context) ? "1" : "0";

        AppAuthTask task = new AppAuthTask(context, client, new AppAuthTask.AuthListener() {
            @Override
            public void onRegistrationSuccess(String registered) {
                String.format("onRegistrationSuccess: %s", registered);
            }

            @Override
            public void onRegistrationError(AppError error) {
                // A push registration failure is reported by itself. It neither calls finish nor
                // clears running.
                callback.onPushRegistrationComplete(error);
            }

            @Override
            public void onAuthError(AppError error) {
                // This is the only path to finish, and a null error here counts as a successful
                // answer.
                finish(client, error, callback);
            }
        });
        task.userId = info("user_id");
        task.fbId = info("fb_id");
        task.fbName = info("fb_name");
        task.authTask.execute();
    }

    /**
     * Keeps the answer's parameters, shows what the server asks to show, then reports the outcome:
     * no answer is a server error, an answer that refuses the app a failed setup. A mandatory
     * upgrade reports nothing more: its dialog stays, and the menu never shows.
     */
    private void finish(AppAuthClient client, AppError error, AuthCallback callback) {
        AuthXmlResponse response = client.response;
        if (error == null) {
            // Every listed tag is overwritten on each successful answer with whatever readTag
            // returns for it.
            for (String name : PARAMS) {
                params.put(name, response.readTag(name));
            }
            // Types other than the five listed show nothing, but still go on to report completion
            // below.
            switch (response.type) {
                case "info":
                    callback.showInfo(response.title, response.text);
                    break;
                case "question":
                    callback.showQuestion(response.title, response.text, response.okButtonText, response.koButtonText);
                    break;
                case "toast":
                    callback.showToast(response.text);
                    break;
                case "upgrade_optional":
                    callback.showUpgradeOptional(response.title, response.text, response.okButtonText,
                            response.koButtonText, response.okUrl);
                    break;
                case "upgrade_mandatory":
                    callback.showUpgradeMandatory(response.title, response.text, response.okButtonText, response.okUrl);
                    break;
                default:
                    break;
            }
        }
        // Both flags change before any outcome is reported, so a callback that starts a new
        // bootstrap sees running as false.
        bootstrapDone = true;
        running.set(false);
        if (error == null && "upgrade_mandatory".equals(response.type)) {
            return;
        }
        // With an error, a last status other than 200 is reported as an AppError, for example 503
        // gives onAuthCompleted with "no_200_status_code". A status of 200 with an error means the
        // server refused, and goes to onAuthFailed.
        if (error == null) {
            callback.onAuthCompleted(null);
        } else if (client.lastStatus != 200) {
            callback.onAuthCompleted(new AppError("no_200_status_code"));
        } else {
            callback.onAuthFailed();
        }
    }

    /**
     * Sends the bootstrap once the advertising id is known, or known to be missing.
     */
    public static class ReadyListener implements IdCallback {
        private final AuthBootstrapper bootstrapper;
        private final AuthCallback callback;

        public ReadyListener(AuthBootstrapper bootstrapper, AuthCallback callback) {
            this.bootstrapper = bootstrapper;
            this.callback = callback;
        }

        @Override
        public void onIdReceived(String id) {
            // Both paths send the handshake, so a missing id changes only what gets stored. The id
            // is stored before requestBootstrap builds its client.
            PlayServicesHelper.storeAdvertisingId(bootstrapper.getContext(), id);
            bootstrapper.requestBootstrap(callback);
        }

        @Override
        public void onIdUnavailable() {
            bootstrapper.requestBootstrap(callback);
        }
    }
}
