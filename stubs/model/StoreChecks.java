// Stand-in for the flyer storefront SDK's image group element (not served by any registry): a page element that shows
// several images.
package model;

import java.util.List;
import java.util.Map;

public class StoreChecks extends LegacyParameterAdjuster {

    private final List<Image2> items;

    public StoreChecks(Map<String, String> style, List<Image2> items) {
        super(style);
        this.items = items;
    }

    public List<Image2> getItems() {
        return items;
    }
}
