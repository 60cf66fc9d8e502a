/*
 * Pairs a response code with a message built from BillingHelper's description of that code.
 */
package unnamed;

/**
 * The outcome of a billing operation: the billing service's response code (0 is success; the
 * helper's own failures are negative, e.g. -1001 remote exception) and a message.
 */
public class IabResult {
    public int response;
    public String message;

    public IabResult(int response, String message) {
        this.response = response;
        // Example: ("Setup successful.", 0) becomes "Setup successful. (response: " plus the
        // description of 0 and ")"; a null or blank message keeps only the description.
        this.message = (message == null || message.trim().isEmpty())
                ? BillingHelper.getResponseDesc(response)
                : String.format("%s (response: %s)", message, BillingHelper.getResponseDesc(response));
    }

    public boolean isSuccess() {
        return response == 0;
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
