// Stand-in for the measurement library's consent settings, as a string "G1" followed by one
// character each for ad storage and analytics storage: '1' granted, '0' denied, '-' not set (which
// counts as granted).
package unnamed;

public final class ConsentState {
    private final char adStorage;
    private final char analyticsStorage;

    private ConsentState(char adStorage, char analyticsStorage) {
        this.adStorage = adStorage;
        this.analyticsStorage = analyticsStorage;
    }

    public static ConsentState parse(String value) {
        if (value == null || value.length() < 4 || !value.startsWith("G1")) {
            return new ConsentState('-', '-');
        }
        return new ConsentState(value.charAt(2), value.charAt(3));
    }

    public static ConsentState fromString(String value) {
        return parse(value);
    }

    public boolean isAdStorageGranted() {
        return adStorage != '0';
    }

    public boolean isAnalyticsStorageGranted() {
        return analyticsStorage != '0';
    }

    public boolean differsFrom(ConsentState other) {
        return isAdStorageGranted() != other.isAdStorageGranted()
                || isAnalyticsStorageGranted() != other.isAnalyticsStorageGranted();
    }

    @Override
    public String toString() {
        return "G1" + adStorage + analyticsStorage;
    }
}
