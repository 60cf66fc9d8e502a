/*
 * Starts the game's screens from whichever activity was last attached. attach stores that activity
 * in a weak reference on the single shared instance and returns the instance, so callers chain
 * attach(activity).openX(...). Every open method first returns silently if the activity has been
 * collected. Extras are keyed with the package name as a prefix, and each screen is started for a
 * result with its own request code so the caller can tell which screen returned.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.application.game.scopa.Info;
import com.application.game.scopa.Multiplayer_Setup;
import com.application.game.scopa.Options;
import com.application.game.scopa.RiepilogoActivity;
import com.application.game.scopa.stats.StatsSlidePagerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActivityNavigator {
    private static final String logTag = "dk";
    private static ActivityNavigator instance = new ActivityNavigator();
    /**
     * Weak, so holding the navigator never keeps a finished activity alive; it starts empty, so
     * calls made before attach do nothing.
     */
    private WeakReference<Activity> activityRef = new WeakReference<Activity>(null);

    private final int baseRequestCode = 0x7d1;

    private ActivityNavigator() {
    }

    /**
     * Replaces any previously attached activity; the same instance is returned every time.
     */
    public static ActivityNavigator attach(Activity activity) {
        instance.activityRef = new WeakReference<Activity>(activity);

        return instance;
    }

    public final Activity getActivity() {
        return this.activityRef.get();
    }

    /**
     * The two counts travel as the ".CardsLeft" and ".UserCards" extras, each prefixed with the
     * package name.
     */
    public final void openOptions(int startingCards, int userLivesNumber) {
        if (getActivity() == null) return;

        Intent myIntent2 = new Intent(getActivity(), Options.class);
        myIntent2.putExtra(getActivity().getPackageName() + ".CardsLeft", startingCards);
        myIntent2.putExtra(getActivity().getPackageName() + ".UserCards", userLivesNumber);
        getActivity().startActivityForResult(myIntent2, 52);
    }

    /**
     * Opens the same list screen with no achievements passed in.
     */
    public final void openAchievements() {
        openAchievementList(new ArrayList<String>());
    }

    public final void openAchievementList(ArrayList<String> achievements) {
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), Info.class);
        intent.putExtra(getActivity().getPackageName() + ".myString", "achievements");

        // Unlike the other extras, this key has no package prefix, matching the ".ac_data" key
        // used in the achievement notification bundle.
        intent.putStringArrayListExtra(".ac_data", achievements);

        getActivity().startActivityForResult(intent, 0x2d);
    }

    public final void openMultiplayerSetup() {
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), Multiplayer_Setup.class);
        intent.putExtra(getActivity().getPackageName() + ".myString", "info");
        getActivity().startActivityForResult(intent, 0x33);
    }

    public final void openStats() {
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), StatsSlidePagerActivity.class);
        intent.putExtra(getActivity().getPackageName() + ".myString", "webscore");
        getActivity().startActivityForResult(intent, 0x2c);
    }

    /**
     * mpmcOptions must hold at least five entries, each sent as its own numbered extra; a shorter
     * array throws ArrayIndexOutOfBoundsException before the activity is started.
     */
    public final void openRecap(int gameStartMode, boolean autoPlay, int[] mpmcOptions, String directOpponent) {
        // without a valid activity we cannot go
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), RiepilogoActivity.class);
        intent.putExtra(getActivity().getPackageName() + ".game_start_mode", gameStartMode);
        intent.putExtra(getActivity().getPackageName() + ".auto_play", autoPlay);
        intent.putExtra(getActivity().getPackageName() + ".direct_opponent", directOpponent);
        intent.putExtra(getActivity().getPackageName() + ".mp_manager_options_0", mpmcOptions[0]);
        intent.putExtra(getActivity().getPackageName() + ".mp_manager_options_1", mpmcOptions[1]);
        intent.putExtra(getActivity().getPackageName() + ".mp_manager_options_2", mpmcOptions[2]);
        intent.putExtra(getActivity().getPackageName() + ".mp_manager_options_3", mpmcOptions[3]);
        intent.putExtra(getActivity().getPackageName() + ".mp_manager_options_4", mpmcOptions[4]);
        getActivity().startActivityForResult(intent, 0x30);
    }

    /**
     * The target class comes from the Application, which must implement AppCallbacks or the cast
     * throws ClassCastException. The start time in milliseconds goes under ".time", and the
     * Bluetooth id uses BluetoothExtras.EXTRA_KEY instead of a package-prefixed key.
     */
    public final void startMultiplayer(String fbMyId, String fbOpponentId, String fbOpponentName, int gameStartMode, String bluetoothId, String directOpponent, String directOpponentBtId) {
        if (getActivity() == null) return;

        Class<?> mainActivityClass = (Class<?>) ((AppCallbacks)getActivity().getApplication()).getGameActivityClass();

        Intent intent = new Intent(getActivity(), mainActivityClass);
        intent.putExtra(getActivity().getPackageName() + ".game_start_mode", gameStartMode);
        intent.putExtra(getActivity().getPackageName() + ".fb_opponent_id", fbOpponentId);
        intent.putExtra(getActivity().getPackageName() + ".fb_opponent_name", fbOpponentName);
        intent.putExtra(getActivity().getPackageName() + ".fb_my_id", fbMyId);
        intent.putExtra(getActivity().getPackageName() + ".direct_opponent", directOpponent);
        intent.putExtra(getActivity().getPackageName() + ".direct_opponent_key", directOpponentBtId);
        intent.putExtra(getActivity().getPackageName() + ".time", TimeUtils.currentTimeMillis());
        intent.putExtra(BluetoothExtras.EXTRA_KEY, bluetoothId);
        getActivity().startActivityForResult(intent, 0x31);
    }
}
