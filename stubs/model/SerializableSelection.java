// Stand-in for the flyer storefront SDK's view ids (not served by any registry): the ids that its card
// (com.fenrolor.sfml.views.CardViewHolder) looks up in a card's view, as the app's resources hold them (sfml_card.xml).
package model;

import sysnify.com.luckyrelationshop.R;

public final class SerializableSelection {

    public static final int cardImage = R.id.cardImage;
    public static final int cardTitle = R.id.cardTitle;
    public static final int cardSubtitle = R.id.cardSubtitle;
    public static final int cardHeading = R.id.cardHeading;
    public static final int cardFooter = R.id.cardFooter;

    private SerializableSelection() {
    }
}
