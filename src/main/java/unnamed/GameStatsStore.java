/*
 * Keeps the game's persistent options and statistics in the key-value store inherited from
 * SharedPreferencesStore, all reached through the single shared instance returned by getInstance2.
 * Option flags are saved as 0/1 ints, while counters are read with getGameValueInt and written
 * back as decimal strings one higher. Recording a won or lost match also updates a fidelity streak
 * that depends on the date of the previous match. The latest scores are kept as a dash-separated
 * history of player,pc pairs. getStatsSummary flattens most values into one dash-joined string.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

public class GameStatsStore extends SharedPreferencesStore
{
    final static String TAG9="dm";

    private static GameStatsStore instance = null;

    private GameStatsStore(Context context)
    {
        super(context);
    }

    /**
     * Returns the shared instance, creating it only when a non-null context is given. When the
     * existing instance reports its context gone, a null argument discards it and returns null,
     * while a non-null argument rebinds it. While the context is alive the argument is ignored.
     * Callers have to handle a null result.
     */
    public static GameStatsStore getInstance2(Context context)
    {

        if (instance == null)
        {
            if (context!=null) instance = new GameStatsStore(context);
        }
        else
        {
            if (instance.isContextGone() && context==null)
                instance = null;
            else if (instance.isContextGone() && context != null)
                instance.setContext(context);
        }
        if (instance == null) String.format("Failed to get instance. {%s}", context);
        return instance;
    }

    /**
     * Options go through the setGameValueInt/getGameValueIntFromInt pair, whereas the counters
     * further down go through setGameValue/getGameValueInt.
     */
    public final int  getCardsType()
    {
        return getGameValueIntFromInt("cards_type");
    }
    public final void setCardsType(int type)
    {
        setGameValueInt("cards_type", type);
    }


    /**
     * A flag counts as enabled only when the stored value is exactly 1; any other value reads as
     * disabled.
     */
    public final boolean isNapulaEnabled()
    {
        return (getGameValueIntFromInt("napula_enabled") == 1);
    }

    public final boolean isRebelloEnabled()
    {
        return (getGameValueIntFromInt("rebello_enabled") == 1);
    }

    public final boolean isAssopigliatuttoEnabled()
    {
        return (getGameValueIntFromInt("assopigliatutto_enabled") == 1);
    }

    public final boolean isSbarazzinoEnabled()
    {
        return (getGameValueIntFromInt("sbarazzino_enabled") == 1);
    }
    /**
     * Stores true as 1 and false as 0, which matches the == 1 test in the getters above.
     */
    public final void setNapulaEnabled(boolean val)
    {
        setGameValueInt("napula_enabled",(val? 1: 0));
    }
    public final void setRebelloEnabled(boolean val)
    {
        setGameValueInt("rebello_enabled",(val? 1: 0));
    }
    public final void setAssopigliatuttoEnabled(boolean val)
    {
        setGameValueInt("assopigliatutto_enabled",(val? 1: 0));
    }

    public final void setSbarazzinoEnabled(boolean val)
    {
        setGameValueInt("sbarazzino_enabled",(val? 1: 0));
    }


    /**
     * Read, add one, write back as text: a counter that reads as 5 is stored as the string 6.
     */
    public final void incrementHandsCounter()
    {
        int ret = getGameValueInt("game-hands-counter");
        setGameValue("game-hands-counter",""+(ret+1));
    }
    public final int getHandsCounter()
    {
        return getGameValueInt("game-hands-counter");
    }

    public final void incrementMatchesCounter()
    {
        int ret = getGameValueInt("game-matches-counter");
        setGameValue("game-matches-counter",""+(ret+1));
    }
    /**
     * After bumping the win count it updates the fidelity streak, which also stamps the current
     * time as the last-match date.
     */
    public final void incrementMatchesWonCounter()
    {
        int ret = getGameValueInt("game-matches-won-counter");
        setGameValue("game-matches-won-counter",""+(ret+1));
        recordFidelityProgress();
    }
    public final int getMatchesWonCounter()
    {
        return getGameValueInt("game-matches-won-counter");
    }
    /**
     * Mirrors the win path: the lost counter is bumped first and the fidelity streak is updated
     * afterwards.
     */
    public final void incrementMatchesLostCounter()
    {
        int ret = getGameValueInt("game-matches-loose-counter");
        setGameValue("game-matches-loose-counter",""+(ret+1));
        recordFidelityProgress();
    }
    public final int getMatchesLostCounter()
    {
        return getGameValueInt("game-matches-loose-counter");
    }
    /**
     * Modes 0, 1 and 2 select the singlemode, multiplayer and bluetooth start keys; any other
     * value changes nothing.
     */
    public final void incrementStartCounter(int count_pli)
    {
        if (count_pli==0)
            setGameValue("game-matches-counter-start-singlemode",""+(getStartCounter(count_pli)+1));
        if (count_pli==1)
            setGameValue("game-matches-counter-start-multiplayer",""+(getStartCounter(count_pli)+1));
        if (count_pli==2)
            setGameValue("game-matches-counter-start-bluetooth",""+(getStartCounter(count_pli)+1));
    }
    /**
     * Percentage of started matches that never ended in a win or a loss. The division is done on
     * ints before conversion to float, so 3 starts with 2 finished gives (1*100)/3 = 33, not
     * 33.33.
     */
    public final float getUncompletedMatchesRate()
    {
        int ta = getStartCounter(0)+ getStartCounter(1) + getStartCounter(2);
        int won = getGameValueInt("game-matches-won-counter");
        int lost = getGameValueInt("game-matches-loose-counter");
        int tb = won + lost;
        float ret = (ta-tb)*100 / ta;
        String.format("getUncompletedMatchesRate: {%d|%d|%d|%d} --> %.2f",
                ta,
                won,
                lost,
                tb,
                ret);
        return ret;
    }
    /**
     * Uses the same 0/1/2 mode numbers as incrementStartCounter and returns 0 for any other value.
     */
    private int getStartCounter(int count_pli)
    {
        int ret = 0;
        if (count_pli==0) ret = getGameValueInt("game-matches-counter-start-singlemode");
        if (count_pli==1) ret = getGameValueInt("game-matches-counter-start-multiplayer");
        if (count_pli==2) ret = getGameValueInt("game-matches-counter-start-bluetooth");
        return ret;
    }

    public final void incrementStats7Bello()
    {
        int ret = getGameValueInt("game-stats-7bello");
        setGameValue("game-stats-7bello",""+(ret+1));
    }
    public final int getStats7Bello()
    {
        return getGameValueInt("game-stats-7bello");
    }
    public final void incrementStatsCarte()
    {
        int ret = getGameValueInt("game-stats-carte");
        setGameValue("game-stats-carte",""+(ret+1));
    }
    public final int getStatsCarte()
    {
        return getGameValueInt("game-stats-carte");
    }
    public final void incrementStatsDenari()
    {
        int ret = getGameValueInt("game-stats-denari");
        setGameValue("game-stats-denari",""+(ret+1));
    }
    public final int getStatsDenari()
    {
        return getGameValueInt("game-stats-denari");
    }
    public final void incrementStatsPrimiera()
    {
        int ret = getGameValueInt("game-stats-primiera");
        setGameValue("game-stats-primiera",""+(ret+1));
    }
    public final int getStatsPrimiera()
    {
        return getGameValueInt("game-stats-primiera");
    }
    public final void incrementScopeFatte()
    {
        int ret = getGameValueInt("game-scope-fatte-counter");
        setGameValue("game-scope-fatte-counter",""+(ret+1));
    }
    public final void incrementScopeSubite()
    {
        int ret = getGameValueInt("game-scope-subite-counter");
        setGameValue("game-scope-subite-counter",""+(ret+1));
    }
    public final void incrementStatsScope()
    {
        int ret = getGameValueInt("game-stats-scope");
        setGameValue("game-stats-scope",""+(ret+1));
    }
    public final int getStatsScope()
    {
        return getGameValueInt("game-stats-scope");
    }
    /**
     * Keeps a running average of the scope success rate in percent. Example: 1 scopa out of 4
     * possible gives 25, and with a stored 40 the new value is (40+25)/2 = 32. With no possible
     * scope the sample is 0. A stored value of 0 is replaced by the sample instead of being
     * averaged with it.
     */
    public final void recordScopeData(int scope_possibili, int scope_fatte)
    {
        int old = getGameValueInt("game-scope-data-4stats");
        int temp = 0;
        if (scope_possibili != 0)
            temp = (int) ((scope_fatte*100) / scope_possibili);
        int val = temp;
        if (old > 0) val = (old+val)/2;
        String.format(Locale.getDefault(),"RecordScopeDataForStats: {%d} {%d/%d} delta=%d, ret=%d", old, scope_possibili,scope_fatte, temp, val);
        setGameValue("game-scope-data-4stats",""+val);
    }

    public final void incrementScopeFatteInHand()
    {
        int ret = getGameValueInt("game-scope-fatte-inhand-counter");
        setGameValue("game-scope-fatte-inhand-counter",""+(ret+1));
    }

    /**
     * A flag rather than a counter: repeated calls leave the stored value at 1.
     */
    public final void setWonDifferenceOnePoint()
    {
        setGameValue("game-won-difference-one-point","1");
    }
    public final void incrementWonLeavingOpponentZero()
    {
        int ret = getGameValueInt("game-won-leaving-opponent-zero");
        setGameValue("game-won-leaving-opponent-zero",""+(ret+1));
    }
    public final void incrementMatchesWonFb()
    {
        int ret = getGameValueInt("game-matches-won-counter-fb");
        setGameValue("game-matches-won-counter-fb",""+(ret+1));
    }
    public final void incrementWonLeavingOpponentRandom()
    {
        int ret = getGameValueInt("game-won-leaving-opponent-random");
        setGameValue("game-won-leaving-opponent-random",""+(ret+1));
    }
    public final void incrementMatchesWonDirect()
    {
        int ret = getGameValueInt("game-matches-won-counter-direct");
        setGameValue("game-matches-won-counter-direct",""+(ret+1));
    }
    /**
     * Also a flag; once set it shows as 1 in the summary.
     */
    public final void setWonInOneHand()
    {
        setGameValue("game-won-in-one-hand","1");
    }

    // Progress grows while matches are played at most one day apart, otherwise it restarts from zero
    private void recordFidelityProgress()
    {
        // The previous match date has to be read before saveLastAccess overwrites it below;
        // otherwise the gap would be measured from the current match.
        String last_use = AppUtils.decodeToString(getGameValue("game-last-match-played-date"));
        int delta = (int) AppUtils.getDateDifference(last_use, "yyyy-MM-dd HH:mm:ss", AppUtils.DateUnit.DAYS);
        int ret = getGameValueInt("game-fidelity-progress");
        String.format(Locale.getDefault(),"RecordFidelityProgress:: last_access=%s, days=%d, next_progress=%d", last_use, delta, (ret+1));
        // Example: with the previous match 1 day ago and progress 4, the value 5 is stored; with
        // the previous match 3 days ago, 0 is stored.
        setGameValue("game-fidelity-progress",(delta<=1? String.valueOf((ret+1)): "0"));
        saveLastAccess("game-last-match-played-date");
        new StringBuilder("RecordFidelityProgress: saved=").append(delta <= 1 ? String.valueOf(ret + 1) : "0");
    }

    /**
     * Joins the values with "-", including a trailing one, in the order given by the inline
     * position comments. Reordering entries changes what each position means.
     */
    public final String getStatsSummary()
    {
        return ""+
                // 0
                getGameValueIntFromInt("cards_type")+ "-"+
                // 1
                getGameValueInt("game-hands-counter")+ "-"+
                // 2
                getGameValueInt("game-matches-counter")+ "-"+
                // 3
                getGameValueInt("game-matches-won-counter")+ "-"+
                // 4
                getGameValueInt("game-matches-counter-start-singlemode")+ "-"+
                // 5
                getGameValueInt("game-matches-counter-start-multiplayer")+ "-"+
                // 6
                getGameValueInt("game-matches-counter-start-bluetooth")+ "-"+
                // 7
                getGameValueInt("game-stats-carte")+ "-"+
                // 8
                getGameValueInt("game-stats-7bello")+ "-"+
                // 9
                getGameValueInt("game-stats-denari")+ "-"+
                // 10
                getGameValueInt("game-stats-primiera")+ "-"+
                // 11
                getGameValueInt("game-scope-fatte-counter")+ "-"+
                // 12
                getGameValueInt("game-scope-subite-counter")+ "-"+
                // 13
                getGameValueInt("game-won-difference-one-point")+ "-"+
                // 14
                getGameValueInt("game-won-leaving-opponent-zero")+ "-"+
                // 15
                getGameValueInt("game-matches-won-counter-fb")+ "-"+
                // 16
                getGameValueInt("game-won-leaving-opponent-random")+ "-"+
                // 17
                getGameValueInt("game-matches-loose-counter")+ "-"+
                // 18
                getGameValueInt("game-won-in-one-hand")+ "-"+
                // 19
                getGameValueInt("game-won-leaving-opponent-random")+ "-"+
                // 20
                getGameValueInt("game-fidelity-progress")+ "-"+
                // 21
                getGameValueInt("game-matches-won-counter-direct")+ "-";
    }

    /**
     * Returns the dash-separated history of player,pc scores, with the oldest first. A stored
     * value of one character or less is replaced by seven 0,0 pairs.
     */
    public final String getLastMatchPoints()
    {
        String ret = "0,0-0,0-0,0-0,0-0,0-0,0-0,0";
        try
        {
            ret = getGameValue("game-stats-lastpoints");
            new StringBuilder("getLastMatchPoints:: ret=[").append(ret).append("]");
            if (ret.length()<=1) ret = "0,0-0,0-0,0-0,0-0,0-0,0-0,0";
        }
        catch (Exception ex)
        {
            new StringBuilder("getLastMatchPoints:: ERROR: ").append(ex.getMessage());
        }
        return ret;
    }
    public final void recordLastMatchPoints(int pl, int pc)
    {
        // Scores above 21 are rejected and nothing is stored.
        if (pl>21 || pc>21)
        {
            String.format("RecordLastMatchPoints:: WARN! Invalid scores! player=%d, pc=%d", pl, pc);
            return;
        }
        String str = getLastMatchPoints();
        String.format("RecordLastMatchPoints:: str=%s", str);
        // drop the oldest score and append the newest one
        String[] data = str.split("-");
        for (int i=0; i<data.length-1; i++)
            data[i] = data[i+1];
        data[data.length-1] = pl + "," + pc;
        str = "";
        for (int i=0; i<data.length; i++)
        {
            str += data[i];
            if (i<data.length-1) str += "-";
        }
        new StringBuilder("RecordLastMatchPoints:: score_player=").append(pl).append(", score_pc=").append(pc).append(", data=").append(data.toString()).append(", str=").append(str);
        setGameValue("game-stats-lastpoints", str);
    }


    public final void setLastRoundDeckData(String str)
    {
        setGameValue("game-last-round-deck-data",str);
    }

    public final void recordScreenshotSent()
    {
        // Stores the day number and the unix seconds separated by a comma; isScreenshotSentToday
        // compares only the day part.
        setGameValue("game-sshot-main-sent", String.format(Locale.getDefault(),"%s,%d", AppUtils.getDayNumber(getContext()), TimeUtils.unixTimeSeconds()));
    }
    public final String getScreenshotSent()
    {
        return getGameValue("game-sshot-main-sent");
    }

    /**
     * True only when a saved value exists and its first comma-separated field equals today's day
     * number as text; an empty or missing value gives false.
     */
    public final boolean isScreenshotSentToday()
    {
        boolean ret = false;
        String saved = getGameValue("game-sshot-main-sent");
        if (saved!=null && !saved.isEmpty())
        {
            String[] data = saved.split(",");
            ret = data[0].equals(""+AppUtils.getDayNumber(getContext()));
        }
        return ret;
    }

}
