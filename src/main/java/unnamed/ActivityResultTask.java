/*
 * Captures an activity result so it can be passed to the billing helper later, on whatever thread
 * runs this Runnable. A null helper drops the result without notice, and the helper's boolean
 * answer is ignored.
 */
package unnamed;

import android.content.Intent;

/**
 * Hands the buy activity's result to the billing helper, off the UI thread.
 */
public class ActivityResultTask implements Runnable {
    private final BillingHelper helper;
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public ActivityResultTask(BillingHelper helper, int requestCode, int resultCode, Intent data) {
        this.helper = helper;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        if (helper != null) {
            helper.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
