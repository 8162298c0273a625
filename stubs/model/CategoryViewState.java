// Stand-in for the flyer storefront SDK's category element (not served by any registry): a page element that shows a
// category's items.
package model;

import java.util.List;
import java.util.Map;

public class CategoryViewState extends LegacyParameterAdjuster {

    private final List<Amenity> data;

    public CategoryViewState(Map<String, String> style, List<Amenity> data) {
        super(style);
        this.data = data;
    }

    public List<Amenity> getData() {
        return data;
    }
}
