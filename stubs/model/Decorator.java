// Stand-in for the flyer storefront SDK's text element (not served by any registry): a page element's text.
package model;

import java.util.Map;

public class Decorator extends LegacyParameterAdjuster {

    private final String text;

    public Decorator(Map<String, String> style, String text) {
        super(style);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
