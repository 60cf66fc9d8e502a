// Stand-in for Firebase Instance ID's result: b() is the messaging token.
package unnamed;

public final class InstanceIdData {
    private final String token;

    public InstanceIdData(String token) {
        this.token = token;
    }

    public String b() {
        return token;
    }
}
