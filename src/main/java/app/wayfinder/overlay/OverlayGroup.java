package app.wayfinder.overlay;

import java.util.List;

/**
 * An overlay item that groups others, in order; its bounds hold theirs.
 */
public class OverlayGroup extends OverlayItem {

    private final List<OverlayItem> children;

    public OverlayGroup(List<OverlayItem> children, float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
        this.children = children;
    }

    public List<OverlayItem> getChildren() {
        return children;
    }
}
