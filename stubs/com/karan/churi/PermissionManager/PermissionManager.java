// Stand-in for the PermissionManager library (served only outside the registries reached here):
// asks, in one request, for the permissions of setPermission() that are not granted yet.
package com.karan.churi.PermissionManager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionManager {

    public abstract List<String> setPermission();

    public boolean checkAndRequestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : setPermission()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
        return missing.isEmpty();
    }
}
