// Stand-in for the flyer storefront SDK's page image holder (not served by any registry): it wraps an image's view and
// takes the image's source, listeners, alternative text, size, zoom range and scale type through its builder calls
// (R() starts them, c() applies them: the alternative text becomes the view's content description, the size its
// layout size, a click and a long click on the view go to the listeners); it loads no image.
package com.fenrolor.sfml.views;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    /** Told of taps and long presses on an image (app.wayfinder.overlay.ZoomOverlayPresenter). */
    public interface c_3 {
        void u(c_2 holder);

        boolean p0(c_2 holder);
    }

    private final View view;
    private final List<c_3> listeners = new ArrayList<>();
    private String source;
    private String altText;
    private int width;
    private int height;
    private float minZoom;
    private float maxZoom;
    private String scaleType;

    public c_2(View view) {
        this.view = view;
    }

    /** Starts a new set of builder calls: the listeners of the previous one are dropped. */
    public c_2 R() {
        listeners.clear();
        return this;
    }

    public c_2 e(String source) {
        this.source = source;
        return this;
    }

    public c_2 b(c_3 listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public c_2 d(String altText) {
        this.altText = altText;
        return this;
    }

    public c_2 f(int width) {
        this.width = width;
        return this;
    }

    public c_2 i(int height) {
        this.height = height;
        return this;
    }

    public c_2 h(float minZoom) {
        this.minZoom = minZoom;
        return this;
    }

    public c_2 j(float maxZoom) {
        this.maxZoom = maxZoom;
        return this;
    }

    public c_2 g(String scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /** Applies the builder calls to the view. */
    public void c() {
        view.setContentDescription(altText);
        if (width > 0 && height > 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
        view.setOnClickListener(v -> {
            for (c_3 listener : listeners) {
                listener.u(this);
            }
        });
        view.setOnLongClickListener(v -> {
            boolean consumed = false;
            for (c_3 listener : listeners) {
                consumed |= listener.p0(this);
            }
            return consumed;
        });
    }
}
