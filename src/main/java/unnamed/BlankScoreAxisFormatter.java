/*
 * Returns an empty label for every value, so whatever it formats shows no text.
 */
package unnamed;

final class BlankScoreAxisFormatter implements fo {
    final ScoreChart scoreChart;

    BlankScoreAxisFormatter(ScoreChart scoreChart) {
        this.scoreChart = scoreChart;
    }

    @Override
    public final String a(float value) {
        return "";
    }
}
