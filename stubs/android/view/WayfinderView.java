// Stand-in for the flyer storefront SDK's store wayfinder view (not served by any registry; the SDK names it in the
// android.view package): a plain View that keeps the listeners told when its store is shown, hidden or clicked. It
// shows no store of its own.
package android.view;

import android.content.Context;

import model.SelectAStoreHandler;

import java.util.ArrayList;
import java.util.List;

public class WayfinderView extends View {

    /** Told when the wayfinder's store is shown or hidden, and when it is clicked. */
    public interface k_2 {
        void a(boolean visible, SelectAStoreHandler.Store store);

        void c(SelectAStoreHandler.Store store);
    }

    private final List<k_2> listeners = new ArrayList<>();

    public WayfinderView(Context context) {
        super(context);
    }

    /** Adds a listener. */
    public void j(k_2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Removes a listener. */
    public void B(k_2 listener) {
        listeners.remove(listener);
    }
}
