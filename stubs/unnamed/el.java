package unnamed;

// Stand-in for the chart library (MPAndroidChart, not served here): under the short name that ScoreChart calls,
// the chart's description (Description): a = its text, b(enabled).
public class el {
    /**
     * This is empty here; in MPAndroidChart, the description text defaults to "Description Label".
     */
    public String a = "";
    public boolean enabled = true;

    public void b(boolean enabled) {
        this.enabled = enabled;
    }
}
