/*
 * Handles the plain runtime permissions step: it adds each permission already held to
 * grantedPermissions and collects the rest. With none left it proceeds; on the first request with
 * a callback it stores them as pending and asks through the fragment or activity callback;
 * otherwise it hands the full list to host.requestRuntimePermissions.
 */
package app.permission.request;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.permission.PermissionUtils;

public class RuntimePermissionsRequest extends PermissionRequest {

    RuntimePermissionsRequest(RequestState host) {
        super(host);
    }

    @Override
    public void request() {
        List<String> nonGrantedPermissions = new ArrayList<>();
        for (String permission : host.permissions) {
            if (PermissionUtils.hasPermission(host.context, permission)) {
                host.grantedPermissions.add(permission);
            } else {
                nonGrantedPermissions.add(permission);
            }
        }
        if (nonGrantedPermissions.isEmpty()) {
            proceed();
        } else {
            // firstRequest is cleared before asking, so a later pass through this step goes to
            // host.requestRuntimePermissions instead of the callback.
            if (host.firstRequest && (host.callback != null || host.fragmentCallback != null)) {
                host.firstRequest = false;
                host.pendingPermissions.addAll(nonGrantedPermissions);
                if (host.fragmentCallback != null) {
                    host.fragmentCallback.requestPermissions(requestCode, nonGrantedPermissions, true);
                } else {
                    host.callback.requestPermissions(requestCode, nonGrantedPermissions);
                }
            } else {
                host.requestRuntimePermissions(host.permissions, this);
            }
        }
    }

    @Override
    public void onResult(List<String> permissions) {
        // Merges the returned permissions into a copy of the granted set; for example granted
        // {CAMERA} plus [CAMERA, RECORD_AUDIO] gives two entries, since the set drops the
        // duplicate.
        Set<String> newPermissionSet = new HashSet<>(host.grantedPermissions);
        newPermissionSet.addAll(permissions);
        host.requestRuntimePermissions(newPermissionSet, this);
    }

}
