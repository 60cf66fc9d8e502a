/*
 * Callbacks through which the bootstrap reports to the screen that started it. There are display
 * requests for the server's info, question, toast and upgrade answers, and then one final outcome.
 * AuthBootstrapper.finish makes the display call first and the outcome call after. A mandatory
 * upgrade gets no outcome call.
 */
package unnamed;

import com.application.common.exceptions.AppError;

/**
 * What the auth bootstrap reports to the screen that started it.
 */
public interface AuthCallback {
    void showInfo(String title, String text);

    void showQuestion(String title, String text, String yes, String no);

    void showToast(String message);

    void showUpgradeOptional(String title, String text, String yes, String no, String upgradeUrl);

    void showUpgradeMandatory(String title, String text, String yes, String upgradeUrl);

    void onPushRegistrationComplete(AppError error);

    void onAuthCompleted(AppError error);

    void onAuthFailed();

    /** A mandatory upgrade is pending from an earlier answer: no bootstrap runs. */
    void onUpgradeRequired();

    /** The bootstrap could not start. */
    void onFailure(AppError error);
}
