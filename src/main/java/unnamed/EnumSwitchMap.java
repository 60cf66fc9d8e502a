package unnamed;

// Maps the 1-based mode constants to switch case indices
public final class EnumSwitchMap {
    public static final int[] switchMap = new int[ConnectionState.Mode.values().length];

    static {
        try {
            // If a constant is absent at run time, its slot stays 0 and class initialisation still
            // succeeds.
            switchMap[ConnectionState.Mode.MODE_ONE-1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[ConnectionState.Mode.MODE_TWO-1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
