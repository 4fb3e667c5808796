/*
 * Answers whether a process or service is running by scanning the lists ActivityManager returns,
 * matching by pid, process name or service class name.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

public class ProcessUtils {

    /**
     * Returns the name of the running app process with the given pid. It returns "" when no
     * process matches or the lookup fails, for instance when the process list is null.
     */
    public static String getProcessNameByPid(Context context, int pid) {
        String processName = "";

        try {
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            Iterator i = am.getRunningAppProcesses().iterator();

            while(i.hasNext()) {
                ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo)i.next();
                if(appProcess.pid == pid) {
                    processName = appProcess.processName;
                    break;
                }
            }
        } catch (Exception e) {
            LogUtils.logException("devlog", ProcessUtils.class.getSimpleName(), e);
        }

        return processName;
    }

    /**
     * Uses an exact, case-sensitive name match. Nothing is caught here, so a failing system call
     * reaches the caller.
     */
    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = manager.getRunningAppProcesses();
        if (procInfos != null && !procInfos.isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo info : procInfos) {
                if (info.processName.equals(processName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A service counts as running only if its class name matches ignoring case and it runs under
     * the calling process's pid. The same service in another process is reported as not running.
     */
    public static boolean isServiceRunning(Context context, String serviceName){
        boolean isRunning = false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE as the limit asks for every service the system will report.
            List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
            if (serviceList != null && !serviceList.isEmpty()) {
                for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
                    if (serviceInfo.service.getClassName().equalsIgnoreCase(serviceName)
                            && serviceInfo.pid == android.os.Process.myPid()) {
                        isRunning = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException("devlog", ProcessUtils.class.getSimpleName(), e);
        }

        return isRunning;
    }

    /**
     * Unlike isServiceRunning, skips the pid check, so a match in any process returns true. Along
     * the way it logs its own pid, the sought name and every listed class name under "svclog".
     */
    public static boolean isServiceRunningWithLog(Context context, String serviceName, String TAG){
        boolean isRunning = false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
            if (serviceList != null && !serviceList.isEmpty()) {
                LogUtils.logLocated("svclog", "我的Pid：" + android.os.Process.myPid());
                LogUtils.logLocated("svclog", "serviceName：" +serviceName);
                for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
                    LogUtils.logLocated("svclog", "serviceName：" +serviceInfo.service.getClassName());
                    if (serviceInfo.service.getClassName().equalsIgnoreCase(serviceName)) {
                        return true;
                    }
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        return isRunning;
    }

}
