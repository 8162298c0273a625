// Stand-in for the flyer storefront SDK's tiled page (not served by any registry): a page's size and bounds, its source
// image's height, the prefix of its tiles' keys and the scale of each tile level (level 0 the base).
package model;

import android.graphics.RectF;

public class HourRange {

    private final float width;
    private final float height;
    private final RectF bounds;
    private final double sourceHeight;
    private final String tilePrefix;
    private final double[] levelScales;

    public HourRange(float width, float height, RectF bounds, double sourceHeight, String tilePrefix,
            double[] levelScales) {
        this.width = width;
        this.height = height;
        this.bounds = bounds;
        this.sourceHeight = sourceHeight;
        this.tilePrefix = tilePrefix;
        this.levelScales = levelScales;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public RectF getBounds() {
        return bounds;
    }

    public double getSourceHeight() {
        return sourceHeight;
    }

    public String getTilePrefix() {
        return tilePrefix;
    }

    public double[] getLevelScales() {
        return levelScales;
    }
}
