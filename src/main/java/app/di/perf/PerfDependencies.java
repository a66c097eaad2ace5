/*
 * Holds four objects fixed at construction and serves them, along with three library lookups, to
 * this package's provider classes through package-private getters. Every provider that shares one
 * instance sees the same values.
 */
package app.di.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import Y2.e_2;
import X2.b_2;
import q2.f_2;

public class PerfDependencies {
    private final f_2 component;
    private final e_2 primarySource;
    private final b_2 dataSource;
    private final b_2 backupClock;

    public PerfDependencies(f_2 component, e_2 primarySource, b_2 dataSource, b_2 backupClock) {
        this.component = component;
        this.primarySource = primarySource;
        this.dataSource = dataSource;
        this.backupClock = backupClock;
    }

    com.google.firebase.perf.config.a_2 getPerfConfig() {
        return com.google.firebase.perf.config.a_2.g();
    }

    /**
     * Getters map to the constructor arguments by position: this one returns the first,
     * getDataSource the second, getClockSource the third and getBackupClock the fourth.
     */
    f_2 getPrimarySource() {
        return component;
    }

    e_2 getDataSource() {
        return primarySource;
    }

    b_2 getClockSource() {
        return dataSource;
    }

    RemoteConfigManager getRemoteConfigManager() {
        return RemoteConfigManager.getInstance();
    }

    SessionManager getSessionManager() {
        return SessionManager.getInstance();
    }

    b_2 getBackupClock() {
        return backupClock;
    }
}
