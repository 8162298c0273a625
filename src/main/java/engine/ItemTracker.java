/*
 * Serves barcode lists by wrapping a ScanSession and an ObjectTracker. Barcodes are returned only
 * while state is 2; in any other state both lists come back empty. A selection map records
 * barcodes marked unchecked until takeUnselected drains it. A processed-id count lets checkChanged
 * compare new recognitions against newly seen ids.
 */
package engine;

import app.view.ScanResults;
import items.ItemEntry;
import recognition.Barcode;
import recognition.ItemDetail;
import recognition.ObjectTracker;
import recognition.ScanSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ItemTracker implements ScanResults {
    private int rangeStart;
    private int rangeEnd;
    private int state;
    private float scrollOffset = 0;
    private boolean pending = false;
    private boolean changed = false;
    private int limit = 90;
    private boolean enabled = false;
    private boolean ready = false;
    private int processedCount = 0;
    private ScanSession source;
    private ObjectTracker store;
    private final HashMap<Barcode, Boolean> selectionMap;
    private final Set<Long> ids;

    public ItemTracker(ScanSession source, ObjectTracker store) {
        this.source = source;
        this.store = store;
        this.selectionMap = new HashMap<>();
        this.ids = new HashSet<>();
        // Runs last, after both collections exist, because clear touches ids as well as the
        // wrapped source and store.
        initialize();
    }

    @Override
    public List<Barcode> getResults() {
        if (state == 2) {
            return this.source.getNewlyRecognizedCodes();
        }
        return new ArrayList<>();
    }

    public boolean checkChanged() {
        // consumeChanged is called on every check, even when its result is replaced below.
        boolean result = this.store.consumeChanged();
        // When ids were added since the last check, compare them with the recognized codes instead
        if (getIds().size() > this.processedCount) {
            // Example: with 5 ids and processedCount 2 there are 3 new ids, and 4 newly recognized
            // codes give 4 > 3, so the result is true. processedCount then becomes 5, so the next
            // check sees no new ids.
            result = this.source.getNewlyRecognizedCodes().size() > getIds().size() - this.processedCount;
            this.processedCount = getIds().size();
        }
        return result;
    }

    public List<Barcode> takeUnselected() {
        ArrayList<Barcode> unselected = new ArrayList<>();
        for (Map.Entry<Barcode, Boolean> entry : this.selectionMap.entrySet()) {
            if (!entry.getValue()) {
                unselected.add(entry.getKey());
            }
        }
        // The whole map is cleared, including entries marked true, and the returned order follows
        // HashMap iteration, which is unspecified.
        this.selectionMap.clear();
        return unselected;
    }

    /**
     * Resets the tracker, session, ids, processed count and scroll offset, but keeps the selection
     * map, state, range and limit.
     */
    @Override
    public void clear() {
        flushStore();
        this.source.clear();
        this.ids.clear();
        this.processedCount = 0;
        this.scrollOffset = 0;
    }

    public List<Barcode> getAlternateItems() {
        if (this.state == 2) {
            return this.source.getNewlyLocalizedCodes();
        }
        return new ArrayList<>();
    }

    public void markAllUnchecked() {
        // Adds nothing unless state is 2; equal barcodes collapse into one key.
        for (Barcode item : getResults()) {
            this.selectionMap.put(item, false);
        }
    }

    public void initialize() {
        resetFlags();
        clear();
    }

    public void resetFlags() {
        this.changed = false;
        this.pending = false;
    }

    public void setRange(int start, int end) {
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    public Set<Long> getIds() {
        // Returns a copy, so callers cannot change the tracked ids through it.
        return new HashSet<>(this.ids);
    }

    public ItemEntry getCurrentEntry() {
        // Always returns null, so callers must handle a missing entry.
        return null;
    }

    public int getRangeEnd() {
        return this.rangeEnd;
    }

    public int getRangeStart() {
        return this.rangeStart;
    }

    public int getLimit() {
        return this.limit;
    }

    public Map<Long, ItemDetail> getEntryMap() {
        return this.store.getTrackedObjects();
    }

    public boolean hasItems() {
        return !getResults().isEmpty();
    }

    public boolean isChanged() {
        return this.changed;
    }

    public boolean isPending() {
        return this.pending;
    }

    public boolean isStoreAvailable() {
        return this.store.isEnabled();
    }

    public void flushStore() {
        this.store.clearTracked();
    }

    public void onItemSelected(ItemEntry entry) {
    }

    public void setState(int newState) {
        this.state = newState;
    }

    protected void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setStoreActive(boolean active) {
        this.store.setEnabled(active);
    }

    protected void setReady(boolean ready) {
        this.ready = ready;
    }
}
