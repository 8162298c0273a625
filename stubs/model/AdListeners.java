// Stand-in for the flyer storefront SDK's rich text element (not served by any registry): a text element whose text
// carries markup.
package model;

import java.util.Map;

public class AdListeners extends Decorator {

    public AdListeners(Map<String, String> style, String text) {
        super(style, text);
    }
}
