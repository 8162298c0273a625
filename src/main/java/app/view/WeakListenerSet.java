package app.view;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * The WeakListenerSet class manages a collection of listener references.
 * <p>
 * The listeners are kept as weak keys of a weak hash map, so they can be
 * garbage collected while still registered.
 *
 * @param <L> Type of the listeners.
 */
public class WeakListenerSet<L> {
	/**
	 * The Boolean value is only a marker. Keys are matched by equals and hashCode, so equal
	 * listeners are stored once. The map is not synchronized.
	 */
	private WeakHashMap<L, Boolean> listeners = new WeakHashMap<>();

	/**
	 * Returns the listeners kept by this manager.
	 *
	 * @return The listeners kept by this manager.
	 */
	public List<L> getListeners() {
		// Returns a new list, so changes to it do not touch the set. A null key, if one was added,
		// is left out.
		List<L> list = new ArrayList<>();
		for (L l : listeners.keySet()) {
			if (l != null) {
				list.add(l);
			}
		}
		return list;
	}

	/**
	 * Adds a listener to be managed.
	 *
	 * @param listener The listener to be managed.
	 */
	public void add(L listener) {
		listeners.put(listener, Boolean.TRUE);
	}

	/**
	 * Removes all listener references.
	 */
	public void clear() {
		listeners.clear();
	}

	/**
	 * Returns whether no listener references are being managed.
	 *
	 * @return True if no listener references are being managed, false if otherwise.
	 */
	public boolean isEmpty() {
		return listeners.isEmpty();
	}

	/**
	 * Removes a particular listener from the set.
	 *
	 * @param listener The listener to be removed.
	 */
	public void remove(L listener) {
		listeners.remove(listener);
	}
}
