// Stand-in for the scanner SDK's native object tracker callback (not served by any registry): the tree only
// hands an instance of it to Native.sc_object_tracker_new, which never calls it back.
package com.scandit.recognition;

public abstract class NativeObjectTrackerCallback {
}
