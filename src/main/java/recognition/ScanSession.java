/*
 * Wraps a native scan session and turns its native barcode arrays into Barcode objects. Wrappers
 * are cached by native handle through weak references. While a caller still holds a Barcode, later
 * results that report the same native barcode return that same object. Once the caller drops it,
 * the collector clears the reference, and purgeCleared removes the stale entry on the next
 * conversion.
 */
package recognition;

import com.scandit.recognition.Native;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScanSession extends NativeObject {

    private HashMap<Long,WeakReference<Barcode>> barcodesById = new HashMap<Long, WeakReference<Barcode>>();
    private ReferenceQueue<Barcode> clearedRefs = new ReferenceQueue<Barcode>();

    ScanSession(long handle) {
        super(handle);
        Native.sc_barcode_scanner_session_retain(handle);
    }

    private void purgeCleared() {
        for (BarcodeRef r = (BarcodeRef)clearedRefs.poll();
             r != null;
             r = (BarcodeRef)clearedRefs.poll()) {
            // The identity check matters because a cleared reference may already have been
            // replaced by a new BarcodeRef for the same handle; removing by id alone would drop
            // that live entry.
            if (barcodesById.get(r.getBarcodeId()) == r) {
                barcodesById.remove(r.getBarcodeId());
            }
        }
    }

    public List<Barcode> barcodesFromArray(long barcodeArray)
    {
        purgeCleared();
        List<Barcode> codes = new ArrayList<Barcode>();
        int size = (int)Native.sc_barcode_array_get_size(barcodeArray);
        for (int i = 0; i < size; i++) {
            long item = Native.sc_barcode_array_get_item_at(barcodeArray, i);
            Barcode cd = null;
            WeakReference<Barcode> ref = barcodesById.get(Long.valueOf(item));
            if (ref != null) {
                cd = ref.get();
            }
            // A new wrapper is made when there is no entry or its referent was collected; the
            // Barcode constructor retains the native handle, so the wrapper stays valid after the
            // array is released.
            if (cd == null) {
                cd = new Barcode(item);
                barcodesById.put(item, new BarcodeRef(cd, clearedRefs));
            }
            codes.add(cd);
        }
        return codes;
    }

    /*!
        \brief Retrieves the list of newly recognized codes from the last processed frame.

        \see
            getNewlyLocalizedCodes()
    */
    public List<Barcode> getNewlyRecognizedCodes() {
        long barcodeArray = 0;
        try {
            barcodeArray = Native.sc_barcode_scanner_session_get_newly_recognized_codes(handle);
            return barcodesFromArray(barcodeArray);
        } finally {
            // The array is released in finally whether or not conversion throws; the returned
            // Barcodes keep their own retained handles.
            Native.sc_barcode_array_release(barcodeArray);
        }
    }

    /*!
        \brief Retrieves the list of newly localized codes from the last processed frame.

        \see
            getNewlyRecognizedCodes()
    */
    public List<Barcode> getNewlyLocalizedCodes() {
        long barcodeArray = 0;
        try {
            barcodeArray = Native.sc_barcode_scanner_session_get_newly_localized_codes(handle);
            return barcodesFromArray(barcodeArray);
        } finally {
            Native.sc_barcode_array_release(barcodeArray);
        }
    }

    @Override
    protected void release(long handle) {
        Native.sc_barcode_scanner_session_release(handle);
    }

    public void clear() {
        Native.sc_barcode_scanner_session_clear(handle);
    }

    private static class BarcodeRef extends WeakReference<Barcode> {
        private long barcodeId;

        private BarcodeRef(Barcode b, ReferenceQueue<Barcode> refQueue) {
            super(b, refQueue);
            // The id is captured here because a cleared reference can no longer reach its Barcode
            // to read the handle.
            barcodeId = b.getHandle();
        }

        private long getBarcodeId() {
            return barcodeId;
        }
    }
}
