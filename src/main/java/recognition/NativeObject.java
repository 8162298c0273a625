/*
 * Base for wrappers that hold a native handle, releasing an owned handle at most once through
 * dispose or finalization.
 */
package recognition;

public abstract class NativeObject {
    protected long handle;
    protected boolean owned;

    protected NativeObject(long a) {
        this(a, true);
    }

    protected NativeObject(long a, boolean owned) {
        this.handle = a;
        this.owned = owned;
    }

    /**
     * Synchronized so that concurrent calls release only once; the handle is zeroed even if
     * release throws, so later calls do nothing.
     */
    public synchronized void dispose() {
        if (owned && handle != 0) {
            try {
                release(handle);
            } catch (Exception e) {
                // release failures are ignored
            }
        }
        handle = 0;
    }

    public long getHandle() {
        return handle;
    }

    protected abstract void release(long handle);

    @Override
    protected void finalize() throws Throwable {
        dispose();
        super.finalize();
    }
}
