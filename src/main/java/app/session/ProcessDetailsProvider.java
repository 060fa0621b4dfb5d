/*
 * Reads the running processes from ActivityManager, keeps those that share this app's uid, and
 * turns each into ProcessDetails. An entry is marked as the default process when its name equals
 * the application's process name. getCurrentProcessDetails returns the entry whose pid matches
 * this process, and otherwise builds one from getProcessName.
 */
package app.session;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.google.android.gms.common.util.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProcessDetailsProvider {
    public static final ProcessDetailsProvider INSTANCE = new ProcessDetailsProvider();

    private ProcessDetailsProvider() {
    }

    private final ProcessDetails createProcessDetails(String processName, int pid, int importance, boolean isDefaultProcess) {
        return new ProcessDetails(processName, pid, importance, isDefaultProcess);
    }

    public final List<ProcessDetails> getRunningProcesses(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int uid = context.getApplicationInfo().uid;
        String mainProcessName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager)systemService : null;
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager != null ? activityManager.getRunningAppProcesses() : null;
        // A missing ActivityManager or a null process list both become an empty list, and null
        // entries are removed, so the result is empty rather than a failure.
        List<ActivityManager.RunningAppProcessInfo> processes = CollectionsKt.filterNotNull(runningProcesses == null ? CollectionsKt.emptyList() : runningProcesses);
        ArrayList<ActivityManager.RunningAppProcessInfo> sameUidProcesses = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.uid == uid) {
                sameUidProcesses.add(process);
            }
        }
        // Presized to the number of same-uid processes, since the filtered list is a collection
        // with a known size.
        ArrayList<ProcessDetails> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sameUidProcesses, 10));
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : sameUidProcesses) {
            String processName = runningAppProcessInfo.processName;
            Intrinsics.checkNotNullExpressionValue(processName, "runningAppProcessInfo.processName");
            int pid = runningAppProcessInfo.pid;
            int importance = runningAppProcessInfo.importance;
            // Compared by name alone, so every running process whose name equals the application's
            // process name counts as default.
            boolean isDefaultProcess = Intrinsics.areEqual(runningAppProcessInfo.processName, mainProcessName);
            destination.add(this.createProcessDetails(processName, pid, importance, isDefaultProcess));
        }
        return destination;
    }

    public final ProcessDetails getCurrentProcessDetails(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int myPid = Process.myPid();
        for (ProcessDetails details : this.getRunningProcesses(context)) {
            if (details.getPid() == myPid) {
                return details;
            }
        }
        // Fallback when no entry has this pid, for example when the list is empty. Importance 0
        // and false are fixed values here, not read from the system.
        return this.createProcessDetails(this.getProcessName(), myPid, 0, false);
    }

    public final String getProcessName() {
        // API 33 and later ask Process, API 28 to 32 ask Application, and older versions go
        // straight to ProcessUtils. If every source gives null, an empty name is returned.
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Process.myProcessName() : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null);
        if (processName != null) return processName;
        processName = ProcessUtils.getMyProcessName();
        if (processName != null) return processName;
        return "";
    }
}
