/*
 * Callback pair reporting whether a requested permission was granted or denied.
 */
package com.sx985.aspectaop.checkpermission;

public interface PermissionListener {
	void permissionGranted();
	void permissionDenied();
}
