// Stand-in for the maker's library com.privenex.taflib (not served by any registry): PackageHelper
// asks the PackageManager whether a package is installed.
package com.privenex.taflib.helpers;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageHelper {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
