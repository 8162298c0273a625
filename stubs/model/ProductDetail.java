// Stand-in for the flyer storefront SDK's image source (not served by any registry): an image's URL and its size in
// source pixels.
package model;

public class ProductDetail {

    private final String url;
    private final float width;
    private final float height;

    public ProductDetail(String url, float width, float height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
