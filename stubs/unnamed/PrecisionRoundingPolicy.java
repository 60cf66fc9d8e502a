// Stand-in for the chart library's default rounding policy: a fixed number of decimal digits.
package unnamed;

public class PrecisionRoundingPolicy extends RoundingPolicy {
    final int digits;

    public PrecisionRoundingPolicy(int digits) {
        this.digits = digits;
    }
}
