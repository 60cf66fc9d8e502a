/*
 * Every outcome is a no-op by default, so a subclass, often anonymous, overrides only the outcomes
 * it handles.
 */
package unnamed;

import com.application.common.exceptions.AppError;

/**
 * The app's general result callback: a caller overrides the outcomes it cares about.
 */
public abstract class PurchaseCallback {
    public void onSuccess() {
    }

    public void onFailure(AppError error) {
    }

    public void onError(AppError error) {
    }

    public void onComplete() {
    }

    public void onConfirm() {
    }
}
