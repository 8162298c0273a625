package app.wayfinder.overlay;

import model.Amenity;

/**
 * An overlay item that stands for one page item; ZoomOverlayPresenter reports it when enough of it is in view.
 */
public class AmenityOverlayItem extends OverlayItem {

    private final Amenity amenity;

    public AmenityOverlayItem(Amenity amenity, float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
        this.amenity = amenity;
    }

    public Amenity getAmenity() {
        return amenity;
    }

    public float getWidth() {
        return getRight() - getLeft();
    }

    public float getHeight() {
        return getBottom() - getTop();
    }
}
