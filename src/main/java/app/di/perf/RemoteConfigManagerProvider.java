/*
 * Supplies the RemoteConfigManager through the c_2 interface. get() delegates to the static
 * provideRemoteConfigManager, which asks PerfDependencies for it. That getter calls
 * RemoteConfigManager.getInstance() on every request instead of storing an instance, and the
 * result passes through V3.b_2.c.
 */
package app.di.perf;

import V3.c_2;

import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigManagerProvider implements c_2 {
    private final PerfDependencies component;

    public RemoteConfigManagerProvider(PerfDependencies perfDependencies) {
        this.component = perfDependencies;
    }

    public static RemoteConfigManagerProvider create(PerfDependencies perfDependencies) {
        return new RemoteConfigManagerProvider(perfDependencies);
    }

    public static RemoteConfigManager provideRemoteConfigManager(PerfDependencies perfDependencies) {
        return V3.b_2.c(perfDependencies.getRemoteConfigManager());
    }

    @Override
    public RemoteConfigManager get() {
        return provideRemoteConfigManager(component);
    }
}
