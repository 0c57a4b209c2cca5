/*
 * Handles the background location step of the permission chain. It asks only when the host state
 * needs background location, the device is on Android Q or later, the permission is not yet held
 * and fine or coarse location already is; in the other cases it calls proceed. The request goes
 * through the fragment callback if one is set, else the activity callback, and onResult passes
 * this step to host.requestBackgroundLocation.
 */
package app.permission.request;

import android.Manifest;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionUtils;

public class BackgroundLocationRequest extends PermissionRequest {

    public static final String BACKGROUND_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";

    BackgroundLocationRequest(RequestState host) {
        super(host);
    }

    @Override
    public void request() {
        if (host.needsBackgroundLocation()) {
            // Below Android Q there is no separate background location permission, so it is moved
            // from skipped to requested here without asking, and the step passes on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                host.skippedPermissions.remove(BACKGROUND_LOCATION_PERMISSION);
                host.requestedPermissions.add(BACKGROUND_LOCATION_PERMISSION);
                proceed();
                return;
            }
            if (PermissionUtils.hasPermission(host.context, BACKGROUND_LOCATION_PERMISSION)) {
                proceed();
            } else {
                boolean hasFinePermission = PermissionUtils.hasPermission(host.context,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                boolean hasCoarsePermission = PermissionUtils.hasPermission(host.context,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
                // Background location is asked for only on top of a foreground location grant;
                // without fine or coarse location the step moves on without asking.
                if (hasFinePermission || hasCoarsePermission) {
                    if (host.callback != null || host.fragmentCallback != null) {
                        List<String> permissionList = new ArrayList<>();
                        permissionList.add(BACKGROUND_LOCATION_PERMISSION);
                        if (host.fragmentCallback != null) {
                            host.fragmentCallback.requestPermissions(requestCode, permissionList, true);
                        } else {
                            host.callback.requestPermissions(requestCode, permissionList);
                        }
                    } else {
                        // With no callback to ask through, the step still goes to the host's
                        // background location handling through onResult rather than calling
                        // proceed, unlike the other permission steps.
                        onResult(null);
                    }
                } else {
                    proceed();
                }
            }
        } else {
            proceed();
        }
    }

    @Override
    public void onResult(List<String> permissions) {
        host.requestBackgroundLocation(this);
    }

}
