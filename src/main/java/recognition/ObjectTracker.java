/*
 * Wraps a native object tracker created on a recognition context with one shared, empty callback.
 * The tracked-object and tracked-barcode maps and the changed flag are static, so every
 * ObjectTracker instance sees and clears the same state.
 */
package recognition;

import com.scandit.recognition.Native;
import com.scandit.recognition.NativeObjectTrackerCallback;

import java.util.HashMap;
import java.util.Map;

public class ObjectTracker extends NativeObject {
    private static Map<Long, ItemDetail> trackedObjects = new HashMap<Long, ItemDetail>();
    private static Map<Long, Barcode> trackedBarcodes = new HashMap<Long, Barcode>();
    private static boolean changed = false;
    private static Map<Long, Boolean> trackedFlags = new HashMap<Long, Boolean>();


    private static NativeObjectTrackerCallback callback = new NativeObjectTrackerCallback() {};

    public void clearTracked() {
        trackedObjects.clear();
        trackedBarcodes.clear();
        changed = false;
    }

    /**
     * Read-and-clear: it returns whether the flag was set and resets it, so a second call in a row
     * returns false.
     */
    public boolean consumeChanged() {
        boolean res = ObjectTracker.changed;
        ObjectTracker.changed = false;
        return res;
    }

    public void setEnabled(boolean enabled)
    {
        // Compares the requested state with the current native state before setting it, so objects
        // are cleared only on an actual switch; enabling an already enabled tracker keeps them.
        if ((enabled ? 1 : 0) != Native.sc_object_tracker_is_enabled(handle))
            trackedObjects.clear();
        Native.sc_object_tracker_set_enabled(handle, enabled ? 1 : 0);
    }

    public ObjectTracker(RecognitionContext context) {
        super(Native.sc_object_tracker_new(context.getHandle(), callback));
    }

    @Override
    protected void release(long handle) {
        Native.sc_object_tracker_release(handle);
    }

    /**
     * Returns the shared map itself, not a copy.
     */
    public synchronized Map<Long, ItemDetail> getTrackedObjects()
    {
        return trackedObjects;
    }

    public boolean isEnabled()
    {
        return Native.sc_object_tracker_is_enabled(handle) == 1;
    }
}
