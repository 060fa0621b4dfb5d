package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * Snapshot of one running process. All four fields take part in equals and hashCode, so two
 * snapshots of the same pid with different importance are unequal.
 */
public final class ProcessDetails {
    private final int importance;
    private final boolean isDefaultProcess;
    private final int pid;
    private final String processName;

    /**
     * pid and importance are stored as given, with no range check.
     */
    public ProcessDetails(String processName2, int pid2, int importance2, boolean isDefaultProcess2) {
        Intrinsics.checkNotNullParameter(processName2, "processName");
        this.processName = processName2;
        this.pid = pid2;
        this.importance = importance2;
        this.isDefaultProcess = isDefaultProcess2;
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
        boolean bl = object instanceof ProcessDetails;
        boolean bl2 = false;
        if (!bl) {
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
        if (this.isDefaultProcess == ((ProcessDetails)object).isDefaultProcess) {
            bl2 = true;
        }
        return bl2;
    }

    public int hashCode() {
        // Example: name hash 10, pid 2, importance 100 gives ((10*31+2)*31+100)*31 = 302932, plus
        // 1 for the default process. Overflow wraps silently in int arithmetic.
        int n = (int)(((this.processName.hashCode() * 31 + this.pid) * 31 + this.importance) * 31);
        return n + (this.isDefaultProcess ? 1 : 0);
    }

    public String toString() {
        return "ProcessDetails(processName=" + this.processName + ", pid=" + this.pid + ", importance=" + this.importance + ", isDefaultProcess=" + this.isDefaultProcess + ')';
    }
}
