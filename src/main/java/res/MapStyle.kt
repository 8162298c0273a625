package res

import sysnify.com.luckyrelationshop.R

/** The map's style (the Maps SDK's JSON style array), read by MapLayout when a map is bound. */
object MapStyle {
    val resourceId: Int = R.raw.map_style
}
