/*
 * Supplies the backup clock from a shared PerfDependencies through the c_2 interface. get() reads
 * it again on every call, and the static provideBackupClock does the same without needing an
 * instance.
 */
package app.di.perf;

import V3.c_2;
import X2.b_2;

public final class BackupClockProvider implements c_2 {
    private final PerfDependencies component;

    public BackupClockProvider(PerfDependencies perfDependencies) {
        this.component = perfDependencies;
    }

    public static BackupClockProvider create(PerfDependencies perfDependencies) {
        return new BackupClockProvider(perfDependencies);
    }

    public static b_2 provideBackupClock(PerfDependencies perfDependencies) {
        return V3.b_2.c(perfDependencies.getBackupClock());
    }

    @Override
    public b_2 get() {
        return provideBackupClock(component);
    }
}
