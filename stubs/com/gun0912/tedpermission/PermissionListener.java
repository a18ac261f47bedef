// Stand-in for the permission library's listener (its 2.x API is not served): what TedPermission
// calls with the result of check().
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
