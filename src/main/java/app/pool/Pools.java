package app.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pool.FixedSizePool;
import pool.ObjectPool;

/**
 * Helper for creating object pools that construct objects with a factory and reset them on release.
 */
public abstract class Pools {

    /**
     * Stateless, so a single instance is shared by every pool that needs no cleanup.
     */
    private static final Resetter noopResetter =
            new Resetter() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    /**
     * Wrapped pools get the shared no-op resetter, so released objects go back to the pool with
     * their state unchanged.
     */
    private static ObjectPool wrapPool(ObjectPool pool, Factory factory) {
        return createWrapper(pool, factory, getDefaultResetter());
    }

    private static ObjectPool createWrapper(ObjectPool pool, Factory factory, Resetter resetter) {
        return new PoolWrapper(pool, factory, resetter);
    }

    private static Resetter getDefaultResetter() {
        return noopResetter;
    }

    /**
     * Create a new pool of the given size that uses the given factory when it needs to construct objects.
     */
    public static ObjectPool createPool(int maxPoolSize, Factory factory) {
        return wrapPool(
                new FixedSizePool(maxPoolSize), factory);
    }

    /**
     * Create a new pool of {@link ArrayList}s with a size of 20.
     */
    public static ObjectPool createDefaultListPool() {
        return createListPool(20);
    }

    /**
     * Create a new pool of {@link ArrayList}s of the given size; lists are cleared when released.
     */
    public static ObjectPool createListPool(int size) {
        // Lists are cleared on release, so a list taken from this pool always starts empty whether
        // it was reused or newly created.
        return createWrapper(new FixedSizePool(size), new Factory() {
            @Override
            public List create() {
                return new ArrayList();
            }
        }, new Resetter() {
            @Override
            public void reset(Object object) {
                resetList((List) object);
            }

            public void resetList(List object) {
                object.clear();
            }
        }
        );
    }

    /**
     * A single method interface that instantiates and returns new instances of objects on demand.
     */
    public interface Factory {
        /**
         * Returns a new instance.
         */
        Object create();
    }

    /**
     * Interface to allow objects to opt into tracking of their pool state.
     */
    public interface Poolable {
        PoolState getPoolState();
    }

    /**
     * Adds two things to the inner pool: objects are created on demand when it is empty, and
     * objects are reset on the way back in.
     */
    private static final class PoolWrapper implements ObjectPool {
        private final ObjectPool pool;
        private final Factory factory;
        private final Resetter resetter;

        PoolWrapper(ObjectPool pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(Object instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().setInUse(false);
            }
            // Reset runs before the inner pool sees the object, so it happens even when the inner
            // pool's release returns false.
            resetter.reset(instance);
            return pool.release(instance);
        }

        @Override
        public Object acquire() {
            // A null result means nothing was available, so the factory supplies a new object. The
            // factory must not return null, or the verbose log below throws.
            Object result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }

            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().setInUse(true);
            }

            return result;
        }
    }

    /**
     * Interface for cleaning up objects before they are returned to the pool.
     */
    public interface Resetter {
        /**
         * Resets the state of the object before it is returned to the pool.
         */
        void reset(Object object);
    }
}
