// Stand-in for the flyer storefront SDK's page element (not served by any registry): an element of a page's markup with
// its style properties (name to value). Its kinds are the classes beside it.
package model;

import java.util.Map;

public abstract class LegacyParameterAdjuster {

    private final Map<String, String> style;

    protected LegacyParameterAdjuster(Map<String, String> style) {
        this.style = style;
    }

    public Map<String, String> getStyle() {
        return style;
    }
}
