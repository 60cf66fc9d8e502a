/*
 * Runs as a short-lived screen that checks one runtime permission, chosen by the integer extra
 * ".perm" (10, 11 or 12, the same codes as in PermissionType), requests it when missing, and
 * reports the outcome through the static permissionCallback before finishing. The caller must set
 * permissionCallback before starting the activity, and onDestroy clears it, so each launch needs
 * it set again. onCreate makes the request with code 500, and onRequestPermissionsResult acts only
 * on that code. A timestamp in a package-specific preferences file records that a final refusal
 * was seen, and isRationaleStored reads it back.
 */
package com.application.common.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.Locale;

import unnamed.NotificationListener;
import unnamed.TimeUtils;

/**
 * handles (runtime) permission check and request
 */
public class RuntimePermissionHandleActivity extends AppCompatActivity {
	private static final String logTag="RuntimePermissionHandleActivity";
	/**
	 * Static, so it outlives the activity instance: onShow signals a grant, onClose a refusal the
	 * system will not prompt for again, and onHide a refusal that can still be asked again.
	 */
	public static NotificationListener permissionCallback;

	private String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			"com.google.android.providers.gsf.permission.READ_GSERVICES"
	};

	@Override
	public void onPause() {
		super.onPause();
		String.format("onPause: {%s}", this.getClass().getSimpleName() );
	}
	
	@Override
	public void onResume() {
		super.onResume();
		String.format("onResume: {%s}",this.getClass().getSimpleName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String.format("onCreate: {%s}", this.getClass().getSimpleName());

		PermissionType pt=null;
		// The default is -1 when the extra is absent, and only 10, 11 and 12 select a type, so a
		// launcher must pass one of these codes.
		int permType = getIntent().getIntExtra(".perm", -1);
		switch (permType) {
			case 10: pt = PermissionType.WRITE_EXTERNAL_STORAGE;
				break;
			case 11: pt = PermissionType.ACCESS_COARSE_LOCATION;
				break;
			case 12: pt = PermissionType.CAMERA;
				break;
		}

		// If the permission is already granted, success is reported and the screen closes without
		// prompting; for example CAMERA is checked as android.permission.CAMERA.
		if (hasPermissions(this, new String[]{pt.getManifestName()})) {
			if(RuntimePermissionHandleActivity.permissionCallback!=null)
				RuntimePermissionHandleActivity.permissionCallback.onShow();
			finish();
			return;
		}

		// handle permission
		boolean stored = isRationaleStored();
		String.format("ask: stored=%s, perm=%s, %s, %s", stored, pt, pt.getManifestName(), pt.getManifestNames());

		String[] manifestName = pt.getManifestNames();
		// isFinishing keeps a closing activity from starting a request, and 500 is the only
		// request code that onRequestPermissionsResult handles.
		if (!isFinishing() && !hasPermissions(this, manifestName)) {
			String.format("ask: permission not granted: shouldShowReqtPermRat=%s", ActivityCompat.shouldShowRequestPermissionRationale(this, manifestName[0]));
			ActivityCompat.requestPermissions(this, manifestName, 500);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		String.format("onDestroy: {%s}", this.getClass().getSimpleName() );
		// Clearing the static reference drops the listener when this screen goes, so a later
		// launch needs a fresh callback.
		RuntimePermissionHandleActivity.permissionCallback=null;
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		String.format(Locale.getDefault(), "onRequestPermissionsResult: requestCode=%d, permissions(%d)=%s, grantResults(%d)=%s, permission[0]=%s, Rationale=%s",
				requestCode, permissions.length, permissions, grantResults.length, grantResults,
				permissions.length > 0 ? permissions[0] : null,
				permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]));

		// Any code other than 500 returns before finish(), which leaves the activity open.
		switch (requestCode) {
			case 500:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permission was granted
					if(RuntimePermissionHandleActivity.permissionCallback!=null)
						RuntimePermissionHandleActivity.permissionCallback.onShow();
				} else {
					// After a refusal, shouldShowRequestPermissionRationale returns false when the
					// system will no longer show the prompt, so this branch treats the refusal as
					// final.
					if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
						if(RuntimePermissionHandleActivity.permissionCallback!=null)
							RuntimePermissionHandleActivity.permissionCallback.onClose();

						// If a timestamp is already stored, the permission is mapped back to a
						// PermissionType by its last dotted segment (android.permission.CAMERA
						// gives CAMERA). Otherwise the first final refusal is recorded, so later
						// isRationaleStored calls return true.
						if (isRationaleStored()) {
							String perm = permissions[0];

							String[] pieces = perm.split("\\.");
							String permType = pieces[pieces.length - 1];

							PermissionType pt = null;
							switch (permType) {
								case "WRITE_EXTERNAL_STORAGE":
									pt = PermissionType.WRITE_EXTERNAL_STORAGE;
									break;
								case "ACCESS_COARSE_LOCATION":
									pt = PermissionType.ACCESS_COARSE_LOCATION;
									break;
								case "CAMERA":
									pt = PermissionType.CAMERA;
									break;
							}

							String.format("showPermissionRationale: perm=%s", pt);
						} else {
							SharedPreferences.Editor settings = getBaseContext().getSharedPreferences(getPrefsName(), MODE_PRIVATE).edit();
							settings.putInt("123", 123);

							long ts = TimeUtils.unixTimeSeconds();
							settings.putLong(".timestamp", ts);
							// commit writes synchronously, so the timestamp is saved before
							// finish() runs below.
							settings.commit();
						}
					} else {
						// The permission was refused but can still be requested later.
						if(RuntimePermissionHandleActivity.permissionCallback!=null)
							RuntimePermissionHandleActivity.permissionCallback.onHide();
					}
				}
				break;
			default:
				return;
		}

		finish();
	}

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Check if we have all the given permissions (always true below Lollipop)
     * params: String[] permissions - One/Multiple permissions required
     * return: boolean - True if we have all permissions, otherwise false
     */
    private static boolean hasPermissions(@NonNull Activity activity, @NonNull String[] permissions) {
        if (!isAtLeastLollipop()) // User's device OS is less than Lollipop
            return true;

        // The flag starts false, so an empty array yields false. The loop stops at the first
        // permission that is not granted, so true remains only if every permission passed.
        boolean hasAllPermissions = false;
        for (String permission : permissions) {
            hasAllPermissions = ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            if (!hasAllPermissions)
                break;
        }

        return hasAllPermissions;
    }

	/**
	 * Supported runtime permissions
	 *
	 */
	public static enum PermissionType {
		WRITE_EXTERNAL_STORAGE(10),
		ACCESS_COARSE_LOCATION(11),
		CAMERA(12);

		public final int code;
		PermissionType(int code) { this.code = code; }

		public final String getManifestName() {
			// Builds the platform name from the constant name; for example ACCESS_COARSE_LOCATION
			// gives android.permission.ACCESS_COARSE_LOCATION.
			return String.format("android.permission.%s", this.toString());
		}

		/**
		 * Returns the same name in a one-element array, the form that requestPermissions takes.
		 */
		public final String[] getManifestNames() {
			return new String[]{String.format("android.permission.%s", toString())};
		}
	}

	private String getPrefsName() {
		// The package name followed by .rp, which keeps these settings in their own preferences
		// file.
		String ret = String.format("%s.%s", getBaseContext().getPackageName(), "rp");
		return ret;
	}

	private boolean isRationaleStored() {
		SharedPreferences prefs = getBaseContext().getSharedPreferences(getPrefsName(), MODE_PRIVATE);
		// 0 is the default when nothing was written, so only a stored positive timestamp counts.
		return (prefs.getLong(".timestamp", 0L)>0);
	}


}
