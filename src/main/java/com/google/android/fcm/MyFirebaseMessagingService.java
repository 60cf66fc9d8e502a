/*
 * Handles Firebase Cloud Messaging pushes by copying each data payload into a Bundle, sending a
 * ping-back about the message and the user through PushManager, and then branching on the message
 * type. "ping" only marks receipt as verified, and "q_pkg" reports whether a package is installed.
 * "on_event" dispatches on its extra field, either to remote commands (forced close, purchase
 * revoke, consume, license set, support, disconnect, game request) or to game-session
 * notifications. Other titled messages end as local notifications. License state lives as strings
 * in a private SharedPreferences file that saveSkuState and _writeWMFile write and
 * PurchaseValidator reads.
 */
package com.google.android.fcm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.application.common.iab.InAppBillingActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import unnamed.Action;
import unnamed.AppCallbacks;
import unnamed.AppUtils;
import unnamed.Crypto;
import unnamed.NotificationConfig;
import unnamed.NotificationHelper;
import unnamed.Log;
import unnamed.PurchaseValidator;
import unnamed.PlayServicesHelper;
import unnamed.PushManager;
import unnamed.ScoreList;
import unnamed.ScoreRecord;
import unnamed.SessionClient;
import unnamed.SharedPreferencesStore;
import unnamed.TimeUtils;
import unnamed.UserSession;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private final static String TAG = "MyFirebaseMessagingService";
    
    @Override
    public final void onNewToken(String token) {
      String.format("onNewToken: %s", token);
    }
    
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        String from = remoteMessage.a_4.getString("from");
            
        new StringBuilder("onMessageReceived: from: ").append(from);
        
        //check for payload data
        if (remoteMessage.a().size() > 0) {
            new StringBuilder("onMessageReceived: data payload: ").append(remoteMessage.a());
            // The application context is passed, so the cast to AppCallbacks in handleData works
            // only when the Application class implements that interface.
            handleData(getApplicationContext(), remoteMessage.a());
        }
      
        if (remoteMessage.b() != null) {
            new StringBuilder("onMessageReceived: Notification Body: ").append(remoteMessage.b().a);
        }

    }

    /**
     * Branches return on their own; the only state they share is the Bundle data and the ping-back
     * map rep, which later branches extend and send again.
     */
    private void handleData(Context context, Map<String, String> rMData) {

        Bundle data = new Bundle();
        
        for (String key : rMData.keySet()){
          String value = rMData.get(key);
          // Null values become empty strings, so every key of the map is present in the Bundle
          // with a non-null value.
          if(value == null) value = "";
          data.putString(key,value);
        }
        
        // onMessageReceived only calls this with a non-empty map, so this guards other callers;
        // the error is logged and nothing is reported.
        if (data.size() == 0) {
            Log.logError( TAG, "onMessage: FATAL ERROR! bundle is empty!" );

            return;
        }

        // A null context gives a null app, while a non-null context that does not implement
        // AppCallbacks makes this cast throw.
        AppCallbacks app = (AppCallbacks) context;
        String frmt = "onMessage: app=%s, context=%s, bundle=%s";
        String context_name = context == null ? "null" : context.getClass().getSimpleName();
        String app_name = app == null ? "null" : app.getClass().getSimpleName();
        String.format (
            frmt, app_name, context_name, data );


        // rep is sent once here for every message, and again with extra keys by the q_pkg and iab
        // branches. msg_id and msg_type are read before the defaults below are filled in, so they
        // are null when the payload lacks them.
        Map rep = new HashMap<String,String>();
        rep.put( "msg_id", data.getString( "msg_id" ) );
        rep.put( "msg_type", data.getString( "type" ) );
        rep.put( "fb_id_my", SharedPreferencesStore.getInstance( context ).getMyFacebookId() );
        rep.put( "fb_id_name", SharedPreferencesStore.getInstance( context ).getMyFacebookName() ); 
        rep.put( "user_id", UserSession.getInstance( context ).getUserId() );
        rep.put( "v", AppUtils.getAppVersion( context ) );
        rep.put( "app_id", SharedPreferencesStore.getInstance( context ).getAppId() );

        PushManager.getInstance( context ).reportPingBack( rep );

        // The defaults are set after the first ping-back, so from here on type, msg_id, title and
        // message are never null and the equals and length calls below cannot throw. A message
        // without a type is treated as a ping.
        if (data.getString( "type" ) == null) 
            data.putString( "type", "ping" );

        if (data.getString( "msg_id" ) == null) 
            data.putString( "msg_id", "" );

        if (data.getString( "title" ) == null) 
            data.putString( "title", "" );

        if (data.getString( "message" ) == null) 
            data.putString( "message", "" );

        String.format(
            Locale.getDefault(), "onMessage: m_active=%s, m_notification_count=%d, msg type=%s, id=%s, extra=%s",
                    app == null ? false : app.isForeground(),
                    app == null ? -1 : app.getLaunchCount(),
                    data.getString( "type" ), data.getString( "msg_id" ),
                    data.getString( "extra" ) == null ? "null" : data.getString( "extra" )
        );

        if (data.getString( "type" ).equals( "ping" )) {

            // A ping only records, once, that pushes arrive by setting push_receive to "1";
            // nothing else runs for it.
            if (PushManager.getInstance( context ).isReceiveVerified() == false)
                PushManager.getInstance( context ).putPreference( "push_receive", "1" );
            return;
        }
        
        if( data.getString( "type" ).equals( "q_pkg" )) {
          // This branch does not return. After the second ping-back the message falls through to
          // the title and message check at the end, which can still show a notification.
          if( data.getString( "extra" )!= null ) {

            String pkg = data.getString( "extra" );
            // info is the two package checks joined by a comma, for example "true,false".
            String info = AppUtils.isAppInstalled( context, pkg ) + "," + AppUtils.hasPackageInstalled( context, pkg );
            
            rep.put("_ret", info);
            PushManager.getInstance( context ).reportPingBack( rep );
          }
        }

        if (data.getString( "type" ).equals( "on_event" )) {

            // The message is split on underscores and only the first piece decides the flag: "0_x"
            // clears the mandatory update flag, while any other first piece such as "1" or "" sets
            // it. The process then exits.
            if (data.getString( "extra" ) != null && data.getString( "extra" ).equals( "f-close" )) {
            
                String s = data.getString( "message" );
                String[] dd = s.split( "_" );

                String.format( "onMessage: fc run {%s}", s );
                SharedPreferencesStore.getInstance( context ).setMandatoryUpdateRequired (
                    (!(new String( "0" )).equals( dd[0] ))
                );

                System.exit( 0 );
                return;
            }

            if( data.getString( "extra" ) != null && data.getString( "extra" ).equals( "iab-r" )) {
              String items = data.getString( "message" );
              String.format( "onMessage: {%s}", items );
              
              // The revoke result is sent back as text, for example "true", under rvk_ret,
              // together with the SKU string from message.
              rep.put( "rvk_ret", String.valueOf( InAppBillingActivity.revokeSku( context, items ) ) );
              rep.put( "s_id", items );
              PushManager.getInstance( context ).reportPingBack( rep );
              return;
            }
            if( data.getString( "extra" ) != null && data.getString( "extra" ).equals( "iab-c" )) {
              String items = data.getString( "message" );
              String.format( "onMessage: {%s}", items );
              // The report carries only the SKU, not the outcome of the consume flow.
              InAppBillingActivity.launchConsumeFlow( context, items );
              rep.put( "s_id", items );
              PushManager.getInstance( context ).reportPingBack( rep );
              return;
            }
            // message must be JSON with a string sku_id and a boolean license_set, e.g.
            // {"sku_id":"a","license_set":true}. If parsing fails or a key is missing, the branch
            // returns with no further report.
            if( data.getString( "extra" ) != null && data.getString( "extra" ).equals( "iab-s" )) {
              
              
              String items = "", e = "";
              boolean state = false;
              
              try {
                
                JSONObject jObj = new JSONObject( data.getString( "message" ) );
                items = jObj.getString("sku_id");
                state = jObj.getBoolean( String.format( "%s_%s", "license", "set" ));
                e = "";
                
              } catch (Exception ex) {
                
                String.format(
                    "onMessage: WARN: invalid message! %s", data.getString( "message" ) );
                
                return;
                
              }
              
              // The SKU encrypted with the device key is what PurchaseValidator checks before and
              // after the write; if encryption fails, e stays empty.
              try {e = Crypto.encrypt( AppUtils.getDeviceKey(context) , items );
              }catch(Exception ex) {e = "";}
              
              boolean ret = false;
            
              
              PurchaseValidator val = new PurchaseValidator(context);
              boolean lic_before = val.isValidEncrypted(e);
              
              // Setting writes a license only when none was valid. Clearing overwrites the SKU
              // entry with "iii" only when one was valid. Repeating either command therefore
              // writes nothing and reports commit_ret 0.
              if( state ) {
                
                if( lic_before == false )
                  ret = saveSkuState( context, items);
                else {
                  ret = false;
                  String.format(
                    "onMessage: status already set %s", ""
                    );                  
                }
                  
              } else {
                
                if( lic_before == true )
                  ret = _writeWMFile( context, items, "iii" );
                else {
                  ret = false;
                  String.format(
                    "onMessage: status was not enabled. Cannot continue %s", ""
                    );
                }
                
              }
              
              
              // Checking again shows whether the write changed validity; info becomes extra plus
              // both results, for example "iab-s,false,true".
              boolean lic_after = val.isValidEncrypted(e);
              
              rep.put( "s_id", items );
              rep.put( "info", String.format( "%s,%s,%s", data.getString( "extra" ), lic_before, lic_after ) );
              rep.put( "commit_ret", ret ? "1":"0" );
              PushManager.getInstance( context ).reportPingBack( rep );
              return;
            }
            
            if( data.getString( "extra" ) != null && data.getString( "extra" ).equals( "support-sh" ) ) {
              
              String msg = data.getString( "message" );
              String.format( "onMessage: {%s}", msg );
             
              // The support text goes to getApplication rather than the context argument, and only
              // when that object implements AppCallbacks.
              if( getApplication() instanceof AppCallbacks )
                ((AppCallbacks) getApplication()).handleSupportRequest( msg );
              return;
            }
            
            if (data.getString( "extra" ) != null && data.getString( "extra" ).equals( "do-disconnect" )) {
            
                String.format( "onMessage: do-disconnect handled. {%s}", data.getString( "message" ) );             
                // PushManager receives rep, so the disconnect handling has the message's
                // identifiers.
                PushManager.getInstance( context ).handleDisconnect( rep );
                return;
            }

            if (data.getString( "extra" ) != null && data.getString( "extra" ).equals( "b-request" )) {

                if (app == null) return;
                // Requests are taken only while the application accepts them. The flag is cleared
                // before launching, so a second request arriving before the flag is set again
                // starts no second game.
                if (!app.isAcceptGameInvitationRequests()) return;

                app.setAcceptGameInvitationRequests( false );

                Intent intent = new Intent( context, app.getGameActivityClass() );
                // Extras are keyed by the package name plus a suffix such as ".game_start_mode".
                // They start the game in mode 1 with auto_play on and opponent id "0".
                intent.putExtra( getPackageName() + ".game_start_mode", 1 );
                intent.putExtra( getPackageName() + ".fb_opponent_id", "0" );
                intent.putExtra( getPackageName() + ".fb_my_id", SharedPreferencesStore.getInstance( context ).getMyFacebookId() );
                intent.putExtra( getPackageName() + ".time", TimeUtils.currentTimeMillis() );
                intent.putExtra( getPackageName() + ".auto_play", true );
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service,
                // which has no task of its own.
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT );
                startActivity( intent );
                return;
            }

            // The remaining on_event messages are session events that need the application;
            // without it they are dropped.
            if (app == null) return;

            String event_id = "";
            String session_id = "";
            
            try {
                // extra is expected as event_session, so "session-accepted_42" gives event_id
                // "session-accepted" and session_id "42". With no underscore, the second index
                // throws and session_id stays empty while event_id keeps the first piece. A null
                // extra leaves both empty.
                event_id = data.getString("extra").split( "_" )[0];
                session_id = data.getString("extra").split( "_" )[1];
            } catch (Exception ex) {
              Log.logError( TAG, String.format("onMessage: Err: %s", ex.getMessage()) );
            }

            String.format( "onMessage::event_id=%s, session_id=%s, getPackageName=%s", event_id, session_id, getPackageName() );

            // The intent has no target yet. Its extras ride along with the notifications below,
            // and in the foreground case it is aimed at the main activity.
            Intent intent = new Intent();
            intent.putExtra( "messageBundle", data );
            intent.putExtra( getPackageName() + ".from_c2dm", "1" );
            intent.putExtra( getPackageName() + ".event_id", event_id );
            intent.putExtra( getPackageName() + ".session_id", session_id );
            intent.putExtra( getPackageName() + ".title", data.getString("title") );
            intent.putExtra( getPackageName() + ".message", data.getString("message") );

            String title = data.getString("title");
            String.format( "onMessage: isAppRunning=%s", app.isForeground() );

            // In the background the event becomes a notification; in the foreground the main
            // activity is reopened instead.
            if (!app.isForeground()) {

                // Sessions are parsed from the invitations string in preferences and saved back as
                // a string when changed.
                ScoreList sessions = new ScoreList( SharedPreferencesStore.getInstance( context ).getGameInvitationsDb() );
                ScoreRecord session = sessions.findById( session_id );

                if (event_id.equals( "session-accepted" )) {

                    if (session == null) return;

                    // Only a PENDING session changes state: it moves to the front, is tagged
                    // ACTIVE and the list is saved. A session that is already active is only
                    // notified about.
                    if (session.tag.equals( "PENDING" ) ) {
                        sessions.moveToFront(session);
                        session.tag = "ACTIVE";
                        SharedPreferencesStore.getInstance( context ).setGameInvitationsDb( sessions.toString() );
                    }

                    String msg = String.format( app.getSessionMessageFormat(), session.key.payload );

                    // Each notification here is shown only while the user has notifications
                    // enabled, and it carries the intent's extras.
                    if (SharedPreferencesStore.getInstance( context ).isNotificationsEnabled()) {
                        NotificationConfig cfg = new NotificationConfig(
                                app.getDefaultNotificationChannel(), msg, title, msg, app.getIconResId(), 0);
                        NotificationHelper.getInstance( context ).showNotification(
                                app.getMainActivityClass(), cfg, intent.getExtras(), createRemovalCallback());
                    }
                }
                else
                if (event_id.equals( "session-finished") ) {

                    if (session == null) return;

                    // The finished session id is stored on the application's SessionClient;
                    // without a client, neither that nor the notification happens.
                    if( app.getSessionClient() != null) {

                      app.getSessionClient().sessionId = session_id;
                      SessionClient session_ = app.getSessionClient();
                    
                      String.format( "getMatchResults::user_id=%s, session_id=%s",
                          session_.userId, session_.sessionId );
                    
 
                      String msg = String.format( app.getSessionMessageFormat(), session.key.payload );

                      if (SharedPreferencesStore.getInstance( context ).isNotificationsEnabled()) {
                          NotificationConfig cfg = new NotificationConfig(
                                  app.getDefaultNotificationChannel(), msg, title, msg, app.getIconResId(), 0 );
                          NotificationHelper.getInstance( context ).showNotification(
                                  app.getMainActivityClass(), cfg, intent.getExtras(), createRemovalCallback());
                      }

                    }

                }
                else
                if (event_id.equals( "session-invite" )) {

                    // Invites need no stored session, so the raw message fills the session format.
                    String msg = data.getString("message");
                    msg = String.format( app.getSessionMessageFormat(), msg );

                    if (SharedPreferencesStore.getInstance( context ).isNotificationsEnabled()) {
                        NotificationConfig cfg = new NotificationConfig(
                                app.getDefaultNotificationChannel(), msg, title, msg, app.getIconResId(), 0);
                        NotificationHelper.getInstance( context ).showNotification(
                                app.getMainActivityClass(), cfg, intent.getExtras(), createRemovalCallback());
                    }
                }
                else
                if (event_id.equals( "generic-notify") ) {

                    String message = data.getString( "message");

                    // generic-notify shows the message unformatted, with quicktext as the first
                    // text, and only when the message is non-empty. Unknown event ids show
                    // nothing.
                    if( message != null && message.length() > 0 ) {

                      if (SharedPreferencesStore.getInstance( context ).isNotificationsEnabled()) {
                        NotificationConfig cfg = new NotificationConfig(
                            app.getDefaultNotificationChannel(), 
                            data.getString( "quicktext"), data.getString( "title" ), 
                            message, 
                            app.getIconResId(), 0 );
                        NotificationHelper.getInstance( context ).showNotification(
                            app.getMainActivityClass(), cfg, intent.getExtras(), createRemovalCallback() );
                      }
                    }                    
                }

                return;
            }
            else {

                // SINGLE_TOP lets a running top instance receive the intent instead of a new copy.
                // FLAG_CANCEL_CURRENT replaces any earlier matching pending intent with request
                // code 0.
                intent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
                intent.setClass( context, app.getMainActivityClass() );
                PendingIntent pendingIntent = PendingIntent.getActivity( context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT );

                AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP fires the launch 100 ms from now even if the device is asleep.
                am.set( AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 100, pendingIntent );
            }
            return;
        }

        // Non-event messages reach here, and so do q_pkg messages; both title and message must be
        // non-empty.
        if (data.getString( "title" ).length() > 0 &&
                data.getString( "message" ).length() > 0) {

            // recall and update messages show a notification at once, skipping the expiry and
            // launch-count checks. An exception is swallowed, and the message then goes through
            // the checks below.
            if ( data.getString( "type" ).equals( "recall" ) ||
                    data.getString( "type" ).equals( "update" ) ) {

                try {
                    NotificationConfig cfg = new NotificationConfig(
                            app.getDefaultNotificationChannel(),
                            data.getString( "quicktext" ), data.getString( "title" ), data.getString( "message" ),
                            app.getIconResId(), 0 );
                    NotificationHelper.getInstance(context).showNotification(
                            app.getMainActivityClass(), cfg, data, createRemovalCallback() );
                    return;
                }
                catch (Exception e) {}

            }

            // When isInviteExpired reports true for createdate and validity under the app's clock
            // skew, the message is dropped.
            if (PlayServicesHelper.isInviteExpired(app.getClockSkew(),
                    data.getString("createdate"), data.getString("validity"))) {
                return;
            }


            // A notification is shown only while the launch count is 0. The count is raised before
            // the skip check, so the next such message stops here even if this one showed nothing.
            if (app.getLaunchCount() > 0)
                return;


            app.incrementLaunchCount();

            if (app.isSkipNotifications())
                return;


            // This notification opens getNotificationActivityClass rather than the main activity,
            // and its text wraps the message in the app's notification format.
            String message = String.format( app.getNotificationText(), data.getString("message") );
            String title_ = app.getNotificationQuickText();

            NotificationConfig Config = new NotificationConfig(
                    app.getDefaultNotificationChannel(), title_, data.getString("title"), message, app.getIconResId(), 0);
            NotificationHelper.getInstance( context ).showNotification(
                    app.getNotificationActivityClass(), Config, data, createRemovalCallback());
        }

        return;
    }

    /**
     * Builds the license value by encrypting the crypto key with the device key and stores it
     * under the SKU. A null context returns false, and failed encryption returns false through
     * _writeWMFile's empty check.
     */
    private boolean saveSkuState(Context context, String sku_id) {
      if(context == null) return false;
      String e = "";
 
      
      try {e = Crypto.encrypt(
        AppUtils.getDeviceKey(context) ,
        AppUtils.getCryptoKey(context)
        );
      }catch(Exception ex) {e = "";}
      
      return _writeWMFile(context, sku_id, e);
    }
    
    
    /**
     * Stores e under key sku_id in the private preferences file named by the package name plus
     * ".iii", and refreshes ".timestamp" with the current Unix seconds. A null, empty or "null"
     * value is refused with false.
     */
    private boolean _writeWMFile(Context context, String sku_id, String e) {
      
      if(context == null) return false;
      if(e == null || e.isEmpty() || e.equals("null")) return false;
      
      String.format("_writeWMFile: DEBUG: context=%s, sku_id=%s, data=%s", 
                                      this.getBaseContext().getClass().getSimpleName(), sku_id, e);
      
      
      SharedPreferences prefs = context.getSharedPreferences( 
              String.format("%s.%s", context.getPackageName(), "iii") , Context.MODE_PRIVATE);
      SharedPreferences.Editor pEdit = prefs.edit();
           
      pEdit.putString(sku_id, e);
      pEdit.putLong(".timestamp", TimeUtils.unixTimeSeconds());
      
      // commit writes synchronously and returns whether it succeeded; that result becomes
      // commit_ret in the iab-s report.
      return pEdit.commit();                                                              
    } 
    
    /**
     * A fresh Action is passed to every notification shown here; its run changes no state of this
     * service.
     */
    private Action createRemovalCallback() {
        return new Action() {
            @Override
            public final void run() {
                String.format(
                    "onNotificationRemoved: %s", getBaseContext()
                );
            }
        };
    }
    
}
