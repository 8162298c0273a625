package recognition;

/**
 * A tracked code as the overlays draw it: its id, where it was first seen and where it is now.
 */
public class ItemDetail {

    private final long id;
    private final Quadrilateral initialShape;
    private Quadrilateral shape;
    private boolean highlighted;
    private boolean animate;

    public ItemDetail(long id, Quadrilateral initialShape) {
        this.id = id;
        this.initialShape = initialShape;
        this.shape = initialShape;
    }

    public long getId() {
        return id;
    }

    public Quadrilateral getInitialShape() {
        return initialShape;
    }

    public Quadrilateral getShape() {
        return shape;
    }

    public void setShape(Quadrilateral shape) {
        this.shape = shape;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean shouldAnimate() {
        return animate;
    }
}
