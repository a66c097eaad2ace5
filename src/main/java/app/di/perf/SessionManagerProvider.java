/*
 * Supplies the SessionManager through the c_2 interface. get() calls the static
 * provideSessionManager, which takes SessionManager.getInstance() via
 * PerfDependencies.getSessionManager() and passes it through V3.b_2.c. This class holds no
 * instance of its own.
 */
package app.di.perf;

import V3.c_2;

import com.google.firebase.perf.session.SessionManager;

public final class SessionManagerProvider implements c_2 {
    private final PerfDependencies component;

    public SessionManagerProvider(PerfDependencies perfDependencies) {
        this.component = perfDependencies;
    }

    public static SessionManagerProvider create(PerfDependencies perfDependencies) {
        return new SessionManagerProvider(perfDependencies);
    }

    public static SessionManager provideSessionManager(PerfDependencies perfDependencies) {
        return V3.b_2.c(perfDependencies.getSessionManager());
    }

    @Override
    public SessionManager get() {
        return provideSessionManager(component);
    }
}
