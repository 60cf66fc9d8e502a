// Stand-in for the chart library's default rounding policy, made with a number of decimal digits.
package unnamed;

public class PrecisionRoundingPolicy extends RoundingPolicy {
    public PrecisionRoundingPolicy(int digits) {
    }
}
