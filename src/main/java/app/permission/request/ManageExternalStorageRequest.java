/*
 * Handles the all-files storage step: on Android R and above, when the host needs it and
 * Environment.isExternalStorageManager is false, it asks through the fragment callback if set,
 * else the activity callback, and onResult passes this step to host.requestManageStorage. In the
 * other cases, including no callback at all, it calls proceed.
 */
package app.permission.request;

import android.os.Build;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class ManageExternalStorageRequest extends PermissionRequest {

    public static final String MANAGE_STORAGE_PERMISSION = "android.permission.MANAGE_EXTERNAL_STORAGE";

    ManageExternalStorageRequest(RequestState host) {
        super(host);
    }

    @Override
    public void request() {
        // Below R the step moves on without touching the granted or skipped sets.
        if (host.needsManageStorage() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                proceed();
            } else {
                if (host.callback != null || host.fragmentCallback != null) {
                    List<String> permissionList = new ArrayList<>();
                    permissionList.add(MANAGE_STORAGE_PERMISSION);
                    if (host.fragmentCallback != null) {
                        host.fragmentCallback.requestPermissions(requestCode, permissionList, true);
                    } else {
                        host.callback.requestPermissions(requestCode, permissionList);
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
        host.requestManageStorage(this);
    }

}
