// Stand-in for the scanner SDK's default viewfinder (not served by any registry): a wide scan area across the middle of the view.
package viewfinder;

import android.content.Context;
import android.graphics.RectF;

public class DefaultViewfinder extends ViewfinderOverlay {
    public DefaultViewfinder(Context context, boolean expanded, int style) {
        this(context, expanded, null, style);
    }

    public DefaultViewfinder(Context context, boolean expanded, ViewfinderOverlay previous, int style) {
        super(context, expanded, previous, style, new RectF(0.1f, 0.35f, 0.9f, 0.65f));
    }
}
