// Stand-in for the scanner SDK's compact viewfinder (not served by any registry): a narrower scan area in the middle of the view.
package viewfinder;

import android.content.Context;
import android.graphics.RectF;

public class CompactViewfinder extends ViewfinderOverlay {
    public CompactViewfinder(Context context, boolean expanded, ViewfinderOverlay previous, int style) {
        super(context, expanded, previous, style, new RectF(0.2f, 0.4f, 0.8f, 0.6f));
    }
}
