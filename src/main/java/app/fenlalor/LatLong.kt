package app.fenlalor

import sysnify.com.luckyrelationshop.R

/** The compact price's states (compact_fenla_lor_scene), one a price scenario, with or without its banner. */
object LatLong {
    val noPriceState = R.id.compact_no_price
    val regularPriceState = R.id.compact_regular_price
    val promotionState = R.id.compact_promotion
    val promotionWithTagState = R.id.compact_promotion_tag
    val mixAndMatchState = R.id.compact_mix_match
    val mixAndMatchWithTagState = R.id.compact_mix_match_tag
    val buyGetState = R.id.compact_buy_get
    val buyGetWithTagState = R.id.compact_buy_get_tag
}
