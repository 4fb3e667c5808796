/*
 * Checks whether apps are installed by asking the application context's PackageManager for package
 * info. A NameNotFoundException or any other error counts as not installed. Two helpers check
 * fixed package names, and the comma-list check stops at the first installed entry.
 */
package app.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.dmbz.xiu.app.GlobalApp;

public class AppInstallChecker {
    public static boolean isPackageInstalled(String packageName) {
        try {
            PackageManager pm = GlobalApp.getAppContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            if (info != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 应用未安装
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isDouyinInstalled() {
        return isPackageInstalled("com.ss.android.ugc.aweme");
    }

    public static boolean isKuaishouInstalled() {
        return isPackageInstalled("com.smile.gifmaker");
    }

    public static boolean isAnyPackageInstalled(String packages) {
        if (StringUtils.isNonBlank(packages)) {
            String[] packageNames = packages.split(",");
            // Splitting a string of only commas, such as ",", gives an empty array and falls
            // through to the single fixed fallback package, as blank input does. Entries are not
            // trimmed, so " a" is looked up with its space.
            if (packageNames.length > 0) {
                for (String pkg : packageNames) {
                    if (isPackageInstalled(pkg)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return isPackageInstalled("net.typeblog.socks");
    }
}
