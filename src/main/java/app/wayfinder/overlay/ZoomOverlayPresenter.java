/*
 * Gathers zoom, pan, layout, click and wayfinder events from the views it is attached to and
 * relays them to one OverlayListener through messages on a main-looper Handler. Refresh and hide
 * are delayed and merged: a refresh request queues one MSG_REFRESH after hintDelayMs, which works
 * out which amenity overlays are mostly inside the last viewport, and MSG_HIDE fires after
 * autoHideDelayMs or at once when the user interacts. Nothing is scheduled until setActive(true)
 * has been called and the scroll view given to setScrollView has had its first layout. The
 * listener and views are held through weak references, and every message is dropped once the
 * listener is gone.
 */
package app.wayfinder.overlay;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WayfinderView;

import com.fenrolor.sfml.views.SourceImageView;
import com.fenrolor.sfml.views.ZoomScrollView;
import com.fenrolor.sfml.views.c_2;

import model.Amenity;
import model.DrawableIds;
import model.SelectAStoreHandler;
import services.ServiceLocator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ZoomOverlayPresenter
    implements
        Handler.Callback,
        View.OnLayoutChangeListener,
        WayfinderView.k_2,
        SourceImageView.e_2,
        c_2.c_3,
        ZoomScrollView.f_2 {

    private static final String TAG = ZoomOverlayPresenter.class.getSimpleName();

    /**
     * Values of Message.what, dispatched in handleMessage.
     */
    private static final int MSG_HIDE = 1;
    private static final int MSG_REFRESH = 2;
    private static final int MSG_DO_REFRESH = 3;
    private static final int MSG_WAYFINDER_STATE = 4;
    private static final int MSG_ITEM_CLICK = 5;

    /**
     * Root of the overlay item tree; null until the first layout change with a scroll view set,
     * and rebuilt on every layout change after that.
     */
    private OverlayItem rootItem;

    private long hintDelayMs = 500;
    private long autoHideDelayMs = 6000;

    /**
     * True while a delayed hide is queued that autoHideNow may move forward.
     */
    private boolean autoHidePending = false;

    /**
     * Set by the first layout change and reset by setScrollView; while false, no refresh, hide or
     * sync is scheduled.
     */
    private boolean layoutReady = false;
    /**
     * Limits MSG_DO_REFRESH to one send per activation; setActive(false) clears it.
     */
    private boolean refreshPending = false;

    private WeakReference<OverlayListener> listener = new WeakReference<>(null);
    private WeakReference<WayfinderView> wayfinderRef = new WeakReference<>(null);
    private WeakReference<ZoomScrollView> scrollViewRef = new WeakReference<>(null);

    private boolean enabled = false;

    /**
     * The main looper makes every listener callback run on the main thread, whichever thread the
     * event arrived on.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * Last viewport reported to x; MSG_REFRESH reads it when it runs, not when it was queued.
     */
    private RectF viewport = new RectF();

    @Override
    public void T(View view, DrawableIds data) {

        autoHideNow();
    }

    @Override
    public void u0(View view, DrawableIds data) {

        autoHideNow();
    }

    @Override
    public void b() {
        // no-op
    }

    @Override
    public void L(float zoom) {
        // no-op
    }

    @Override
    public void x(
        boolean zooming,
        boolean canZoomMore,
        float left,
        float top,
        float right,
        float bottom
    ) {
        // Zooming with room left brings a queued hide forward; either way a refresh is requested
        // for the new viewport.
        viewport.set(left, top, right, bottom);

        if (zooming) {
            if (canZoomMore) {
                autoHideNow();
            }

            scheduleRefresh();
        } else {
            // Ending the zoom or panning still refreshes for the final viewport.
            scheduleRefresh();
        }
    }

    @Override
    public void u(c_2 cvh) {
        autoHideNow();
    }

    @Override
    public boolean p0(c_2 cvh) {
        // Hides early and returns true whatever the hide outcome.
        autoHideNow();
        return true;
    }

    @Override
    public void a(boolean visible, SelectAStoreHandler.Store store) {
        // The visibility flag travels as arg1 (1 or 0) and the store as obj; handleMessage decodes
        // both on the main thread.
        Message m = handler.obtainMessage(MSG_WAYFINDER_STATE, visible ? 1 : 0, 0, store);
        handler.sendMessage(m);
    }

    @Override
    public void c(SelectAStoreHandler.Store store) {
        Message m = handler.obtainMessage(MSG_ITEM_CLICK, store);
        handler.sendMessage(m);
    }

    @Override
    public boolean handleMessage(Message message) {

        // Messages that arrive after the listener is collected are consumed with no effect.
        final OverlayListener listener = this.listener.get();

        if (listener == null) {
            return true;
        }

        switch (message.what) {
            case MSG_HIDE: {
                listener.onHide();
                break;
            }
            case MSG_REFRESH: {

                ArrayList<Amenity> visibleItems = new ArrayList<>();

                final OverlayItem root = rootItem;

                if (root != null) {
                    // Area of the viewport; for example, 1000 by 2000 gives 2,000,000.
                    final float viewportSize = viewport.width() * viewport.height();
                    collectVisibleItems(root, visibleItems, viewport, viewportSize);
                }

                listener.onVisibleItems(visibleItems);
                break;
            }
            case MSG_DO_REFRESH: {
                listener.onRefresh();
                break;
            }
            case MSG_WAYFINDER_STATE: {
                boolean visible = message.arg1 == 1;

                listener.onStateChanged(visible, (SelectAStoreHandler.Store) message.obj);
                break;
            }
            case MSG_ITEM_CLICK: {
                listener.onItemClicked((SelectAStoreHandler.Store) message.obj);
                break;
            }
            default: {
                Log.e(TAG, "unknown message detected. ignoring it " + message);
            }
        }

        return true;
    }

    @Override
    public void onLayoutChange(
        View v,
        int left,
        int top,
        int right,
        int bottom,
        int oldLeft,
        int oldTop,
        int oldRight,
        int oldBottom
    ) {
        // Only the first layout after setScrollView starts the auto-hide timer and the one-shot
        // sync.
        if (!layoutReady) {
            layoutReady = true;

            scheduleAutoHide();
            scheduleSyncNow();
        }

        // Requested before rootItem is rebuilt below, but the delayed message runs later and so
        // sees the rebuilt tree.
        scheduleRefresh();

        final ZoomScrollView scrollView = scrollViewRef.get();

        if (scrollView != null) {
            scrollView.i(this);

            final int[] offsets = new int[2];
            final CashbackRepository viewFactory = ServiceLocator.get(CashbackRepository.class);
            // computeOffsets fills offsets[0] and offsets[1], which are passed on to
            // createOverlayItem.
            viewFactory.computeOffsets(scrollView, offsets);

            rootItem = viewFactory.createOverlayItem(scrollView, offsets[0], offsets[1]);
        }
    }

    public void setScrollView(ZoomScrollView scrollView) {

        // Detaches from the previous scroll view and waits for the new one's layout before
        // scheduling anything again.
        detachLayoutListener();

        layoutReady = false;

        this.scrollViewRef = new WeakReference<>(scrollView);

        if (scrollView != null) {
            scrollView.addOnLayoutChangeListener(this);
        }
    }

    public void setWayfinderView(WayfinderView wayfinderView) {

        detachWayfinder();

        this.wayfinderRef = new WeakReference<>(wayfinderView);

        if (wayfinderView != null) {
            wayfinderView.j(this);
        }
    }

    public void setActive(boolean active) {

        // Repeating the current state does nothing.
        if (active == this.enabled) {
            return;
        }

        this.enabled = active;

        if (active) {
            scheduleAutoHide();
            scheduleRefresh();
            scheduleSyncNow();
        } else {
            // Clearing refreshPending lets the next activation send MSG_DO_REFRESH again; messages
            // already queued for other codes are left in the queue.
            refreshPending = false;
            cancelAutoHide();
            cancelRefresh();
        }
    }

    public void setListener(OverlayListener listener) {
        // Held weakly, so the caller must keep its own strong reference or events are dropped.
        this.listener = new WeakReference<>(listener);
    }

    private void detachLayoutListener() {

        final ZoomScrollView scrollView = scrollViewRef.get();

        if (scrollView == null) {
            return;
        }

        scrollView.removeOnLayoutChangeListener(this);
    }

    private void detachWayfinder() {

        final WayfinderView wayfinderView = wayfinderRef.get();

        if (wayfinderView == null) {
            return;
        }

        wayfinderView.B(this);
    }

    private void scheduleAutoHide() {

        if (!enabled) {
            return;
        }

        if (!layoutReady) {
            return;
        }

        // Merges requests: only schedules when no hide is queued or none is marked pending.
        if (!handler.hasMessages(MSG_HIDE) || !autoHidePending) {
            autoHidePending = true;

            handler.sendEmptyMessageDelayed(MSG_HIDE, autoHideDelayMs);
        }
    }

    private void scheduleRefresh() {

        if (!enabled) {
            return;
        }

        if (!layoutReady) {
            return;
        }

        // While a refresh is queued, later requests add nothing; calls at 0, 200 and 400 ms give
        // one refresh at 500 ms.
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessageDelayed(MSG_REFRESH, hintDelayMs);
        }
    }

    private void scheduleSyncNow() {

        if (!enabled) {
            return;
        }

        if (!layoutReady) {
            return;
        }

        if (!refreshPending) {
            refreshPending = true;
            handler.sendEmptyMessage(MSG_DO_REFRESH);
        }
    }

    private void cancelAutoHide() {

        // Removes the queued hide only when it is marked pending.
        if (autoHidePending) {
            handler.removeMessages(MSG_HIDE);
        }
    }

    private void cancelRefresh() {
        handler.removeMessages(MSG_REFRESH);
    }

    private void autoHideNow() {

        // Acts only on a pending delayed hide, swapping it for an immediate one; without one
        // queued, interactions send no hide.
        if (handler.hasMessages(MSG_HIDE) && autoHidePending) {
            handler.removeMessages(MSG_HIDE);

            autoHidePending = false;

            handler.sendEmptyMessage(MSG_HIDE);
        }
    }

    // Collects the amenities of items that cover more than half of themselves
    // or more than half of the clip rect.
    private void collectVisibleItems(
        OverlayItem rootItem,
        List<Amenity> items,
        RectF clipRect,
        float clipSize
    ) {
        final RectF intersection = new RectF(
            rootItem.getLeft(),
            rootItem.getTop(),
            rootItem.getRight(),
            rootItem.getBottom()
        );

        // intersect shrinks the rectangle to the overlap and returns false when there is none, so
        // that item and its whole subtree are skipped.
        if (!intersection.intersect(clipRect)) {
            return;
        }

        if (rootItem instanceof AmenityOverlayItem) {
            final AmenityOverlayItem amenityItem = (AmenityOverlayItem) rootItem;
            final float visibleArea = intersection.width() * intersection.height();

            // A 100 by 100 item showing a 60 by 100 region gives 6000/10000 = 0.6, which is over
            // 0.5, so it is added; a large item filling 56% of the viewport passes on windowRatio
            // instead.
            final float overlayCoverageRatio = visibleArea /
            (amenityItem.getWidth() * amenityItem.getHeight());

            final float windowRatio = (visibleArea / clipSize);

            if (overlayCoverageRatio > .5 || windowRatio > .5) {
                items.add(amenityItem.getAmenity());
            }
        } else if (rootItem instanceof OverlayGroup) {

            // Groups add nothing themselves; only amenity leaves found at any depth are collected.
            for (OverlayItem groupItem : ((OverlayGroup) rootItem).getChildren()) {
                collectVisibleItems(groupItem, items, clipRect, clipSize);
            }
        }
    }

    /**
     * Every callback is made from handleMessage on the main thread.
     */
    public interface OverlayListener {

        void onVisibleItems(List<Amenity> items);

        void onStateChanged(boolean visible, SelectAStoreHandler.Store store);

        void onItemClicked(SelectAStoreHandler.Store store);

        void onRefresh();

        void onHide();
    }
}
