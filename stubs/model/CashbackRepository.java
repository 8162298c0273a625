// Stand-in for the flyer storefront SDK's dimensions (not served by any registry): the text sizes that its card
// (com.fenrolor.sfml.views.CardViewHolder) scales a subtitle by, as the app's resources hold them (sfml_card.xml).
package model;

import sysnify.com.luckyrelationshop.R;

public final class CashbackRepository {

    public static final int subtitleTextSize = R.dimen.sfml_card_subtitle_text_size;
    public static final int baseTextSize = R.dimen.sfml_card_base_text_size;

    private CashbackRepository() {
    }
}
