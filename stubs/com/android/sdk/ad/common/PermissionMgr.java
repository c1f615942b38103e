/*
 * Stand-in for the ad SDK's PermissionMgr: asks for the permissions that the manifest declares.
 */
package com.android.sdk.ad.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionMgr {

	private static final int REQUEST_CODE = 100;

	public static void requestPermissions(Activity activity) {
		List<String> missing = missingPermissions(activity);
		if (!missing.isEmpty()) {
			activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
		}
	}

	public static boolean onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
			int[] grantResults) {
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return missingPermissions(activity).isEmpty();
	}

	private static List<String> missingPermissions(Activity activity) {
		List<String> missing = new ArrayList<String>();
		try {
			String[] declared = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
					PackageManager.GET_PERMISSIONS).requestedPermissions;
			if (declared != null) {
				for (String permission : declared) {
					if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
						missing.add(permission);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return missing;
	}
}
