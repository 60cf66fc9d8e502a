package com.application.common.google;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;

import java.util.Locale;

import unnamed.ApiExceptions;
import unnamed.ConnectionState;
import unnamed.EnumSwitchMap;
import unnamed.GoogleLoginHelper;
import unnamed.GoogleSignInCache;
import unnamed.GoogleSignInIntents;
import unnamed.Log;
import unnamed.OnCompleteListener;
import unnamed.Preconditions;
import unnamed.ResourceIds;
import unnamed.SignInResult;
import unnamed.Task;
import unnamed.Tasks;

/**
 * Defines a class to add support for Google Sign In activity.
 */
public class SignInActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * Contains the server OAuth client id.
   */
  public static String serverClientId = "";


  /**
   * Denotes if the user logged successfully.
   */
  static boolean googleLogged = false;

  /**
   * Represents if the user is already logged.
   */
  static boolean alreadyLogged = false;

  /**
   * Stores the user Google account id.
   */
  public static String accountId;

  /**
   * Stores the display name.
   */
  public static String displayName;

  /**
   * The OAuth 2.0 access token.
   */
  public static String accessToken;

  /**
   * RC code.
   */
  private static final int RC_SIGN_IN = 9001;

  /**
   * The sign in TAG.
   */
  private static final String TAG = SignInActivity.class.getSimpleName();

  /**
   * Encapsulates the UI status view.
   */
  private TextView statusText;

  /**
   * Stores the last computed error.
   */
  private int lastErrorCode = 0;

  /**
   * Encapsulates the Google sign in client.
   */
  private ConnectionState googleSignInClient;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String.format("onCreate: %s", getIntent());

    // serverClientId is static and cleared when the screen finishes, so callers must set it before
    // every launch. Without it no options can be built, and the result depends on googleLogged as left
    // by an earlier run.
    if(serverClientId == null || serverClientId.isEmpty()){
      Log.logError(TAG, "onCreate: FATAL ERROR! Missing client_id!");
      finishAppropriately();
      return;
    }

    // Configure sign-in to request an ID token for the server client id.
    GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.f);
    builder.b = true;
    Preconditions.checkNotEmpty(serverClientId);
    // Rejects a second, different server client id on the same builder; the empty check above
    // repeats the guard at the top.
    Preconditions.checkArgument(builder.c == null || builder.c.equals(serverClientId),
            "two different server client ids provided");
    builder.c = serverClientId;
    builder.a.add(GoogleSignInOptions.b);
    GoogleSignInOptions gso = builder.a().b();

    // Build a GoogleSignInClient with the options specified by gso.
    googleSignInClient = new ConnectionState(this, Preconditions.checkNotNull(gso));

    // A screen rebuilt after a configuration change waits for the result of the operation already
    // started.
    if (savedInstanceState != null) {
      return;
    }

    // We now perform the operation we need to implements.
    if (getRequestedAction().equals("make-logout")) {
      // Sign-out and sign-in are posted to the main looper 10 ms ahead, so they run after onCreate
      // has returned.
      final Handler h1 = new Handler(Looper.getMainLooper());
      h1.postDelayed(new Runnable() {
        @Override
        public void run() {
          signOut();
        }
      }, 10);

    } else if (getRequestedAction().equals("make-login")) {
      // The cached account fills the static fields first, so an early finish below still returns
      // the cached ids and token.
      setDataFromAccount(GoogleSignInCache.getInstance(this).getAccount());

      // No sign-in UI is shown in this case; setting alreadyLogged makes the result report
      // ".is_already_logged" as true.
      if (GoogleLoginHelper.isAvailable()) {

        // We reflect to the caller the login status.
        googleLogged = true;
        alreadyLogged = true;

        finishAppropriately();

        return;
      }

      // Enqueue the operation.
      final Handler h1 = new Handler(Looper.getMainLooper());
      h1.postDelayed(new Runnable() {
        @Override
        public void run() {
          signIn();
        }
      }, 10);
    }
  }

  @Override
  public void onResume(){
    super.onResume();
  }

  @Override
  public void onPause(){
    super.onPause();
  }

  @Override
  public void onDestroy(){
    super.onDestroy();

    // Restore status.
    lastErrorCode = 0;
    // Forces the next launch to supply the client id again; a screen rebuilt after a configuration
    // change keeps it.
    if (isFinishing()) {
      serverClientId = "";
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    // If the user is already signed in, the GoogleSignInAccount will be non-null.
    GoogleSignInAccount account = GoogleSignInCache.getInstance(this).getAccount();
    // updateUI also overwrites the static account fields, and touches no views while statusText is
    // null.
    updateUI(account);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    String.format("onActivityResult: requestCode=%d, resultCode=%d, data=%s", requestCode, resultCode, data);

    // The ID of the request originated from Google Sign-In SDK.
    if (requestCode == RC_SIGN_IN) {
      // The Task returned from this call is always completed, no need to attach
      // a listener.
      final Task<GoogleSignInAccount> task;
      // The result is wrapped in a Task so success and failure both pass through getResult.
      // Success needs a success status and a non-null account; otherwise the status becomes an
      // ApiException.
      final SignInResult res = GoogleSignInIntents.getResultFromIntent(data);
      final GoogleSignInAccount acct = res.account;

      {
        if (res.getStatus().isSuccess() && acct != null) {
          task = Tasks.forResult(acct);
        } else {
            task = Tasks.forException(ApiExceptions.fromStatus(res.getStatus()));
        }
      }

      try {
        final GoogleSignInAccount account = task.getResult(ApiException.class);

        // We can reset err code.
        lastErrorCode = 0;

        updateUI(account);
      } catch (ApiException e) {
        // The ApiException status code indicates the detailed failure reason.
        String statusName;
        // These names are used only for the log; codes outside 0 to 11 are logged as unknown with
        // their number.
        switch (e.getStatusCode()) {
          case 0:
            statusName = "SUCCESS";
            break;
          case 1:
            statusName = "SERVICE_MISSING";
            break;
          case 2:
            statusName = "SERVICE_VERSION_UPDATE_REQUIRED";
            break;
          case 3:
            statusName = "SERVICE_DISABLED";
            break;
          case 4:
            statusName = "SIGN_IN_REQUIRED";
            break;
          case 5:
            statusName = "INVALID_ACCOUNT";
            break;
          case 6:
            statusName = "RESOLUTION_REQUIRED";
            break;
          case 7:
            statusName = "NETWORK_ERROR";
            break;
          case 8:
            statusName = "INTERNAL_ERROR";
            break;
          case 9:
            statusName = "SERVICE_INVALID";
            break;
          case 10:
            statusName = "DEVELOPER_ERROR";
            break;
          case 11:
            statusName = "LICENSE_CHECK_FAILED";
            break;
          default:
            statusName = "Unknown error code ".concat(String.valueOf(e.getStatusCode()));
            break;
        }
        Log.logError(TAG, String.format(Locale.getDefault(),"signInResult: failed '%s', code=%d", statusName, e.getStatusCode()));

        // A user cancel is not stored, so lastErrorCode stays 0 and the caller sees a failure
        // without an error code.
        if (e.getStatusCode() != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
          // Store the last error code.
          lastErrorCode = e.getStatusCode();
        }

        updateUI(null);
      }
    } else {
      Log.logError(TAG, String.format(Locale.getDefault(), "onActivityResult: unhandled request code %d", requestCode));
    }


    // Every request code ends the activity; the result follows googleLogged as just set by
    // updateUI.
    finishAppropriately();
    // Do not perform nothing else at this point.
  }

  final void signIn() {
    // We can retrieve the client sign in intent.
    lastErrorCode = 0;

    String.format("signIn: %s", googleSignInClient);

    // Get application context.
    final Context appCtx = googleSignInClient.getApplicationContext();

    // Pick the sign in intent matching the client's sign in mode.
    Intent intent;
    // getMode() is a 1-based index into the map, so a mode of 0 or past the table end throws
    // ArrayIndexOutOfBoundsException.
    switch (EnumSwitchMap.switchMap[googleSignInClient.getMode() - 1]) {
      case 1:
        intent = GoogleSignInIntents.getSignInIntent(appCtx, googleSignInClient.getApiOptions());
        break;
      case 2:
        intent = GoogleSignInIntents.getSilentSignInIntent(appCtx, googleSignInClient.getApiOptions());
        break;
      default:
        intent = GoogleSignInIntents.getDefaultSignInIntent(appCtx, googleSignInClient.getApiOptions());
        break;
    }

    try {
      // Start the intent redirected to the default activity.
      startActivityForResult(intent, RC_SIGN_IN);
    } catch (Exception exc) {
      exc.printStackTrace();

      // lastErrorCode is 0 here, since it was reset at the start of signIn.
      finishWithFailure();
      return;
    }
  }

  /**
   * The task outcome is not checked: on completion the statics are always cleared and the result
   * is RESULT_OK.
   */
  final void signOut() {

    // Sign out from clients.
    googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
      @Override
      public final void onComplete(@NonNull Task<Void> task) {
        updateUI(null);

        googleLogged = false;
        alreadyLogged = false;

        accountId = null;
        displayName = null;
        accessToken = null;

        finishWithResult();
      }
    });
  }

  /**
   * A null account clears only googleLogged; accountId, displayName and accessToken keep their
   * previous values.
   */
  private static void setDataFromAccount(@Nullable GoogleSignInAccount account){
    if (account != null) {
      // Ok, we have the result from google.
      String.format("setDataFromAccount: %s", account);
      accountId = account.a;
      displayName = account.d;

      accessToken = account.b;

      // Login success.
      googleLogged = true;
    }else{

      String.format("setDataFromAccount: %s", account);

      // Login failed.
      googleLogged = false;
    }
  }

  final void updateUI(@Nullable GoogleSignInAccount account) {


    String.format("updateUI: %s", account);


    // Inject the data form the input result.
    setDataFromAccount(account);

    if(statusText == null){
      return;
    }

    if (account != null) {
      // Here the user is logged.
      statusText.setText("Logged as: " + account.d);

      findViewById(ResourceIds.ResourceViewIds.sign_in_button).setVisibility(View.GONE);
      findViewById(ResourceIds.ResourceViewIds.sign_out_and_disconnect).setVisibility(View.VISIBLE);
    } else {
      // Here the user is not logged.
      statusText.setText("signed_out");

      findViewById(ResourceIds.ResourceViewIds.sign_in_button).setVisibility(View.VISIBLE);
      findViewById(ResourceIds.ResourceViewIds.sign_out_and_disconnect).setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == ResourceIds.ResourceViewIds.sign_in_button) {
      signIn();
    }
    if (v.getId() == ResourceIds.ResourceViewIds.sign_out_button) {
      signOut();
    }
    // Revoking access updates the UI but does not finish the activity or clear the static token.
    if (v.getId() == ResourceIds.ResourceViewIds.disconnect_button) {
      // Disconnect the account.
      googleSignInClient.revokeAccess().addOnCompleteListener(this, new OnCompleteListener<Void>() {
        @Override
        public final void onComplete(@NonNull Task<Void> task) {
          updateUI(null);
        }
      });
    }
  }


  private Intent buildResultIntent() {
    Intent resultIntent = new Intent();

    String.format("isGoogleLogged: %s", googleLogged);
    // Callers read the extras by these dot-prefixed keys; the access token may be null.
    resultIntent.putExtra(".is_logged", googleLogged);

    String.format("isAlreadyLogged: %s", alreadyLogged);
    if (alreadyLogged == true && googleLogged == false) {
      // The user disconnect openly from google authenticator.
      // We must also infer that the user is no more logged.
      alreadyLogged = false;
    }

    resultIntent.putExtra(".is_already_logged", alreadyLogged);

    // Add the current error code.
    resultIntent.putExtra(".last_err_code", lastErrorCode);

    // Add the current access token.
    resultIntent.putExtra(".oauth_access_token", accessToken);

    return resultIntent;
  }

  /**
   * Both paths return the same extras; only the result code differs.
   */
  private void finishAppropriately() {
    if (googleLogged) {
      finishWithResult();
    } else {
      finishWithFailure();
    }
  }

  final void finishWithResult() {
    setResult(Activity.RESULT_OK, buildResultIntent());

    finish();
  }

  private void finishWithFailure() {
    String.format(Locale.getDefault(), "setResultKOAndQuit --- Login/Logout failed --- err: %d",lastErrorCode);

    // We have terminated the operation.
    // That it has failed.
    setResult(Activity.RESULT_CANCELED, buildResultIntent());

    finish();
  }

  /**
   * Returns an empty string when there is no intent or no ".action" extra, so onCreate matches no
   * action and schedules nothing.
   */
  private String getRequestedAction() {
    String req = "";
    {
      Intent querySign = getIntent();
      if (querySign != null) {
        String action = querySign.getStringExtra(".action");
        if (action != null) {
          req = action;
        }
      }
    }

    return req;
  }

  /**
   * The action should be "make-login" or "make-logout"; any other value leaves the activity open
   * with nothing scheduled.
   */
  public static Intent createIntent(Activity activity, String action) {
    String className = SignInActivity.class.getName();

    Intent intent = new Intent();
    intent.putExtra(".action", action);
    intent.setComponent(new ComponentName(activity, className));

    return intent;
  }
}
