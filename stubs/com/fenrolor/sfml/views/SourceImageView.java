// Stand-in for the flyer storefront SDK's page image view (not served by any registry): a plain View that keeps the
// image sources it is given and hides itself without any; it loads and draws no image.
package com.fenrolor.sfml.views;

import android.content.Context;
import android.view.View;

import model.DrawableIds;
import model.SearchDimens;

import java.util.ArrayList;
import java.util.List;

public class SourceImageView extends View {

    /** Told of taps and long presses on an image (app.wayfinder.overlay.ZoomOverlayPresenter). */
    public interface e_2 {
        void T(View view, DrawableIds data);

        void u0(View view, DrawableIds data);
    }

    /** The image's source callback, handed through to the views a page's images get. */
    public interface c_2 {
    }

    /** The image's zoom callback, handed through to the views a page's images get. */
    public interface d_2 {
    }

    private final List<SearchDimens> sources = new ArrayList<>();

    public SourceImageView(Context context) {
        super(context);
    }

    /** The sources of this image; null or empty leaves it without any. */
    public void setSources(List<SearchDimens> sources) {
        this.sources.clear();
        if (sources != null) {
            this.sources.addAll(sources);
        }
        invalidate();
    }
}
