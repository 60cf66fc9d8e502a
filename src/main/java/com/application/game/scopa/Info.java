/*
 * Drives an information screen whose content is chosen by a string extra named after the package
 * plus .myString. The info case and any unknown value render HTML in the WebView, or a dialog when
 * no WebView database is available. The help, score and achievements cases load a remote URL
 * through buildBannerView, and the facebook case opens the browser and finishes.
 * scheduleBannerRefresh switches which of the two panels in panelIds is visible, and the WebView
 * client switches to the no-internet panel when loading fails. Dialog OK clicks come back through
 * onOkClick.
 */
package com.application.game.scopa;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.GameStatsStore;
import unnamed.Log;
import unnamed.NotificationHelper;
import unnamed.SessionClient;
import unnamed.SharedPreferencesStore;
import unnamed.UserAgent;
import unnamed.UserSession;
import unnamed.ViewAnimations;
import unnamed.ViewSizeUtils;

public class Info extends BaseActivity {
    private static final String logTag2="Info";
    private SharedPreferences preferences;
    /**
     * These are the panels that hideAllPanels sets to GONE before one of them is faded in.
     */
    private int[] panelIds = {R.id.web_panel, R.id.nointernet_panel};
    boolean loaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        
        loaded = false;
        
        preferences = this.getSharedPreferences("preffile",0);
        
        // A missing extra becomes an empty string, which falls to the final else and renders empty
        // HTML.
        String strCall = this.getIntent().getStringExtra(this.getPackageName()+".myString");
        if(strCall == null) 
            strCall = "";

        String data;

        // old behavior (no extra string)
        if(strCall.equals("info")) {
        	String take_photo_appname = getResources().getString(R.string.app_name);
        	String app_version = AppUtils.getAppVersion(this);
        	
        	String texthowplay2 = getString(R.string.info_web_string_tryalso);
        	
        	// Screen width in density-independent units, which picks one of the three font-size
        	// rules below.
        	int width=(int) (AppUtils.getScreenWidth(this)/AppUtils.getScreenDensity(this));
        	int font_size;
        	if(width>=800)
			{
				// On wider screens the size comes from the text_size_very_big dimension in pixels,
				// scaled by 1.25 at 800 or more and by 1.4 from 600.
				font_size=(int) (getResources().getDimension(R.dimen.text_size_very_big) * 1.25);
			}
        	else if(width>=600)
			{
				font_size=(int) (getResources().getDimension(R.dimen.text_size_very_big) * 1.4);
			}
        	else		
			{	
				// Narrow screens scale with pixel width. For example, 1080 px at density 2.7 gives
				// width 400; 1080*100/320 is 337 in integer arithmetic, times 0.9 is 303.3, and
				// divided by 2.7 is 112.3, which truncates to 112.
				font_size=(int) (AppUtils.getScreenWidth(this)*100/320 *0.9/AppUtils.getScreenDensity(this));
			}			
			
        	String font_size_str = String.valueOf(font_size);
        	
        	String.format(Locale.getDefault(), "onCreate: width: %d, display=%dx%dx%.2f, font_size=%s",
        			width, AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this), AppUtils.getScreenDensity(this), font_size_str);
        	
			String font_tag = font_size_str;
        	// Get Base64 string to HTML
        	String png_base64 = ViewSizeUtils.encodeResourceToBase64(this, R.drawable.how_to_play_img1);
        	String texthowplay1_base64 = png_base64;

        	png_base64 = ViewSizeUtils.encodeResourceToBase64(this, R.drawable.how_to_play_img2);
        	String texthowplay2_base64 = png_base64;
        	
        	// The template's arguments are filled in order: font size, the two Base64 images, the
        	// try-also text, app name, user id and version.
        	data = String.format(getString(R.string.info_web_string_new), font_tag, texthowplay1_base64, texthowplay2_base64,
        			texthowplay2, take_photo_appname, 
			        UserSession.getInstance(this).getUserId(), app_version);
        }

        else if(strCall.equals("mp_help_page")) {
        	// The level defaults to 2 here, but to 1 in the webscore and achievements cases.
        	int level = preferences.getInt("game_level", 2);
        	int game_mode = this.getIntent().getIntExtra(
        			this.getPackageName()+".game_start_mode", 0);

        	SessionClient mp_client = new SessionClient(this, null);
        	// setup client
            String str_app_id=getString(R.string.app_id);
        	String str_app_version=AppUtils.getAppVersion(this);
        	mp_client.setAppIdAndVersion(str_app_id, str_app_version);

        	String str_user_id 		= UserSession.getInstance(this).getUserId();
        	// fall back to the default info url
        	if (mp_client.mpInfoUrl.length() <= 0)
        		mp_client.mpInfoUrl = getString(R.string.mp_base_mp_info_url);

        	// vc is the coverUserId2Long result modulo 255; Java's remainder keeps the sign of the
        	// dividend, so it lies between -254 and 254.
        	String info_url=String.format(Locale.getDefault(), 
        			"%s?user_id=%s&app_id=%s&app_key=&lang=%s&v=%s&vc=%d",
        			mp_client.mpInfoUrl, 
        			String.valueOf(str_user_id), mp_client.appId, AppUtils.getLocale(), mp_client.version,
        			AppUtils.coverUserId2Long(str_user_id)%255);
        	
			String.format("getInfoURL: ret=%s", info_url);

    		// set banner data
    		info_url=String.format(Locale.getDefault(), "%s&level=%d&gm=%d",  
    				info_url, level, game_mode);
    		// Loads the URL with the level and game mode appended as extra query parameters.
    		buildBannerView(info_url);

    		// start up
    		scheduleBannerRefresh(R.id.web_panel);
        	// Returning early skips the HTML path below, which would otherwise replace the WebView
        	// content.
        	return;
        }
        else if(strCall.equals("nointernet")) {
    		// Only the no-internet panel is shown; nothing is loaded.
    		scheduleBannerRefresh(R.id.nointernet_panel);
    		return;
        }
        else if(strCall.equals("webscore")) {
        	String str_app_version=AppUtils.getAppVersion(this);
        	int level = preferences.getInt("game_level", 1);

        	String user_id 		= UserSession.getInstance(this).getUserId();
        	// get url and display it
        	String base_url_static=getString(R.string.score_base_url);
        	// The score URL adds the device id, Android id and locale to the user, version, app id
        	// and level.
        	String info_url=String.format(Locale.getDefault(), 
        			"%s?user_id=%s&v=%s&app_id=%s&level=%d&d=%s&aid=%s&lang=%s&vc=%d",
        			base_url_static, 
        			user_id, str_app_version, getString(R.string.app_id)	, 
        			level, 
        			AppUtils.getDeviceId(this),
        			AppUtils.getAndroidId(this),
        			AppUtils.getLocale(),
        			AppUtils.coverUserId2Long(user_id)%255);

        	
        	// start up
        	buildBannerView(info_url);
    		scheduleBannerRefresh(R.id.web_panel);
        	return;
        } 
        else if(strCall.equals("facebook")) {
        	SharedPreferencesStore store = GameStatsStore.getInstance2(this);
        	String fbpageurl;
        	// When the store's context is gone, the failure is logged and the URL is left empty
        	// instead of formatting the support page with the package name.
        	if (store.isContextGone()) {
        		Log.logError(SharedPreferencesStore.TAG, "getFacebookPageUrl:: invalid context");
        		fbpageurl = "";
        	} else {
        		fbpageurl = String.format(store.getContext().getString(R.string.fb_support_page),
        				store.getContext().getPackageName());
        	}
        	
        	Uri uri = Uri.parse(fbpageurl);
        	
        	AppUtils.openInDefaultBrowser(this, uri);

        	// The screen closes right after handing the page to the browser.
        	finish();
        	
        	AnalyticsTracker at = AnalyticsTracker.getInstance(this);

        	return;
        }
        else if(strCall.equals("achievements")) {
        	showAchievements();
        	return;
        }
        else {
        	data = "";
        }
        
    	
        // make it flash
        scheduleBannerRefresh(R.id.web_panel);

        WebView infoWV = null;
        // A null WebViewDatabase is taken to mean no WebView is usable, which routes to the
        // localized dialog instead.
        boolean isWebViewAvailable=WebViewDatabase.getInstance(this)!=null;
        if(isWebViewAvailable) {
			infoWV = findViewById(R.id.WebViewInfo);
			// Consuming long clicks and disabling them keeps the text-selection menu from
			// appearing.
			infoWV.setOnLongClickListener(
					new View.OnLongClickListener() {
						public boolean onLongClick(View v) {
							return true;
						}
					});
			infoWV.setLongClickable(false);

	        infoWV.getSettings().setDefaultTextEncodingName("utf-8");
	        infoWV.setBackgroundColor(0);
	        infoWV.setVerticalScrollBarEnabled(true);

			infoWV.setScrollbarFadingEnabled(false);
			infoWV.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				infoWV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}

	        infoWV.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	        infoWV.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	        // With a null base URL, the HTML and its inline Base64 images load directly from the
	        // string, without caching.
	        infoWV.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		}
        else {
        	// message in local language
        	String title = this.getResources().getString(R.string.how_to_play_title);
        	String msg = getString(R.string.how_to_play_text);
        	{
            	// message in local language
        		String toplay_appname = getResources().getString(R.string.app_name);
        		String app_version = AppUtils.getAppVersion(this);
            	title = String.format(title, toplay_appname, app_version);
            	msg = String.format(msg, toplay_appname, app_version);

            	// The dialog id INFO_TEXT makes onOkClick finish the activity when OK is pressed.
            	dialogHelper.showAlert("INFO_TEXT", 
            			null, 
            			title, 
            			msg, 
            			getResources().getString(R.string.close_text_button));
        	}
        }   
        
	}
    
    @Override
    public final void onLayoutReady() {
    	super.onLayoutReady();
		// The banner container gets ads unless BaseActivity.setupBanner finds a valid purchase.
		View bannerContainer = findViewById(R.id.adwhirl_layout_blank);
		setupBanner(bannerContainer, false);
    }

    private void showAchievements() {
		NotificationHelper notificationHelper = NotificationHelper.getInstance(this);
		// Cancels the notification posted under id 10; any failure is printed and ignored.
		try {
			((NotificationManager) notificationHelper.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(10);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		ArrayList<String> newachievements = new ArrayList<String>();
		String text = this.getString(R.string.alert_new_achievements_notify_text2) + "\n";
		String fmt2 = " %s %s\n";
		try {
			
			// If the .ac_data extra is missing, ach is null and ach.size() throws; the catch then
			// resets the list to empty, so no dialog is shown.
			ArrayList<String> ach = this.getIntent().getStringArrayListExtra(".ac_data");
			newachievements = ach;
			
			new StringBuilder().append("size=").append(ach.size());
			for(String s: ach) {
				// Each entry becomes a bulleted line; an entry X adds " • X" followed by a
				// newline.
				text += String.format(fmt2, "•", s);
			}
			
		} catch(Exception ex) {
			newachievements = new ArrayList<String>();
			ex.printStackTrace();
		}

		// The dialog id NULL matches no case in onOkClick, so OK triggers nothing there.
		if(newachievements.size()>0) {
        	dialogHelper.showAlert("NULL",
        			getResources().getDrawable(AppUtils.getAppIconResId(getBaseContext())), 
        					this.getString(R.string.alert_new_achievements_notify_quicktext), 
        			text, 
        			getResources().getString(R.string.close_text_button));
        }

        // build URL data
        String str_app_version=AppUtils.getAppVersion(this);
        int level = preferences.getInt("game_level", 1);

        String user_id  = UserSession.getInstance(this).getUserId();
        String base_url_static=getString(R.string.achievements_url);
        base_url_static=AppUtils.resolveUrl(base_url_static);
        // Uses the same parameters as the score URL plus sv, the stats summary, with the base
        // already passed through AppUtils.resolveUrl.
        String info_url=String.format(Locale.getDefault(), 
        			"%s?user_id=%s&v=%s&app_id=%s&level=%d&did=%s&aid=%s&lang=%s&vc=%d&sv=%s",
        			base_url_static, 
        			user_id, str_app_version, getString(R.string.app_id)	, 
        			level, 
        			AppUtils.getDeviceId(this),
        			AppUtils.getAndroidId(this),
        			AppUtils.getLocale(),
        			AppUtils.coverUserId2Long(user_id)%255,
					GameStatsStore.getInstance2(this).getStatsSummary());

        	
    	    buildBannerView(info_url);
    		scheduleBannerRefresh(R.id.web_panel);
		
	}
	private void buildBannerView(String url) {
		String.format("DisplayURL: %s", url);
		        
		try {
			WebView infoWV = null;
			infoWV = findViewById(R.id.WebViewInfo);
			// The client handles load errors by logging them and switching to the no-internet
			// panel.
			infoWV.setWebViewClient(new WebViewClient() {

				@Override
				public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
					Log.logError(
		            		logTag2,
		            		String.format(Locale.getDefault(), "DisplayURL::onReceivedError ERROR: errorCode: %d, desc: %s, url: %s",
		            				errorCode, description, failingUrl));

					super.onReceivedError(view, errorCode, description, failingUrl);

					scheduleBannerRefresh(R.id.nointernet_panel);
				}

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
 
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        			Log.logError(
        					logTag2, 
        					"DisplayURL::onReceivedSslError ERROR: error:"+error);
        			
        			error.getPrimaryError();
                }
 
            });
			infoWV.setBackgroundColor(0);
			infoWV.setVerticalScrollBarEnabled(false);
			infoWV.setHorizontalScrollBarEnabled(false);
			// JavaScript is enabled for these remote pages, and the app's user agent string is
			// sent with requests.
			infoWV.getSettings().setJavaScriptEnabled (true);
			infoWV.getSettings().setUserAgentString(UserAgent.getInstance(this).getUserAgent());
			infoWV.getSettings().setBuiltInZoomControls(false);
			infoWV.getSettings().setSupportZoom(false);
			infoWV.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			// Any exception, such as the WebView not being found, is logged, and the panels stay
			// as scheduled.
			infoWV.loadUrl(AppUtils.resolveUrl(url));			
		} catch(Exception ex) {
			Log.logError(logTag2, "DisplayURL: ERROR: webview error! " + ex.getMessage());
		}	
	}
	
	/**
	 * Hides every panel, shows the loading panel and fades the target in. The loading panel is
	 * hidden 950 ms later by a runnable posted to the target view, so it overlaps the fade.
	 */
	private void scheduleBannerRefresh(final int targetLayout) {
		final int TIME_FADE=400;
		
		hideAllPanels();
		
		findViewById(R.id.loadingPanel_info).setVisibility(View.VISIBLE);
	
		// animate it
		ViewAnimations.fadeInFromHidden(findViewById(targetLayout), TIME_FADE, 250L);
		
		long delayHide = 950L;
		findViewById(targetLayout).postDelayed(new Runnable() {
			public void run() {
				findViewById(R.id.loadingPanel_info).setVisibility(View.INVISIBLE);
			}
		}, delayHide);
	}	

	private void hideAllPanels() {
		for(int i=0; i<panelIds.length; ++i) {
			findViewById(panelIds[i]).setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void onOkClick(String dialogId) {
		if (dialogId.equals("post_score")) {
			String.format("OnOkClick: TempData=%s", dialogHelper.tempData);

			// tempData holds a URL to open; when it is empty nothing is opened, and a failing
			// startActivity is printed and ignored.
			if (dialogHelper.tempData.length() > 0) {

				try {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(dialogHelper.tempData));
					startActivity(i);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		// OK on the INFO_TEXT fallback dialog closes the screen.
		if (dialogId.equals("INFO_TEXT")) {
			finish();
		}
	}

	@Override
	public final void onCancelClick(String dialogId) {
	}

}
