// Stand-in for the chart library's value-rounding policy type.
package unnamed;

public abstract class RoundingPolicy {
}
