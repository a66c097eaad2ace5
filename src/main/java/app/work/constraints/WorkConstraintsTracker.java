/*
 * Checks work items against seven constraint controllers and tells a callback which items have
 * every constraint met and which do not. replaceWorkSpecs hands the current work to each
 * controller, and the controllers call back into a and b, which notify the callback. One lock
 * object guards every public method, so a callback and a replacement cannot run at the same time.
 */
package app.work.constraints;

import android.content.Context;

import androidx.work.Logger;

import java.util.ArrayList;
import java.util.List;

import t0.e_2;
import t0.f_2;
import t0.g_2;
import t0.h_2;

public class WorkConstraintsTracker implements t0.c_2.a_2 {
    private static final String TAG = Logger.f("WorkConstraintsTracker");
    private final WorkConstraintsCallback callback;
    private final t0.c_2[] constraintControllers;
    private final Object lock;

    public WorkConstraintsTracker(Context context, y0.a_2 taskExecutor, WorkConstraintsCallback workConstraintsCallback) {
        // The application context is passed on, so the controllers do not keep a short-lived
        // activity or service context.
        Context applicationContext = context.getApplicationContext();
        this.callback = workConstraintsCallback;
        this.constraintControllers = new t0.c_2[]{new t0.a_2(applicationContext, taskExecutor), new t0.b_2(applicationContext, taskExecutor), new h_2(applicationContext, taskExecutor), new t0.d_2(applicationContext, taskExecutor), new g_2(applicationContext, taskExecutor), new f_2(applicationContext, taskExecutor), new e_2(applicationContext, taskExecutor)};
        this.lock = new Object();
    }

    @Override
    public void a(List workSpecIds) {
        // Only ids that pass isWorkConstrained reach the callback; for ids x and y where a
        // controller still reports x, the callback gets [y]. The callback runs even with an empty
        // list. The lock is reentrant, so calling isWorkConstrained while holding it is allowed.
        synchronized (this.lock) {
            List metWorkSpecIds = new ArrayList<>();
            for (String workSpecId : (List<String>) workSpecIds) {
                if (isWorkConstrained(workSpecId)) {
                    Logger.c().a(TAG, String.format("Constraints met for %s", workSpecId));
                    metWorkSpecIds.add(workSpecId);
                }
            }
            WorkConstraintsCallback workConstraintsCallback = this.callback;
            if (workConstraintsCallback != null) {
                workConstraintsCallback.onAllConstraintsMet(metWorkSpecIds);
            }
        }
    }

    @Override
    public void b(List workSpecIds) {
        // Unlike a, this passes the list through without checking any controller.
        synchronized (this.lock) {
            WorkConstraintsCallback workConstraintsCallback = this.callback;
            if (workConstraintsCallback != null) {
                workConstraintsCallback.onAllConstraintsNotMet(workSpecIds);
            }
        }
    }

    // Returns true when no controller constrains the given work.
    public boolean isWorkConstrained(String workSpecId) {
        synchronized (this.lock) {
            // Controllers are checked in array order, and the first one whose d returns true ends
            // the search and is the one logged.
            for (t0.c_2 controller : this.constraintControllers) {
                if (controller.d(workSpecId)) {
                    Logger.c().a(TAG, String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    public void replaceWorkSpecs(Iterable workSpecs) {
        synchronized (this.lock) {
            t0.c_2[] controllers = this.constraintControllers;
            // Listeners are detached first so that no controller reports back while the others are
            // still taking the new work specs; then every controller is reattached with this
            // tracker.
            for (t0.c_2 controller : controllers) {
                controller.g(null);
            }
            for (t0.c_2 controller : controllers) {
                controller.e(workSpecs);
            }
            for (t0.c_2 controller : controllers) {
                controller.g(this);
            }
        }
    }

    public void reset() {
        // Calls f on each controller while holding the lock, so it cannot overlap a replacement or
        // a callback.
        synchronized (this.lock) {
            for (t0.c_2 controller : this.constraintControllers) {
                controller.f();
            }
        }
    }
}
