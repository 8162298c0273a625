// Stand-in for the flyer storefront SDK's image element (not served by any registry): an image's source, alternative
// text, size, zoom range and scale type.
package model;

import java.util.Map;

public class Image2 extends LegacyParameterAdjuster {

    private final String source;
    private final String altText;
    private final int width;
    private final int height;
    private final float minZoom;
    private final float maxZoom;
    private final String scaleType;

    public Image2(Map<String, String> style, String source, String altText, int width, int height, float minZoom,
            float maxZoom, String scaleType) {
        super(style);
        this.source = source;
        this.altText = altText;
        this.width = width;
        this.height = height;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.scaleType = scaleType;
    }

    public String getSource() {
        return source;
    }

    public String getAltText() {
        return altText;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public String getScaleType() {
        return scaleType;
    }
}
