/*
 * Runs the options screen of a card game. The screen has a swipeable pager of deck images, radio
 * groups for level and match score, checkboxes for sound, vibrate and rule variants, and a
 * rule-variant panel that expands and collapses. onCreate restores values from the "preffile"
 * SharedPreferences and from GameStatsStore, then wires every listener. The pager keeps
 * selectedIndex current, and the done button reads it. For a downloadable deck, the done button
 * confirms with the user, optionally shows a rewarded or interstitial ad, then asks DeckManager to
 * download. For other decks it saves the settings and returns them as string extras. When a
 * download completes, downloadListener clicks done again, so the same decision runs once more.
 */
package com.application.game.scopa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.application.common.exceptions.AppError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AnalyticsTracker;
import unnamed.AppCallbacks;
import unnamed.AppUtils;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.Deck;
import unnamed.DeckManager;
import unnamed.DeckPagerAdapter;
import unnamed.GameStatsStore;
import unnamed.Log;
import unnamed.NetworkUtils;
import unnamed.PurchaseCallback;
import unnamed.ViewAnimations;
import unnamed.ViewSizeUtils;

/**
 * Level, match score and rule variants are persisted only while the launching intent reports an
 * untouched hand. Deck, sound and vibrate settings are saved on every save.
 */
public class Options extends BaseActivity {

	static final String TAG = "Options";
	/**
	 * Opened in onCreate. Read both when restoring and by the done button's save path, then
	 * released in onDestroy.
	 */
	private SharedPreferences preferences = null;
	boolean alertShown = false;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the preferences reference once the activity is gone.
		preferences = null;
	}
		
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.options);
		alertShown = false;
		
		// setup proper sizing to ease compatibility
		final ViewGroup layoutWindow  = findViewById(R.id.options_main_wnd);
		// Resizes the whole layout tree for the current screen before any other view setup reads
		// sizes.
		ViewSizeUtils.adaptLayout(layoutWindow, this);

		// Restore preferences
		preferences = getSharedPreferences("preffile", Context.MODE_PRIVATE);
		Intent i = getIntent();

        final ViewPager pager = findViewById(R.id.d_pager);
        // Pager positions index this array. At save time the same position indexes
        // Deck.deckStyleNames and is stored as the cards type, so all three must keep the same
        // order.
        final int[] images = deckImages;
        final DeckPagerAdapter.OnImageSelectedListener onSelectedChangedListener = new DeckPagerAdapter.OnImageSelectedListener() {
            @Override
            public void onImageSelected(int selectedIndex) {
                String msg = String.format(Locale.getDefault(), "%s: #%d", "onImageSelected", selectedIndex);
                // The only writer of selectedIndex. The done button reads it instead of asking the
                // pager, so the two must stay in step through page-change events.
                Options.this.selectedIndex = selectedIndex;
            }
        };

        // Boxes the resource ids into the List that DeckPagerAdapter takes.
        List<Integer> result = new ArrayList<>();
        Context ctx = pager.getContext();
        for (int imageId: images) {
            result.add(imageId);
        }

        // Registered before the saved deck position is restored further down, so that restore
        // fires onPageSelected and updates selectedIndex. If the saved type is 0, no event fires,
        // but selectedIndex already defaults to 0.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onSelectedChangedListener.onImageSelected(position);
            }
        });
        // Tapping an image moves to the next deck and wraps around. With 15 images, position 14
        // gives (14 + 1) % 15 = 0, back to the first deck.
        pager.setAdapter(new DeckPagerAdapter(ctx,
                result
                , new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // advance to the next deck image
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.length);
            }
        }));

        // Sets the base pager size before the height is scaled to the device width.
        pagerWidth = 320;
        pagerBaseHeight = 120;

        AppUtils.getDisplayResolution(this);
        final int deviceWidth = AppUtils.getScreenWidth(this);
        // Scales the 120px base height by width/480, multiplying before dividing so integer
        // division loses less. A 1080px-wide screen gives 120 * 1080 / 480 = 270px.
        final int pagerHeight = (pagerBaseHeight * deviceWidth / 480);
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        params.height = pagerHeight;
        pager.setLayoutParams(params);


        Drawable back = getResources().getDrawable(R.drawable.background1);
		back.setCallback(null);
		layoutWindow.setBackgroundDrawable(back);


		// varianti
		final View varianti_on  = findViewById(R.id.option_varianti_opt_on_img);
		final View varianti_off = findViewById(R.id.option_varianti_opt_off_img);

		View.OnClickListener onVariantiOptOn = new View.OnClickListener() {
			public void onClick(View v) {
				final RelativeLayout container = findViewById(R.id.options_varianti_container_opt1);

				// The fade-in lasts 280 ms, which is why the scroll below waits 300 ms.
				final long duration = (int)(280);
				final long offset = 0;

				ViewAnimations.fadeInFromHidden(container,duration, offset);

				varianti_on.setVisibility(View.GONE);
				varianti_off.setVisibility(View.VISIBLE);

				// After 10 ms the container is forced visible and redrawn, along with the scroll
				// view, so the fading panel is actually laid out.
				container.postDelayed(new Runnable(){
                  public void run() {
                	  container.setVisibility(View.VISIBLE);
                	  container.invalidate();
                	  findViewById(R.id.choosecards_panel_scroll).postInvalidate();
                  }
				}, 10);

				// scroll down
				container.postDelayed(new Runnable(){
                  public void run() {
                	  final ScrollView sc = findViewById(R.id.choosecards_panel_scroll);
                	  sc.fullScroll(ScrollView.FOCUS_DOWN);
                  }
				}, 300);
			}
		};

		// Collapses the panel. The icons swap at once, while the panel fades out over 500 ms.
		View.OnClickListener onVariantiOptOff = new View.OnClickListener() {
			public void onClick(View v) {
				varianti_on.setVisibility(View.VISIBLE);
				varianti_off.setVisibility(View.GONE);

				final RelativeLayout container = findViewById(R.id.options_varianti_container_opt1);

                AnimationSet animation = new AnimationSet(false);

                // fade out
                Animation fadeAnimation = new AlphaAnimation(1, 0);
                fadeAnimation.setDuration(500);
                fadeAnimation.setStartOffset(0);
                fadeAnimation.setInterpolator(new AccelerateInterpolator());

              	animation.addAnimation(fadeAnimation);
                // Fill-after holds the panel at alpha 0 until onAnimationEnd removes it with GONE,
                // which stops a flash back to full opacity.
                animation.setFillAfter(true);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation anim) {
                    }

                    @Override
                    public void onAnimationEnd(Animation anim) {
                        container.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation anim) {
                    }
                });

                container.startAnimation(animation);
			}
		};

		// The section header acts as a toggle. It clicks whichever icon is currently visible,
		// which expands or collapses the panel.
		View.OnClickListener onVariantiPress = new View.OnClickListener() {
			public void onClick(View v) {
				// switcho on/off
				if(varianti_on.getVisibility()==View.VISIBLE)
					varianti_on.performClick();
				else
					varianti_off.performClick();
			}
		};

		findViewById(R.id.varianti_img).setOnClickListener(onVariantiPress);

		varianti_on.setOnClickListener(onVariantiOptOn);
		varianti_off.setOnClickListener(onVariantiOptOff);

		// Each level option unchecks the other by hand, so the pair stays mutually exclusive in
		// code rather than through a group.
		RadioButton button  = findViewById(R.id.lev_option1);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((RadioButton)findViewById(R.id.lev_option2)).setChecked(false);
			}
		});

		button  = findViewById(R.id.lev_option2);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((RadioButton)findViewById(R.id.lev_option1)).setChecked(false);
			}
		});


		// Restore preferences
		int level = preferences.getInt("game_level", 1);
		// The default of 1 checks the second level option. A stored value other than 0 or 1 leaves
		// both options unchecked.
		if(level==0) ((RadioButton)findViewById(R.id.lev_option1)).setChecked(true);
		if(level==1) ((RadioButton)findViewById(R.id.lev_option2)).setChecked(true);

		// The three score options clear each other in the same manual way.
		button  = findViewById(R.id.score_option1);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((RadioButton)findViewById(R.id.score_option2)).setChecked(false);
				((RadioButton)findViewById(R.id.score_option3)).setChecked(false);
			}
		});

		button  = findViewById(R.id.score_option2);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((RadioButton)findViewById(R.id.score_option1)).setChecked(false);
				((RadioButton)findViewById(R.id.score_option3)).setChecked(false);
			}
		});

		button  = findViewById(R.id.score_option3);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((RadioButton)findViewById(R.id.score_option1)).setChecked(false);
				((RadioButton)findViewById(R.id.score_option2)).setChecked(false);
			}
		});

		// Restore preferences
		int scoreMatch = preferences.getInt("score_match", 0);
		// Stored values 0, 1 and 2 map to options 1, 2 and 3, with 0 as the default. Any other
		// value leaves all three unchecked, and saving then writes 0.
		if(scoreMatch==0) ((RadioButton)findViewById(R.id.score_option1)).setChecked(true);
		if(scoreMatch==1) ((RadioButton)findViewById(R.id.score_option2)).setChecked(true);
		if(scoreMatch==2) ((RadioButton)findViewById(R.id.score_option3)).setChecked(true);

		// These three arrays are read in parallel by the same index. They must keep the same
		// length and order, and the loop is bounded by the id array only.
		int viewHintIds[] =		{R.id.view_napula_hint, 	R.id.view_rebello_hint, 			R.id.view_assopiglatutto_hint, 			R.id.view_sbarazzino_hint		};
		int viewHintTitles[] =	{R.string.opt_select_variants1, R.string.opt_select_variants2, 	R.string.opt_select_variants3, 			R.string.opt_select_variants4	};
		int viewHintMessages[] =	{R.string.opt_hint_napula, 	R.string.opt_hint_rebello, 			R.string.opt_hint_assopigliatutto, 		R.string.opt_hint_sbarazzino	};
		for(int hintIndex=0;hintIndex<viewHintIds.length;hintIndex++){
			View v = findViewById(viewHintIds[hintIndex]);
			// A hint view missing from the layout is skipped, not dereferenced.
			if(v!= null) {
				// Copies the loop index into a final local so each listener opens its own title
				// and message.
				final int itemIndex = hintIndex;
				v.setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								final int titleId = viewHintTitles[itemIndex];
								final int messageId = viewHintMessages[itemIndex];
								ConfirmDialog.show(Options.this, getString(titleId),  getString(messageId), AppUtils.getAppIconResId(Options.this));
							}
						}
				);

			}
		}

		// Set the position of the cards type archive to be selected
        pager.setCurrentItem(GameStatsStore.getInstance2(this).getCardsType());

        // Set the value of the sounds and vibrate settings
        if(GameStatsStore.getInstance2(this).isSoundEffectsEnabled())
        	((CheckBox)findViewById(R.id.sounds_check)).setChecked(true);

        // Like the sound box above, each of these boxes is only ever checked here. When the stored
        // flag is false, the layout's default state stands.
        if(GameStatsStore.getInstance2(this).isVibrateEnabled())
        	((CheckBox)findViewById(R.id.vibrate_opt_check)).setChecked(true);

        if(GameStatsStore.getInstance2(this).isNapulaEnabled())
        	((CheckBox)findViewById(R.id.napula_opt_check)).setChecked(true);

        if(GameStatsStore.getInstance2(this).isRebelloEnabled())
        	((CheckBox)findViewById(R.id.rebello_opt_check)).setChecked(true);

        if(GameStatsStore.getInstance2(this).isAssopigliatuttoEnabled())
        	((CheckBox)findViewById(R.id.assopigliatutto_opt_check)).setChecked(true);

        // Checking assopigliatutto clears sbarazzino, and the listener further down does the
        // reverse, so user clicks can never leave both set.
        findViewById(R.id.assopigliatutto_opt_check).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((CheckBox)findViewById(R.id.sbarazzino_opt_check)).setChecked(false);
			}
		});

        if(GameStatsStore.getInstance2(this).isSbarazzinoEnabled())
        	((CheckBox)findViewById(R.id.sbarazzino_opt_check)).setChecked(true);

        findViewById(R.id.sbarazzino_opt_check).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((CheckBox)findViewById(R.id.assopigliatutto_opt_check)).setChecked(false);
			}
		});


		// The done button either starts the deck download flow or saves and closes the screen,
		// depending on the chosen deck.
		findViewById(R.id.options_done_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final int deckId = selectedIndex;
				// The pager position picks the deck name, which relies on deckImages and
				// Deck.deckStyleNames sharing the same order.
				final String deckName = Deck.deckStyleNames[deckId];
				final DeckManager deckManager = DeckManager.getInstance(Options.this);
				// Points the shared DeckManager's callbacks at this activity's listener, so
				// download progress and results come back here.
				deckManager.listener = downloadListener;
				final boolean skip = deckManager.isDownloadable(deckName);
				if(skip) {
					// early exit when Play Services are unavailable
					final AppCallbacks gLooper = (AppCallbacks) getApplicationContext();
					final boolean isPlayServicesAvailable = gLooper.isPlayServicesAvailable();

					// Without Play Services, the error tells a missing network apart from a Play
					// Services failure and ends the flow before any dialog opens.
					if(! isPlayServicesAvailable) {
						String message = (! NetworkUtils.isNetworkAvailable(Options.this)) ? getString(R.string.no_connection_short)
						: String.format("%s (PlayServices error)" , getString(R.string.generic_feature_not_supported));
						showDownloadError(deckName, message);
						return;
					}
					else {
						// effettua il download del deck
                        String dialogMsg = "";

						// With ads removed, dialogMsg stays empty. Otherwise the rewarded hint is
						// the default, and it is replaced by the interstitial hint only when no
						// rewarded ad is loaded but an interstitial is.
						if (! hasRemovedAds()) {
							dialogMsg = getString(R.string.ad_hint_rewarded);
							// sostituisce il messaggio con quello di ads
							if (isRewardedAdLoaded()) {
								dialogMsg = getString(R.string.ad_hint_rewarded);
							} else if (isInterstitialLoaded()) {
								dialogMsg = getString(R.string.ad_hint_interstitial);
							}
						}
						String message = String.format(getString(R.string.ddeck_question), deckName, dialogMsg);

						// Runs when the user confirms. With ads removed it downloads at once.
						// Otherwise a loaded rewarded ad is preferred over an interstitial, and
						// the download starts only after the ad reports success. With no ad ready,
						// it reports an empty message, which showDownloadError turns into the
						// try-later text.
						final PurchaseCallback callback = new PurchaseCallback() {
							@Override
							public void onSuccess() {
								final String fmtStr = "downloadDeck: %s, isR: %s, isI: %s";
								String msg = String.format(fmtStr, deckName
										,  isRewardedAdLoaded()
										,  isInterstitialLoaded()
								);
								if(hasRemovedAds()) {
									deckManager.download(deckName);
								}
								else if(isRewardedAdLoaded() || isInterstitialLoaded()) {
									if(isRewardedAdLoaded()) {
										showRewardedAd(new PurchaseCallback() {
											@Override
											public void onSuccess() {
												deckManager.download(deckName);
											}

											@Override
											public void onFailure(AppError error) {
												// A failed rewarded ad is reported with the
												// CANCELED_BY_USER sentinel, which showDownloadError
												// maps to the cancel text. A new rewarded ad is then
												// requested.
												showDownloadError(deckName, "CANCELED_BY_USER");
												// at this point, we must recache video for next time
												loadRewardedAd(getString(R.string.AdMob_RewardedAd), null, false);
											}
										});
									}
									else if(isInterstitialLoaded()){
										showInterstitial(new PurchaseCallback() {
											@Override
											public void onSuccess() {
												deckManager.download(deckName);
											}

											@Override
											public void onFailure(AppError error) {
												showDownloadError(deckName,  error.message);
											}
										});
									}
								}
								else if(hasRemovedAds()) {
									deckManager.download(deckName);
								}
								else {
									String longMsg = "";
									showDownloadError(deckName, longMsg);
								}
							}

							@Override
							public void onFailure(AppError error) {
							}
						};

						// The confirmation dialog is built on the activity held by
						// DeckManager.activityRef, and only while that activity is alive.
						// Otherwise the attempt is just logged.
						if(deckManager.isActivityAlive())
							ConfirmDialog.show(deckManager.activityRef.get(), AppUtils.getAppName(deckManager.activityRef.get()), message, AppUtils.getAppIconResId(deckManager.activityRef.get()), callback);
						else {
							Log.logError(DeckManager.TAG, "askOnly: FATAL ERROR! invalid context!");
						}
					}
				}
				else{

					// Save the settings
					GameStatsStore settings = GameStatsStore.getInstance2(Options.this);

					// A checked second level option is stored as 1 and the first as 0, matching
					// how the level is restored above.
					boolean gameLevel =  ((RadioButton) findViewById(R.id.lev_option2)).isChecked();
					boolean sounds = ((CheckBox)findViewById(R.id.sounds_check)).isChecked();
					boolean music = ((CheckBox)findViewById(R.id.music_check)).isChecked();
					boolean vibrate = ((CheckBox) findViewById(R.id.vibrate_opt_check)).isChecked();

					// Later checks win. With the manual exclusivity at most one option is checked,
					// and with none checked the value stays 0.
					int scoreMatch = 0;
					if(((RadioButton) findViewById(R.id.score_option1)).isChecked()) scoreMatch = 0;
					if(((RadioButton) findViewById(R.id.score_option2)).isChecked()) scoreMatch = 1;
					if(((RadioButton) findViewById(R.id.score_option3)).isChecked()) scoreMatch = 2;

					boolean napula = ((CheckBox)findViewById(R.id.napula_opt_check)).isChecked();
					boolean rebello =  ((CheckBox) findViewById(R.id.rebello_opt_check)).isChecked();
					boolean assopigliatutto = ((CheckBox)findViewById(R.id.assopigliatutto_opt_check)).isChecked();
					boolean sbarazinno = ((CheckBox)findViewById(R.id.sbarazzino_opt_check)).isChecked();

					// These three settings are saved however far the current game has gone.
					settings.setSoundEffectsEnabled(sounds);
					GameStatsStore.getInstance2(Options.this).setVibrateEnabled(vibrate);
					GameStatsStore.getInstance2(Options.this).setCardsType(deckId);

					// Se non ho fatto nemmeno una mossa allora comunque salvo la posizione del mazzo
					Intent in = getIntent();
					// Both extras default to 0. An intent without them therefore counts as a game
					// in progress and takes the toast branch.
					int cardsLeft = in.getIntExtra(getPackageName() + ".CardsLeft", 0);
					int cardsUser = in.getIntExtra(getPackageName() + ".UserCards", 0);
					// Se non ho fatto nemmeno una carta allora salvo il livello
					if(cardsLeft==30 && cardsUser==3)
					{
						// Only with 30 cards left and 3 in the user's hand are level, score and
						// variant choices persisted. Any other count, for example 27 and 2, leaves
						// them unchanged and shows the toast.
						SharedPreferences.Editor ed = preferences.edit();
						ed.putInt("game_level", gameLevel?1:0);
						ed.putInt("score_match", scoreMatch);
						ed.commit();

						GameStatsStore.getInstance2(Options.this).setNapulaEnabled( napula);
						GameStatsStore.getInstance2(Options.this).setRebelloEnabled( rebello);
						GameStatsStore.getInstance2(Options.this).setAssopigliatuttoEnabled( assopigliatutto);
						GameStatsStore.getInstance2(Options.this).setSbarazzinoEnabled( sbarazinno);
					}
					else
					{
						// Duration 1 is Toast.LENGTH_LONG.
						Toast.makeText(Options.this, getResources().getString(R.string.change_level_error), 1).show();
					}

					// Every value travels as a "0"/"1" or numeric string. Music is only passed
					// back here and is not stored in this method.
					in.putExtra(getPackageName() + ".callFrom", "Options");
					in.putExtra(getPackageName() + ".CardsType", String.valueOf(deckId));
					in.putExtra(getPackageName() + ".SoundsSettings", String.valueOf(sounds?1:0));
					in.putExtra(getPackageName() + ".MusicSettings", String.valueOf(music?1:0));
					in.putExtra(getPackageName() + ".VibrateSettings", String.valueOf(vibrate?1:0));
					in.putExtra(getPackageName() + ".ScoreMatchSettings", String.valueOf(scoreMatch));
					in.putExtra(getPackageName() + ".NapulaSettings", String.valueOf(napula?1:0));
					in.putExtra(getPackageName() + ".RebelloSettings", String.valueOf(rebello?1:0));
					in.putExtra(getPackageName() + ".AssopigliatuttoSettings", String.valueOf(assopigliatutto?1:0));
					in.putExtra(getPackageName() + ".SbarazzinoSettings", String.valueOf(sbarazinno?1:0));

					// getIntent returns the same object the extras were just written into, so the
					// caller receives the launch extras plus these settings.
					setResult(RESULT_OK, getIntent() );
					finish();
				}

			}
		});


		// A missing alert key becomes an empty string. Only a non-empty key copies the alert
		// fields from the intent into dialogHelper.
		String alertKey = i.getStringExtra(getPackageName() + ".alert_key");
		String msg = String.format("alert_key=[%s]", alertKey);
		if(alertKey == null) alertKey = "";
		if(alertKey.length()>0) {
			dialogHelper.alertType = i.getStringExtra(getPackageName() + ".alert_type");
			dialogHelper.alertText = i.getStringExtra(getPackageName() + ".alert_text");
			dialogHelper.alertTitle = i.getStringExtra(getPackageName() + ".alert_title");
			dialogHelper.okButtonText = i.getStringExtra(getPackageName() + ".alert_ok_button_text");
			dialogHelper.koButtonText = i.getStringExtra(getPackageName() + ".alert_ko_button_text");
			dialogHelper.okUrl = i.getStringExtra(getPackageName() + ".alert_ok_url");
			// For info alerts the key is blanked in the launch intent. Because that intent is
			// later returned by setResult, the caller gets the key back empty.
			if(dialogHelper.alertType.equals("alert_info"))
				i.putExtra(getPackageName() + ".alert_key","");
		}
	}

	/**
	 * Logs the raw message first. An empty message becomes the try-later text and is then wrapped
	 * in the error template. The CANCELED_BY_USER sentinel replaces the whole text with the cancel
	 * message. The dialog has no title and icon id 0.
	 */
	private void showDownloadError(String deckName, String message) {
		logEvent(deckName, "onError", message);
		if(message.length()<=0) message=getString(R.string.ddeck_downloading_try_later);
		String msg = String.format(getString(R.string.ddeck_downloading_error), message);
		if(message.equals("CANCELED_BY_USER")) msg = getString((R.string.ddeck_downloading_canceled));
		ConfirmDialog.show(Options.this, "", msg, 0);
	}

	@Override
	public final void onLayoutReady() {
		// After 200 ms on the main thread, and only when ads are not removed, an interstitial is
		// requested. Its callback then requests a rewarded ad on both success and failure, so the
		// two loads run one after the other.
		super.onLayoutReady();

		// load ads once the layout is ready
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

			@Override
			public void run() {
				BaseActivity activity = Options.this;
				final PurchaseCallback callback = new PurchaseCallback() {


					@Override
					public void onSuccess() {
						Options.this.loadRewardedAd(Options.this.getString(R.string.AdMob_RewardedAd), null, false);
					}

					@Override
					public void onFailure(AppError error) {
						Options.this.loadRewardedAd(Options.this.getString(R.string.AdMob_RewardedAd), null, false);
					}
				};

				if (! activity.hasRemovedAds()) {
					activity.loadInterstitial(callback);
				}

			}
		}, 200);
	}

	/**
	 * Sends every download stage, tagged with its call site and message, to the analytics
	 * listener.
	 */
	private void logEvent(String deckName, String callsite, String message) {
		AnalyticsTracker.getInstance(Options.this).listener.onDeckDownload(deckName, callsite, message);
	}

	/**
	 * Set as DeckManager's listener each time the done button starts the download check.
	 */
	private DeckManager.DeckDownloadCallback downloadListener = new DeckManager.DeckDownloadCallback() {

		@Override
		public void onStarted(String deckName) {
			logEvent(deckName, "onStarted", "");
		}

		@Override
		public void onCompleted(final String deckName, AppError error) {
			// Drops results that arrive after the activity is gone or finishing, so no dialog is
			// opened on it.
			if(getBaseContext() == null || isFinishing() || isDestroyed() ) {
				return;
			}

			// A failed download shows the error and skips the completion dialog and its re-click.
			if(error != null) {
				showDownloadError(deckName, error.message);
				return;
			}

			logEvent(deckName, "onCompleted", "");
			ConfirmDialog.show(Options.this, AppUtils.getAppName(getApplicationContext()), getString(R.string.ddeck_completed), AppUtils.getAppIconResId(getApplicationContext()), new ConfirmCallback() {

				@Override
				public void onConfirm(Object data) {
					final View doneButton = findViewById(R.id.options_done_button);
					// Confirming re-runs the done handler. The save path is taken only if
					// isDownloadable now returns false for the selected deck.
					if(doneButton !=null) doneButton.performClick();
				}

			});

		}

	};

	@Override
	public final void onOkClick(String dialogMode) {
		// Only the post_score mode acts, opening okUrl in the browser when it is non-empty. Every
		// other mode is ignored.
		if(dialogMode.equals("post_score")) {
			String msg = "";
			msg =String.format("OnOkClick: MsgBoxObject.TempData=%s", dialogHelper.okUrl);
			if(dialogHelper.okUrl.length()>0) AppUtils.openInDefaultBrowser(this, dialogHelper.okUrl);
		}
	}

	@Override
	public final void onCancelClick(String dialogMode) {
	}

	/**
	 * Starts at 0, matching the pager's first page before any page-change event arrives.
	 */
	private int selectedIndex = 0;

	/**
	 * The array index is the deck id used throughout: pager position, selectedIndex, index into
	 * Deck.deckStyleNames, and the stored cards type.
	 */
	private int[] deckImages =new int[] {
			R.drawable.mazzo_napoletane
			,R.drawable.mazzo_piacentine
			,R.drawable.mazzo_toscane
			,R.drawable.mazzo_piemontesi
			,R.drawable.mazzo_siciliane
			,R.drawable.mazzo_bergamasche
			,R.drawable.mazzo_bolognesi
			,R.drawable.mazzo_trentine
			,R.drawable.mazzo_trevisane
			,R.drawable.mazzo_triestine
			,R.drawable.mazzo_romagnole
			,R.drawable.mazzo_sarde
			,R.drawable.mazzo_milanesi
			,R.drawable.mazzo_spagnole
			,R.drawable.mazzo_poker
	};

	int pagerWidth = 320;
	/**
	 * The base pager height in pixels at a reference width of 480, scaled to the device width in
	 * onCreate.
	 */
	int pagerBaseHeight = 120;

}

// -- end of Options.java--
