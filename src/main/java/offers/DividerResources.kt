package offers

import sysnify.com.luckyrelationshop.R

/** The offer card divider's attributes (the DashedLineView styleable). */
object DashedLineStyleable {
    val attributes: IntArray get() = R.styleable.DashedLineView
    val solid: Int get() = R.styleable.DashedLineView_solid
}

/** The offer card divider's colour. */
object DividerColors {
    val line: Int get() = R.color.swiftly_offers_divider_line
}

/** The offer card divider's dash and gap lengths. */
object DividerDimens {
    val dashLength: Int get() = R.dimen.swiftly_offers_divider_dash_length
    val dashGap: Int get() = R.dimen.swiftly_offers_divider_dash_gap
}
