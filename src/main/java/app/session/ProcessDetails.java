/*
 * Immutable value holding a process's name, pid, importance and whether it is the app's default
 * process. Two instances are equal only when all four fields match. hashCode mixes the same fields
 * as ((name*31 + pid)*31 + importance)*31, plus 1 for the default process, so equal objects hash
 * alike.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class ProcessDetails {
    private final int importance;
    private final boolean isDefaultProcess;
    private final int pid;
    private final String processName;

    public ProcessDetails(String processName, int pid, int importance, boolean isDefaultProcess) {
        // A null name fails here, which lets equals, hashCode and toString use the name without
        // null checks.
        Intrinsics.checkNotNullParameter(processName, "processName");
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.isDefaultProcess = isDefaultProcess;
    }

    public final int getImportance() {
        return importance;
    }

    public final int getPid() {
        return pid;
    }

    public final String getProcessName() {
        return processName;
    }

    public final boolean isDefaultProcess() {
        return isDefaultProcess;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ProcessDetails)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.processName, ((ProcessDetails)object).processName)) {
            return false;
        }
        if (this.pid != ((ProcessDetails)object).pid) {
            return false;
        }
        if (this.importance != ((ProcessDetails)object).importance) {
            return false;
        }
        return this.isDefaultProcess == ((ProcessDetails)object).isDefaultProcess;
    }

    public int hashCode() {
        int n = ((this.processName.hashCode() * 31 + this.pid) * 31 + this.importance) * 31;
        return n + (this.isDefaultProcess ? 1 : 0);
    }

    public String toString() {
        return "ProcessDetails(processName=" + this.processName + ", pid=" + this.pid + ", importance=" + this.importance + ", isDefaultProcess=" + this.isDefaultProcess + ')';
    }
}
