/*
 * Base resource that wraps an already loaded object. get returns that object, the resource class
 * is its runtime class, recycling does nothing and the size is always reported as 1.
 */
package image.transform;

import engine.resource.Resource;
import util.check.Preconditions;

public abstract class ResourceHolder implements Resource {

    protected final Object value;

    public ResourceHolder(Object value) {
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public void recycle() {
        // No op.
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public Class getResourceClass() {
        return value.getClass();
    }

    @Override
    public final Object get() {
        return value;
    }
}
