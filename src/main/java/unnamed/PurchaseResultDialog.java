/*
 * Shows a modal dialog after a purchase, using the error layout when an error detail is given and
 * the normal layout otherwise. It shows the supplied image, or the app icon when none is given. It
 * wires an optional contact button that dismisses the dialog and starts an email whose subject
 * carries the user id and the error detail, plus a dismiss button. Neither back presses nor
 * outside touches close it, so only the buttons do.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class PurchaseResultDialog extends Dialog {

	private static final String TAG = "cb";
	private DialogListener listener;
	String errorDetail = "";

    public PurchaseResultDialog(final Activity ownerActivity, Drawable image, String errorDetail) {
        super(ownerActivity);
        setOwnerActivity(ownerActivity);
		this.errorDetail = errorDetail;

		// Android requires window features to be requested before setContentView, so this call
		// must stay ahead of the layout choice.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// A null or empty detail picks the normal layout. The contact and dismiss buttons are
		// null-checked further down because a layout may not contain them.
		if (this.errorDetail != null && !this.errorDetail.isEmpty()) {
			setContentView(R.layout.purchase_result_err_dialog);
		} else {
			setContentView(R.layout.purchase_result_dialog);
		}
	    listener = null;
	    setCancelable(false);
        
		AppUtils.prepareDialog(ownerActivity);
		AppUtils.getAppVersion(ownerActivity);

		// Both layouts must contain the icon view, because a null result from findViewById would
		// throw here.
		if (image == null) {
			((ImageView) findViewById(R.id.purchase_dialog_app_icon)).setImageDrawable(AppUtils.getAppIconDrawable(ownerActivity));
		} else {
			((ImageView) findViewById(R.id.purchase_dialog_app_icon)).setImageDrawable(image);
		}
		
		View contactButton = findViewById(R.id.button_contact_us);
		if (contactButton != null) {
			View.OnClickListener onClickContact = new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					// The subject is the localized subject text followed by {userId:errorDetail}.
					// dismiss runs first, so the dialog is closed before sendEmail is called.
					String subject = String.format("%s {%s:%s}", ownerActivity.getString(R.string.purchase_contact_subj), UserSession.getInstance(ownerActivity).getUserId(), PurchaseResultDialog.this.errorDetail);
					AppUtils.sendEmail(ownerActivity, ownerActivity.getString(R.string.contact_email_addr), subject, "");
				}
			};
			contactButton.setOnClickListener(onClickContact);
		}
        
		View.OnClickListener onClickDismiss = new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	dismiss();
		    }
	    };
		
        View button = findViewById(R.id.button_dismiss);
		if (button != null) { button.setOnClickListener(onClickDismiss); }
	}

	@Override
	public void show() {
		// show can throw, for example when the owner window is no longer valid; the exception is
		// printed and the dialog stays hidden instead of crashing the caller.
		try {
			super.show();
		} catch(Exception ex) {
			ex.printStackTrace();
			return;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back presses are swallowed, so the dialog can only be closed through its buttons.
		return;
	}
	
	public interface DialogListener {
	}
}
