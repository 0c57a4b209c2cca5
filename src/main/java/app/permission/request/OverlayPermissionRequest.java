/*
 * Handles the draw-over-other-apps step: when the host needs it, on Android M and above with
 * target SDK M or higher, it checks Settings.canDrawOverlays and, if that is false, requests
 * SYSTEM_ALERT_WINDOW through the fragment or activity callback, with onResult passing this step
 * to host.requestOverlay.
 */
package app.permission.request;

import android.Manifest;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class OverlayPermissionRequest extends PermissionRequest {

    OverlayPermissionRequest(RequestState host) {
        super(host);
    }

    @Override
    public void request() {
        if (host.needsOverlay()) {
            // Both the device and the target SDK must be at least M; otherwise the code records
            // the permission as granted, removes it from skipped and proceeds without asking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    host.targetSdkVersion() >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(host.context)) {
                    proceed();
                } else {
                    if (host.callback != null || host.fragmentCallback != null) {
                        List<String> permissionList = new ArrayList<>();
                        permissionList.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
                        if (host.fragmentCallback != null) {
                            host.fragmentCallback.requestPermissions(requestCode, permissionList, true);
                        } else {
                            host.callback.requestPermissions(requestCode, permissionList);
                        }
                    } else {
                        // With no callback to ask through, the step moves on and the permission is
                        // not added to grantedPermissions.
                        proceed();
                    }
                }
            } else {
                host.grantedPermissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
                host.skippedPermissions.remove(Manifest.permission.SYSTEM_ALERT_WINDOW);
                proceed();
            }
        } else {
            proceed();
        }
    }

    @Override
    public void onResult(List<String> permissions) {
        host.requestOverlay(this);
    }

}
