// Stand-in for the flyer storefront SDK's zoomable page scroller (not served by any registry): a plain FrameLayout
// that holds the page's content and the one zoom listener set through i(); it does no zooming of its own.
package com.fenrolor.sfml.views;

import android.content.Context;
import android.widget.FrameLayout;

public class ZoomScrollView extends FrameLayout {

    /** Told of zoom and viewport changes (app.wayfinder.overlay.ZoomOverlayPresenter). */
    public interface f_2 {
        void b();

        void L(float zoom);

        void x(boolean zooming, boolean canZoomMore, float left, float top, float right, float bottom);
    }

    /** A drawable that follows the viewport and zoom (TileDrawable, SourceImageDrawable). */
    public interface ViewportListener {
        void setZoom(float zoom);

        void setViewport(boolean isDragging, boolean isFirst, float left, float top, float right, float bottom);
    }

    private f_2 zoomListener;

    public ZoomScrollView(Context context) {
        super(context);
    }

    /** Sets the listener told of zoom changes, in place of the one before. */
    public void i(f_2 listener) {
        this.zoomListener = listener;
    }
}
