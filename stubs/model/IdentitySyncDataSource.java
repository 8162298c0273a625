// Stand-in for the flyer storefront SDK's container element (not served by any registry): a page element that holds
// other elements, in order.
package model;

import java.util.List;
import java.util.Map;

public class IdentitySyncDataSource extends LegacyParameterAdjuster {

    private final List<LegacyParameterAdjuster> children;

    public IdentitySyncDataSource(Map<String, String> style, List<LegacyParameterAdjuster> children) {
        super(style);
        this.children = children;
    }

    public List<LegacyParameterAdjuster> getChildren() {
        return children;
    }
}
